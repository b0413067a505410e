/*
 * Binds the forgot-password layout: inflate builds the tree and hands it to bind, which fetches
 * each required view in order inside a labeled block and stops at the first one missing. The id
 * last tried is kept in a local so the thrown message can name it. The phone layout gets its own
 * nested binding as soon as it is found; the other views are stored as plain references.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.yamme1.R;

/**
 * Typed references to the fragment_forgot_password layout's views; bind fills every field or throws.
 */
public final class FragmentForgotPasswordBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final ImageView backArrowIv;

@NonNull
public final TextView forgotPwdHeading;

@NonNull
public final PhoneNumberWidgetBinding phoneLayout;

@NonNull
public final LocoTextInputLayout inputLayout;

@NonNull
public final LocoTextInputEditText emailEditText;

@NonNull
public final TextView toggleTextView;

@NonNull
public final Button continueButton;

@NonNull
public final ProgressBar progressBar;

/**
 * Only reachable through bind, which has already checked every argument.
 */
private FragmentForgotPasswordBinding(@NonNull FrameLayout rootView, @NonNull ImageView backArrowIv, @NonNull TextView forgotPwdHeading, @NonNull PhoneNumberWidgetBinding phoneLayout, @NonNull LocoTextInputLayout inputLayout, @NonNull LocoTextInputEditText emailEditText, @NonNull TextView toggleTextView, @NonNull Button continueButton, @NonNull ProgressBar progressBar) {
  this.rootView = rootView;
  this.backArrowIv = backArrowIv;
  this.forgotPwdHeading = forgotPwdHeading;
  this.phoneLayout = phoneLayout;
  this.inputLayout = inputLayout;
  this.emailEditText = emailEditText;
  this.toggleTextView = toggleTextView;
  this.continueButton = continueButton;
  this.progressBar = progressBar;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentForgotPasswordBinding bind(@NonNull View rootView) {
  // Holds the id being looked up, so after a break out of the block it still names the missing
  // view.
  int id;
  missingId: {
    id = R.id.back_arrow_iv;
    ImageView backArrowIv = ViewBindings.findChildViewById(rootView, id);
    if (backArrowIv == null) {
      break missingId;
    }

    id = R.id.forgot_pwd_heading;
    TextView forgotPwdHeading = ViewBindings.findChildViewById(rootView, id);
    if (forgotPwdHeading == null) {
      break missingId;
    }

    id = R.id.phone_layout;
    View phoneLayout = ViewBindings.findChildViewById(rootView, id);
    if (phoneLayout == null) {
      break missingId;
    }
    // Bound at once, so an error from the nested binding surfaces before the input layout, email,
    // toggle, button and loader are checked.
    PhoneNumberWidgetBinding binding_phoneLayout = PhoneNumberWidgetBinding.bind(phoneLayout);

    id = R.id.input_layout;
    LocoTextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
    if (inputLayout == null) {
      break missingId;
    }

    id = R.id.email_edit_text;
    LocoTextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
    if (emailEditText == null) {
      break missingId;
    }

    id = R.id.toggle_text_view;
    TextView toggleTextView = ViewBindings.findChildViewById(rootView, id);
    if (toggleTextView == null) {
      break missingId;
    }

    id = R.id.continue_button;
    Button continueButton = ViewBindings.findChildViewById(rootView, id);
    if (continueButton == null) {
      break missingId;
    }

    id = R.id.progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

    // Reached only when all eight lookups succeed; the root is cast to FrameLayout, so a root of
    // another type throws ClassCastException here.
    return new FragmentForgotPasswordBinding((FrameLayout) rootView, backArrowIv, forgotPwdHeading, binding_phoneLayout, inputLayout, emailEditText, toggleTextView, continueButton, progressBar);
  }
  // getResourceName gives package:type/entry; for example, a missing continue button, after the
  // six views before it were found, yields a message ending in id/continue_button.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent, so the root gets no layout params from a container.
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The parent is passed only for layout params; attaching is left to addView so that bind always
  // receives the inflated root, and attachToParent with a null parent throws.
  View root = inflater.inflate(R.layout.fragment_forgot_password, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
