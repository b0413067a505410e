/*
 * Wraps the reset-password confirmation dialog. inflate builds the layout, optionally attaches it
 * and calls bind. bind finds the confirm and cancel buttons and casts the root to LinearLayout for
 * the private constructor.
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
 * Typed references to the dialog_reset_password layout's views (log out of other sessions?); bind fills every field or throws.
 */
public final class DialogResetPasswordBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final Button confirmButton;

@NonNull
public final Button cancelButton;

private DialogResetPasswordBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton, @NonNull Button cancelButton) {
  this.rootView = rootView;
  this.confirmButton = confirmButton;
  this.cancelButton = cancelButton;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static DialogResetPasswordBinding bind(@NonNull View rootView) {
  int id;
  // The labeled block tracks the id being looked up, and a missing view breaks out to the throw
  // with that id. A layout lacking cancel_button yields a message naming cancel_button, after
  // confirm_button was already found.
  missingId: {
    id = R.id.confirm_button;
    Button confirmButton = ViewBindings.findChildViewById(rootView, id);
    if (confirmButton == null) {
      break missingId;
    }

    id = R.id.cancel_button;
    Button cancelButton = ViewBindings.findChildViewById(rootView, id);
    if (cancelButton == null) {
      break missingId;
    }

    return new DialogResetPasswordBinding((LinearLayout) rootView, confirmButton, cancelButton);
  }
  // getResourceName turns the numeric id into its full resource name for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static DialogResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static DialogResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with parent but not attaching gives the root the parent's layout params; attaching
  // is a separate step.
  View root = inflater.inflate(R.layout.dialog_reset_password, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
