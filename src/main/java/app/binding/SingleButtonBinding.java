/*
 * Binds layout_single_button, a FrameLayout holding one button, either by inflating it or by
 * wrapping an existing root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the layout_single_button layout (a screen's one action button).
 */
public final class SingleButtonBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final Button singleButton;

private SingleButtonBinding(@NonNull FrameLayout rootView, @NonNull Button singleButton) {
  this.rootView = rootView;
  this.singleButton = singleButton;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static SingleButtonBinding bind(@NonNull View rootView) {
  // id keeps the ID being looked up, so the error after the block can name it, for example the
  // full resource name of single_button.
  int id;
  missingId: {
    id = R.id.single_button;
    Button singleButton = ViewBindings.findChildViewById(rootView, id);
    if (singleButton == null) {
      break missingId;
    }

    // The root must be a FrameLayout, or this cast throws.
    return new SingleButtonBinding((FrameLayout) rootView, singleButton);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static SingleButtonBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent only supplies layout params here. Attaching is done below, and it needs a non-null
  // parent when attachToParent is true.
  View root = inflater.inflate(R.layout.layout_single_button, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
