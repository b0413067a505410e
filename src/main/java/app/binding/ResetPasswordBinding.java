/*
 * Gives the reset-password screen typed access to its back controls, heading, two password fields
 * with their show-password icons, submit button and progress bar. inflate creates the layout and
 * passes its root to bind. bind searches for nine views in a fixed order and passes them with the
 * root to the private constructor. A missing view ends the search with an exception naming it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to the reset_password layout's views (the new-password screen); bind fills every field or throws.
 */
public final class ResetPasswordBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final ImageView backButton;

@NonNull
public final ImageView backArrowIv;

@NonNull
public final TextView resetPwdHeading;

@NonNull
public final EditText password;

@NonNull
public final ImageView imgShowPass;

@NonNull
public final EditText confirmPassword;

@NonNull
public final ImageView imgShowConfirmPass;

@NonNull
public final Button submitButton;

@NonNull
public final ProgressBar progressBar;

private ResetPasswordBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull ImageView backArrowIv, @NonNull TextView resetPwdHeading, @NonNull EditText password, @NonNull ImageView imgShowPass, @NonNull EditText confirmPassword, @NonNull ImageView imgShowConfirmPass, @NonNull Button submitButton, @NonNull ProgressBar progressBar) {
  this.rootView = rootView;
  this.backButton = backButton;
  this.backArrowIv = backArrowIv;
  this.resetPwdHeading = resetPwdHeading;
  this.password = password;
  this.imgShowPass = imgShowPass;
  this.confirmPassword = confirmPassword;
  this.imgShowConfirmPass = imgShowConfirmPass;
  this.submitButton = submitButton;
  this.progressBar = progressBar;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static ResetPasswordBinding bind(@NonNull View rootView) {
  // Declared before the labeled block so its value at the break tells the throw which id failed.
  int id;
  missingId: {
    // Each step sets id, then searches below the root; a null result breaks out, so when
    // img_show_pass is absent the error names it and confirm_password and later ids are never
    // searched.
    id = R.id.back_button;
    ImageView backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton == null) {
      break missingId;
    }

    id = R.id.back_arrow_iv;
    ImageView backArrowIv = ViewBindings.findChildViewById(rootView, id);
    if (backArrowIv == null) {
      break missingId;
    }

    id = R.id.reset_pwd_heading;
    TextView resetPwdHeading = ViewBindings.findChildViewById(rootView, id);
    if (resetPwdHeading == null) {
      break missingId;
    }

    id = R.id.password;
    EditText password = ViewBindings.findChildViewById(rootView, id);
    if (password == null) {
      break missingId;
    }

    id = R.id.img_show_pass;
    ImageView imgShowPass = ViewBindings.findChildViewById(rootView, id);
    if (imgShowPass == null) {
      break missingId;
    }

    id = R.id.confirm_password;
    EditText confirmPassword = ViewBindings.findChildViewById(rootView, id);
    if (confirmPassword == null) {
      break missingId;
    }

    id = R.id.img_show_confirm_pass;
    ImageView imgShowConfirmPass = ViewBindings.findChildViewById(rootView, id);
    if (imgShowConfirmPass == null) {
      break missingId;
    }

    id = R.id.submit_button;
    Button submitButton = ViewBindings.findChildViewById(rootView, id);
    if (submitButton == null) {
      break missingId;
    }

    id = R.id.progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

    // Reached only after all nine views were found; the root is cast to FrameLayout.
    return new ResetPasswordBinding((FrameLayout) rootView, backButton, backArrowIv, resetPwdHeading, password, imgShowPass, confirmPassword, imgShowConfirmPass, submitButton, progressBar);
  }
  // getResourceName turns the id into its package:type/entry name for the message; an id unknown
  // to these resources throws Resources.NotFoundException instead.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ResetPasswordBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated with attachToRoot false so the return value is the layout's root, which bind casts,
  // while the parent still supplies layout params.
  View root = inflater.inflate(R.layout.reset_password, parent, false);
  if (attachToParent) {
    // Added before bind, so a bind failure leaves the view already in the parent; parent must be
    // non-null here.
    parent.addView(root);
  }
  return bind(root);
}
}
