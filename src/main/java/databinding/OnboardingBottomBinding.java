/*
 * Gives typed handles to layout_onboarding_bottom, whose FrameLayout root holds one required
 * Button, next_button. bind returns a binding or throws NullPointerException with the missing id's
 * resource name; inflate builds the tree and binds it.
 */
package databinding;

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
 * Typed references to the layout_onboarding_bottom layout (the carousel's next button).
 */
public final class OnboardingBottomBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final Button nextButton;

private OnboardingBottomBinding(@NonNull FrameLayout rootView, @NonNull Button nextButton) {
  this.rootView = rootView;
  this.nextButton = nextButton;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static OnboardingBottomBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.next_button;
    // Searched only among rootView's descendants, so the root itself can never serve as
    // next_button.
    Button nextButton = ViewBindings.findChildViewById(rootView, id);
    if (nextButton == null) {
      break missingId;
    }

    // The cast throws ClassCastException if the root is not a FrameLayout.
    return new OnboardingBottomBinding((FrameLayout) rootView, nextButton);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static OnboardingBottomBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static OnboardingBottomBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The root gets parent's layout params but is added only when attachToParent is true, which then
  // needs a non-null parent.
  View root = inflater.inflate(R.layout.layout_onboarding_bottom, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
