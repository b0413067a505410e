/*
 * Inflates or wraps the activity_rating layout and checks that its one required child, the frame,
 * is present, handing back a binding whose getRoot is the LinearLayout root. Both inflate
 * overloads end in bind, so they share the lookup and its failure path.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the activity_rating layout's views: the frame that holds each step of rating the app.
 */
public final class ActivityRatingBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final FrameLayout frame;

private ActivityRatingBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout frame) {
  this.rootView = rootView;
  this.frame = frame;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityRatingBinding bind(@NonNull View rootView) {
  int id;
  // The labeled block lets a failed lookup jump to the shared error path with id still holding the
  // missing view's id; only a full set of views reaches the return.
  missingId: {
    id = R.id.frame;
    FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
    if (frame == null) {
      break missingId;
    }

    // The root is cast only after the lookup succeeds, so a missing frame is reported before a
    // wrong root type would throw ClassCastException.
    return new ActivityRatingBinding((LinearLayout) rootView, frame);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityRatingBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.activity_rating, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
