/*
 * Holds the single logout button of dialog_logout. The inflate overloads inflate that layout and
 * call bind. bind looks up logout_button among the root's children and throws naming that ID if it
 * is absent.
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
 * Typed references to the dialog_logout layout's views (password changed: log out of other devices); bind fills every field or throws.
 */
public final class LogoutBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final Button logoutButton;

private LogoutBinding(@NonNull LinearLayout rootView, @NonNull Button logoutButton) {
  this.rootView = rootView;
  this.logoutButton = logoutButton;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static LogoutBinding bind(@NonNull View rootView) {
  int id;
  // With one child, the labeled block has a single exit. id is still set before the lookup, so the
  // shared throw path reports R.id.logout_button.
  missingId: {
    id = R.id.logout_button;
    Button logoutButton = ViewBindings.findChildViewById(rootView, id);
    if (logoutButton == null) {
      break missingId;
    }

    // The root is cast to LinearLayout only after the button is found.
    return new LogoutBinding((LinearLayout) rootView, logoutButton);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static LogoutBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static LogoutBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.dialog_logout, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
