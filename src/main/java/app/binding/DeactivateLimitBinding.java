/*
 * Wraps the deactivate-limit dialog. inflate builds the layout, optionally adds it to a parent and
 * calls bind, which passes the root to the constructor. The constructor looks up the title, the
 * description and both buttons in that order through require. The first absent view stops
 * construction with a NullPointerException naming its resource, so a returned binding has all
 * four.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** Typed references to dialog_deactivate_limit: the question, what it means, confirm and cancel. */
public final class DeactivateLimitBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final Button confirmButton;

  @NonNull
  public final Button cancelButton;

  private DeactivateLimitBinding(@NonNull View root) {
    rootView = root;
    titleTv = require(root, R.id.title_tv);
    descriptionTv = require(root, R.id.description_tv);
    confirmButton = require(root, R.id.confirm_button);
    cancelButton = require(root, R.id.cancel_button);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DeactivateLimitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeactivateLimitBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here; attaching is a separate step and happens only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_deactivate_limit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeactivateLimitBinding bind(@NonNull View root) {
    return new DeactivateLimitBinding(root);
  }

  private static <V extends View> V require(View root, int id) {
    // View.findViewById also matches root itself, not only its descendants.
    V view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
