/*
 * Inflates or binds fragment_enter_otp, resolving the prompt text, the code field, the verify
 * button, the resend and voice texts and a progress bar. Both inflate overloads go through bind.
 * bind checks the six views one by one inside a labelled block and either returns a complete
 * binding with a FrameLayout root or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to the fragment_enter_otp layout's views (the sign-in and phone-verify OTP); bind fills every field or throws.
 */
public final class FragmentEnterOtpBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final TextView enterOtpText;

@NonNull
public final EditText etOtp;

@NonNull
public final Button verifyButton;

@NonNull
public final TextView resendText;

@NonNull
public final TextView voiceOtpText;

@NonNull
public final ProgressBar progressBar;

private FragmentEnterOtpBinding(@NonNull FrameLayout rootView, @NonNull TextView enterOtpText, @NonNull EditText etOtp, @NonNull Button verifyButton, @NonNull TextView resendText, @NonNull TextView voiceOtpText, @NonNull ProgressBar progressBar) {
  this.rootView = rootView;
  this.enterOtpText = enterOtpText;
  this.etOtp = etOtp;
  this.verifyButton = verifyButton;
  this.resendText = resendText;
  this.voiceOtpText = voiceOtpText;
  this.progressBar = progressBar;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentEnterOtpBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    // Each step sets id before its lookup; if et_otp and verify_button exist but resend_text does
    // not, the break leaves id at resend_text, and voice_otp_text and progress_bar are skipped.
    id = R.id.enter_otp_text;
    TextView enterOtpText = ViewBindings.findChildViewById(rootView, id);
    if (enterOtpText == null) {
      break missingId;
    }

    id = R.id.et_otp;
    EditText etOtp = ViewBindings.findChildViewById(rootView, id);
    if (etOtp == null) {
      break missingId;
    }

    id = R.id.verify_button;
    Button verifyButton = ViewBindings.findChildViewById(rootView, id);
    if (verifyButton == null) {
      break missingId;
    }

    id = R.id.resend_text;
    TextView resendText = ViewBindings.findChildViewById(rootView, id);
    if (resendText == null) {
      break missingId;
    }

    id = R.id.voice_otp_text;
    TextView voiceOtpText = ViewBindings.findChildViewById(rootView, id);
    if (voiceOtpText == null) {
      break missingId;
    }

    id = R.id.progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

    // Reached only when all six views are present; the cast needs a FrameLayout root.
    return new FragmentEnterOtpBinding((FrameLayout) rootView, enterOtpText, etOtp, verifyButton, resendText, voiceOtpText, progressBar);
  }
  // The stored id becomes its full resource name, so the message identifies the view in the
  // layout.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static FragmentEnterOtpBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentEnterOtpBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflated detached so that the call returns the new root; it is added to the parent afterwards,
  // and only when attachToParent is true.
  View root = inflater.inflate(R.layout.fragment_enter_otp, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
