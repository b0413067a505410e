/*
 * Holds the language text view and the show-password text view of layout_login_header. The inflate
 * overloads inflate that layout and call bind. bind checks language_text, then show_password, and
 * throws naming the first one it lacks.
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
 * Typed references to the layout_login_header layout's views; bind fills every field or throws.
 */
public final class LoginHeaderBinding {
@NonNull
private final LinearLayout rootView;

/**
 * Shares the language_text ID with LoginBottomBarBinding. Each binding searches only under its own
 * root, so the two layouts can use the same ID.
 */
@NonNull
public final TextView languageText;

@NonNull
public final TextView showPassword;

private LoginHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView languageText, @NonNull TextView showPassword) {
  this.rootView = rootView;
  this.languageText = languageText;
  this.showPassword = showPassword;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static LoginHeaderBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.language_text;
    TextView languageText = ViewBindings.findChildViewById(rootView, id);
    if (languageText == null) {
      break missingId;
    }

    id = R.id.show_password;
    TextView showPassword = ViewBindings.findChildViewById(rootView, id);
    if (showPassword == null) {
      break missingId;
    }

    return new LoginHeaderBinding((LinearLayout) rootView, languageText, showPassword);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static LoginHeaderBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static LoginHeaderBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Passing the parent without attaching gives the root the parent's layout params. addView then
  // attaches it only when asked and needs a non-null parent.
  View root = inflater.inflate(R.layout.layout_login_header, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
