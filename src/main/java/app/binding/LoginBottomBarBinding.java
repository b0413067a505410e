/*
 * Holds the language and login text views of layout_login_bottom_bar. Both inflate overloads
 * inflate that layout and hand the root to bind. bind tries language_text and then login_button,
 * and builds the object only when both are found.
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
 * Typed references to the layout_login_bottom_bar layout's views; bind fills every field or throws.
 */
public final class LoginBottomBarBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final TextView languageText;

@NonNull
public final TextView loginButton;

private LoginBottomBarBinding(@NonNull LinearLayout rootView, @NonNull TextView languageText, @NonNull TextView loginButton) {
  this.rootView = rootView;
  this.languageText = languageText;
  this.loginButton = loginButton;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static LoginBottomBarBinding bind(@NonNull View rootView) {
  int id;
  // Breaking out of this labeled block leaves id at the lookup that failed. If language_text is
  // found but login_button is not, the message names login_button. If both are missing it names
  // language_text, since checking stops at the first failure.
  missingId: {
    id = R.id.language_text;
    TextView languageText = ViewBindings.findChildViewById(rootView, id);
    if (languageText == null) {
      break missingId;
    }

    id = R.id.login_button;
    TextView loginButton = ViewBindings.findChildViewById(rootView, id);
    if (loginButton == null) {
      break missingId;
    }

    // Cast last, so a root that is not a LinearLayout fails only after both children are found.
    return new LoginBottomBarBinding((LinearLayout) rootView, languageText, loginButton);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static LoginBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static LoginBottomBarBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.layout_login_bottom_bar, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
