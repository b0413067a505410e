/*
 * Binds a dialog_update view to its later and update-now text views; inflate creates the tree and
 * bind checks both children in order, throwing with the first missing id.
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
 * Typed references to the dialog_update layout's views; bind fills every field or throws.
 */
public final class UpdateDialogBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView laterButton;

@NonNull
public final TextView updateNowButton;

private UpdateDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView laterButton,
    @NonNull TextView updateNowButton) {
  this.rootView = rootView;
  this.laterButton = laterButton;
  this.updateNowButton = updateNowButton;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static UpdateDialogBinding bind(@NonNull View rootView) {
  int id;
  // Each break leaves id at the view just tried, so the throw below names that view. A missing
  // later_button is reported even if update_now_button is missing too.
  missingId: {
    id = R.id.later_button;
    TextView laterButton = ViewBindings.findChildViewById(rootView, id);
    if (laterButton == null) {
      break missingId;
    }

    id = R.id.update_now_button;
    TextView updateNowButton = ViewBindings.findChildViewById(rootView, id);
    if (updateNowButton == null) {
      break missingId;
    }

    // Requires rootView to be a LinearLayout; any other root fails this cast.
    return new UpdateDialogBinding((LinearLayout) rootView, laterButton, updateNowButton);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static UpdateDialogBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot stays false, so the returned view is the dialog root for bind. Attaching is done
  // by addView, which needs parent non-null when attachToParent is true.
  View root = inflater.inflate(R.layout.dialog_update, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
