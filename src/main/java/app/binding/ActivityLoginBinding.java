/*
 * Builds typed references for the username and password sign-in screen. inflate inflates the
 * layout and hands its root to bind; bind looks up each child in turn, wraps the included header
 * in LoginHeaderBinding and only then calls the private constructor. A missing child stops the
 * lookups at once and is reported by its resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to the activity_login layout's views (the user-id sign-in); bind fills every field or throws.
 */
public final class ActivityLoginBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final View loginBackground;

@NonNull
public final LoginHeaderBinding headerLayout;

@NonNull
public final EditText usernameInput;

@NonNull
public final EditText passwordInput;

@NonNull
public final ImageView showPasswordIcon;

@NonNull
public final TextView forgotPassword;

@NonNull
public final Button loginButton;

@NonNull
public final TextView openMobileNumber;

@NonNull
public final TextView changeTv;

/**
 * Private, so it is reached only from bind, after every lookup has succeeded.
 */
private ActivityLoginBinding(@NonNull FrameLayout rootView, @NonNull View loginBackground, @NonNull LoginHeaderBinding headerLayout, @NonNull EditText usernameInput, @NonNull EditText passwordInput, @NonNull ImageView showPasswordIcon, @NonNull TextView forgotPassword, @NonNull Button loginButton, @NonNull TextView openMobileNumber, @NonNull TextView changeTv) {
  this.rootView = rootView;
  this.loginBackground = loginBackground;
  this.headerLayout = headerLayout;
  this.usernameInput = usernameInput;
  this.passwordInput = passwordInput;
  this.showPasswordIcon = showPasswordIcon;
  this.forgotPassword = forgotPassword;
  this.loginButton = loginButton;
  this.openMobileNumber = openMobileNumber;
  this.changeTv = changeTv;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivityLoginBinding bind(@NonNull View rootView) {
  // Holds the id of the most recent lookup, so after a break it is exactly the id that came back
  // null.
  int id;
  // Labelled block: any break jumps past the return to the throw below; getting through every
  // lookup returns from inside the block.
  missingId: {
    id = R.id.login_background;
    View loginBackground = ViewBindings.findChildViewById(rootView, id);
    if (loginBackground == null) {
      break missingId;
    }

    id = R.id.header_layout;
    View headerLayout = ViewBindings.findChildViewById(rootView, id);
    if (headerLayout == null) {
      break missingId;
    }
    // The header is bound right after its own null check, before the later lookups, so its bind
    // runs even if a later child turns out to be missing.
    LoginHeaderBinding binding_headerLayout = LoginHeaderBinding.bind(headerLayout);

    id = R.id.username_input;
    EditText usernameInput = ViewBindings.findChildViewById(rootView, id);
    if (usernameInput == null) {
      break missingId;
    }

    id = R.id.password_input;
    EditText passwordInput = ViewBindings.findChildViewById(rootView, id);
    if (passwordInput == null) {
      break missingId;
    }

    id = R.id.show_password_icon;
    ImageView showPasswordIcon = ViewBindings.findChildViewById(rootView, id);
    if (showPasswordIcon == null) {
      break missingId;
    }

    id = R.id.forgot_password;
    TextView forgotPassword = ViewBindings.findChildViewById(rootView, id);
    if (forgotPassword == null) {
      break missingId;
    }

    id = R.id.login_button;
    Button loginButton = ViewBindings.findChildViewById(rootView, id);
    if (loginButton == null) {
      break missingId;
    }

    id = R.id.open_mobile_number;
    TextView openMobileNumber = ViewBindings.findChildViewById(rootView, id);
    if (openMobileNumber == null) {
      break missingId;
    }

    id = R.id.change_tv;
    TextView changeTv = ViewBindings.findChildViewById(rootView, id);
    if (changeTv == null) {
      break missingId;
    }

    return new ActivityLoginBinding((FrameLayout) rootView, loginBackground, binding_headerLayout, usernameInput, passwordInput, showPasswordIcon, forgotPassword, loginButton, openMobileNumber, changeTv);
  }
  // getResourceName turns the int id into a name of the form package:id/entry, so a missing
  // password field gives a message ending in id/password_input.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // The inflater is always told not to attach; parent only supplies layout params, and adding the
  // root happens below when attachToParent is true.
  View root = inflater.inflate(R.layout.activity_login, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  // bind runs whether or not the root was attached, so the same lookups and failure message apply
  // to both inflate overloads.
  return bind(root);
}
}
