/*
 * Binds the phone-verification layout: inflate builds fragment_verify_phone_no and hands its root
 * to bind, which fetches the phone widget, the verify button and the progress bar, in order. The
 * first one not found breaks out of the labeled block and is named in the exception.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to the fragment_verify_phone_no layout's views; bind fills every field or throws.
 */
public final class FragmentVerifyPhoneNoBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final PhoneNumberWidgetBinding phoneNumberWidget;

@NonNull
public final Button verifyButton;

@NonNull
public final ProgressBar progressBar;

private FragmentVerifyPhoneNoBinding(@NonNull LinearLayout rootView, @NonNull PhoneNumberWidgetBinding phoneNumberWidget, @NonNull Button verifyButton, @NonNull ProgressBar progressBar) {
  this.rootView = rootView;
  this.phoneNumberWidget = phoneNumberWidget;
  this.verifyButton = verifyButton;
  this.progressBar = progressBar;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static FragmentVerifyPhoneNoBinding bind(@NonNull View rootView) {
  // Set before each lookup, so after a break it holds the id that was missing.
  int id;
  missingId: {
    id = R.id.phone_number_widget;
    View phoneNumberWidget = ViewBindings.findChildViewById(rootView, id);
    if (phoneNumberWidget == null) {
      break missingId;
    }
    // Bound at once, so an error from the nested binding comes before the button and the progress
    // bar are checked.
    PhoneNumberWidgetBinding binding_phoneNumberWidget = PhoneNumberWidgetBinding.bind(phoneNumberWidget);

    id = R.id.verify_button;
    Button verifyButton = ViewBindings.findChildViewById(rootView, id);
    if (verifyButton == null) {
      break missingId;
    }

    id = R.id.progress_bar;
    ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
    if (progressBar == null) {
      break missingId;
    }

    // The root is cast to LinearLayout, which throws ClassCastException for a root of another
    // type.
    return new FragmentVerifyPhoneNoBinding((LinearLayout) rootView, binding_phoneNumberWidget, verifyButton, progressBar);
  }
  // For example, with progress_bar absent, the widget and the button are found and the message
  // ends in id/progress_bar.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static FragmentVerifyPhoneNoBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static FragmentVerifyPhoneNoBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // addView, not the inflater, attaches the view, so attachToParent needs a non-null parent.
  View root = inflater.inflate(R.layout.fragment_verify_phone_no, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
