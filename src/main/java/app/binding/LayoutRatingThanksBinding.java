/*
 * Holds the single dismiss text view of layout_rating_thanks. Both inflate overloads inflate that
 * layout and hand the root to bind. bind finds dismiss_view among the root's children and casts
 * the root to LinearLayout, or throws naming the missing ID.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the layout_rating_thanks layout's views: the thank-you note and its close action.
 */
public final class LayoutRatingThanksBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView dismissView;

private LayoutRatingThanksBinding(@NonNull LinearLayout rootView, @NonNull TextView dismissView) {
  this.rootView = rootView;
  this.dismissView = dismissView;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static LayoutRatingThanksBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.dismiss_view;
    TextView dismissView = ViewBindings.findChildViewById(rootView, id);
    if (dismissView == null) {
      break missingId;
    }

    return new LayoutRatingThanksBinding((LinearLayout) rootView, dismissView);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static LayoutRatingThanksBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static LayoutRatingThanksBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is passed only so the inflated root gets layout params suited to it. Attaching is
  // done by hand afterwards and needs a non-null parent when attachToParent is true.
  View root = inflater.inflate(R.layout.layout_rating_thanks, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
