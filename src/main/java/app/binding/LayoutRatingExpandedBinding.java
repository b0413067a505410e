/*
 * Binds the expanded rating layout: an image, a caption, a rating bar, a feedback field and two
 * buttons under a LinearLayout root. bind checks the six IDs in order and builds the instance only
 * when all are found. The first absent ID stops it, and its resource name goes into a
 * NullPointerException. Both inflate overloads end in bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the layout_rating_expanded layout's views: the rating bar with its caption and picture, and the feedback form.
 */
public final class LayoutRatingExpandedBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final ImageView ratingImage;

@NonNull
public final TextView ratingText;

@NonNull
public final RatingBar ratingBar;

@NonNull
public final EditText feedbackInput;

@NonNull
public final Button laterButton;

@NonNull
public final Button submitButton;

private LayoutRatingExpandedBinding(@NonNull LinearLayout rootView, @NonNull ImageView ratingImage, @NonNull TextView ratingText, @NonNull RatingBar ratingBar, @NonNull EditText feedbackInput, @NonNull Button laterButton, @NonNull Button submitButton) {
  this.rootView = rootView;
  this.ratingImage = ratingImage;
  this.ratingText = ratingText;
  this.ratingBar = ratingBar;
  this.feedbackInput = feedbackInput;
  this.laterButton = laterButton;
  this.submitButton = submitButton;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static LayoutRatingExpandedBinding bind(@NonNull View rootView) {
  int id;
  // id is set before each lookup, so a break leaves it on the view that failed. For example, if
  // feedback_input is missing, the message names feedback_input, and later_button and
  // submit_button are never searched.
  missingId: {
    id = R.id.rating_image;
    ImageView ratingImage = ViewBindings.findChildViewById(rootView, id);
    if (ratingImage == null) {
      break missingId;
    }

    id = R.id.rating_text;
    TextView ratingText = ViewBindings.findChildViewById(rootView, id);
    if (ratingText == null) {
      break missingId;
    }

    id = R.id.rating_bar;
    RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
    if (ratingBar == null) {
      break missingId;
    }

    id = R.id.feedback_input;
    // The view under feedback_input must be an EditText or a subclass. A view of another type
    // fails this assignment with ClassCastException instead of taking the missing-view path.
    EditText feedbackInput = ViewBindings.findChildViewById(rootView, id);
    if (feedbackInput == null) {
      break missingId;
    }

    id = R.id.later_button;
    // The same holds for both buttons: each must be a Button or a subclass, or this assignment
    // throws ClassCastException.
    Button laterButton = ViewBindings.findChildViewById(rootView, id);
    if (laterButton == null) {
      break missingId;
    }

    id = R.id.submit_button;
    Button submitButton = ViewBindings.findChildViewById(rootView, id);
    if (submitButton == null) {
      break missingId;
    }

    // All six views were found. The root must be a LinearLayout, or this cast throws
    // ClassCastException.
    return new LayoutRatingExpandedBinding((LinearLayout) rootView, ratingImage, ratingText, ratingBar, feedbackInput, laterButton, submitButton);
  }
  // getResourceName turns the numeric ID left in id into its resource name for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static LayoutRatingExpandedBinding inflate(@NonNull LayoutInflater inflater) {
  // With no parent, the inflater builds no layout params from a parent for the root, and nothing
  // is attached.
  return inflate(inflater, null, false);
}

@NonNull
public static LayoutRatingExpandedBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // false makes inflate return the rating layout itself for bind, while the parent still shapes
  // its layout params.
  View root = inflater.inflate(R.layout.layout_rating_expanded, parent, false);
  // A true attachToParent requires a non-null parent, since addView is called on it directly.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
