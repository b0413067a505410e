/*
 * Binds the OTP screen's views. bind checks the eight children one at a time inside a labelled
 * block, recording each id before looking it up; the first missing view breaks out of the block,
 * and the code after it turns the last recorded id into a resource name for the exception. Both
 * inflate overloads build otp_verify and pass the root to bind, so a binding is returned only with
 * all eight fields filled.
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
 * Typed references to the otp_verify layout's views (the password-reset OTP); bind fills every field or throws.
 */
public final class OtpVerifyBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final ImageView backArrowIv;

@NonNull
public final TextView verifyAccHeading;

@NonNull
public final TextView enterOtpText;

@NonNull
public final EditText etOtp;

@NonNull
public final Button verifyButton;

@NonNull
public final TextView resendText;

@NonNull
public final TextView otpTimer;

@NonNull
public final ProgressBar progressBar;

private OtpVerifyBinding(@NonNull FrameLayout rootView, @NonNull ImageView backArrowIv, @NonNull TextView verifyAccHeading, @NonNull TextView enterOtpText, @NonNull EditText etOtp, @NonNull Button verifyButton, @NonNull TextView resendText, @NonNull TextView otpTimer, @NonNull ProgressBar progressBar) {
  this.rootView = rootView;
  this.backArrowIv = backArrowIv;
  this.verifyAccHeading = verifyAccHeading;
  this.enterOtpText = enterOtpText;
  this.etOtp = etOtp;
  this.verifyButton = verifyButton;
  this.resendText = resendText;
  this.otpTimer = otpTimer;
  this.progressBar = progressBar;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static OtpVerifyBinding bind(@NonNull View rootView) {
  // Holds the id being tried; it must be assigned before each lookup, because after a break it is
  // the only record of which view was missing.
  int id;
  // A break from anywhere in this block skips the return and lands on the throw below; the block
  // cannot run off its end, since it finishes with a return.
  missingId: {
    id = R.id.back_arrow_iv;
    ImageView backArrowIv = ViewBindings.findChildViewById(rootView, id);
    if (backArrowIv == null) {
      break missingId;
    }

    id = R.id.verify_acc_heading;
    TextView verifyAccHeading = ViewBindings.findChildViewById(rootView, id);
    if (verifyAccHeading == null) {
      break missingId;
    }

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

    id = R.id.otp_timer;
    TextView otpTimer = ViewBindings.findChildViewById(rootView, id);
    if (otpTimer == null) {
      break missingId;
    }

    id = R.id.progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

    // Reached only when all eight lookups returned non-null; here the root must be a FrameLayout,
    // unlike the LinearLayout roots of the other bindings in this package.
    return new OtpVerifyBinding((FrameLayout) rootView, backArrowIv, verifyAccHeading, enterOtpText, etOtp, verifyButton, resendText, otpTimer, progressBar);
  }
  // getResourceName turns the numeric id into its full package:type/entry name; for et_otp, for
  // example, the message ends in id/et_otp.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static OtpVerifyBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static OtpVerifyBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.otp_verify, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
