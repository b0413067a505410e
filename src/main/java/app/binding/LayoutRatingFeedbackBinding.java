/*
 * Holds the three buttons of the layout_rating_feedback layout so callers reach them without their
 * own lookups. Both inflate overloads inflate that layout and pass its root to bind. bind looks
 * for the close, not-now and feedback buttons in that order among the root's children. It builds
 * the object only when all three are found and otherwise throws naming the first one it lacks. The
 * root must be a LinearLayout, since bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the layout_rating_feedback layout's views: the choices offered after a five-star rating.
 */
public final class LayoutRatingFeedbackBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final Button closeButton;

@NonNull
public final Button notNowButton;

@NonNull
public final Button feedbackButton;

private LayoutRatingFeedbackBinding(@NonNull LinearLayout rootView, @NonNull Button closeButton, @NonNull Button notNowButton, @NonNull Button feedbackButton) {
  this.rootView = rootView;
  this.closeButton = closeButton;
  this.notNowButton = notNowButton;
  this.feedbackButton = feedbackButton;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static LayoutRatingFeedbackBinding bind(@NonNull View rootView) {
  int id;
  // A labeled block: each failed lookup breaks out with id still holding the ID just tried, so the
  // code after the block can name it. For example, with no not_now_button, id is
  // R.id.not_now_button when the throw is reached.
  missingId: {
    id = R.id.close_button;
    Button closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      break missingId;
    }

    id = R.id.not_now_button;
    Button notNowButton = ViewBindings.findChildViewById(rootView, id);
    if (notNowButton == null) {
      break missingId;
    }

    id = R.id.feedback_button;
    Button feedbackButton = ViewBindings.findChildViewById(rootView, id);
    if (feedbackButton == null) {
      break missingId;
    }

    return new LayoutRatingFeedbackBinding((LinearLayout) rootView, closeButton, notNowButton, feedbackButton);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static LayoutRatingFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static LayoutRatingFeedbackBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.layout_rating_feedback, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
