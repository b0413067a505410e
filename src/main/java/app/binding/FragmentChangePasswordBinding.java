/*
 * Inflates or binds fragment_change_password: three password fields with their show-password
 * icons, the back button, the forgot-password text, the submit button and a progress bar. The
 * short inflate overload forwards with no parent. The long one inflates detached, adds the root to
 * the parent if asked, then calls bind. bind looks up the ten views in a fixed order inside a
 * labelled block and either returns a full binding or throws naming the first id it could not
 * find.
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
 * Typed references to the fragment_change_password layout's views; bind fills every field or throws.
 */
public final class FragmentChangePasswordBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final ImageView backButton;

@NonNull
public final EditText currPassword;

@NonNull
public final ImageView imgShowCurrentPass;

@NonNull
public final EditText password;

@NonNull
public final ImageView imgShowPassword;

@NonNull
public final EditText confirmPassword;

@NonNull
public final ImageView imgShowConfirmPass;

@NonNull
public final TextView forgotPassword;

@NonNull
public final Button submitButton;

@NonNull
public final ProgressBar progressBar;

private FragmentChangePasswordBinding(@NonNull FrameLayout rootView, @NonNull ImageView backButton, @NonNull EditText currPassword, @NonNull ImageView imgShowCurrentPass, @NonNull EditText password, @NonNull ImageView imgShowPassword, @NonNull EditText confirmPassword, @NonNull ImageView imgShowConfirmPass, @NonNull TextView forgotPassword, @NonNull Button submitButton, @NonNull ProgressBar progressBar) {
  this.rootView = rootView;
  this.backButton = backButton;
  this.currPassword = currPassword;
  this.imgShowCurrentPass = imgShowCurrentPass;
  this.password = password;
  this.imgShowPassword = imgShowPassword;
  this.confirmPassword = confirmPassword;
  this.imgShowConfirmPass = imgShowConfirmPass;
  this.forgotPassword = forgotPassword;
  this.submitButton = submitButton;
  this.progressBar = progressBar;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
  // id is declared outside the block so that its last value survives a break and reaches the error
  // message.
  int id;
  missingId: {
    // The order decides what is reported: with back_button and curr_password present but
    // img_show_current_pass absent, the block exits at the third step, the message names
    // img_show_current_pass, and the other seven views are never looked up.
    id = R.id.back_button;
    ImageView backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton == null) {
      break missingId;
    }

    id = R.id.curr_password;
    EditText currPassword = ViewBindings.findChildViewById(rootView, id);
    if (currPassword == null) {
      break missingId;
    }

    id = R.id.img_show_current_pass;
    ImageView imgShowCurrentPass = ViewBindings.findChildViewById(rootView, id);
    if (imgShowCurrentPass == null) {
      break missingId;
    }

    id = R.id.password;
    EditText password = ViewBindings.findChildViewById(rootView, id);
    if (password == null) {
      break missingId;
    }

    id = R.id.img_show_password;
    ImageView imgShowPassword = ViewBindings.findChildViewById(rootView, id);
    if (imgShowPassword == null) {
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

    id = R.id.forgot_password;
    TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
    if (forgotPassword == null) {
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

    // Reached only when all ten lookups succeed; the root must be a FrameLayout.
    return new FragmentChangePasswordBinding((FrameLayout) rootView, backButton, currPassword, imgShowCurrentPass, password, imgShowPassword, confirmPassword, imgShowConfirmPass, forgotPassword, submitButton, progressBar);
  }
  // getResourceName expands the integer id into its package:type/name form for the message.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
  // Forwards a null parent and false, so the root is inflated without layout params from a
  // container.
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with attach false keeps the returned view as the new root; adding it through addView
  // afterwards builds the same tree while bind still gets the layout's own root.
  View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
