/*
 * Binds dialog_taltazo_blocked's title, message and dismiss button, whether the layout is inflated
 * here or passed in. It fails on the first of these views it cannot find.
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

/** Typed references to dialog_taltazo_blocked: why a blocked tag's limit can't change, and dismiss. */
public final class TaltazoBlockedBinding {
  /**
   * Held as a plain View, so unlike the other bindings here any root type is accepted.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView messageTv;

  @NonNull
  public final Button dismissButton;

  private TaltazoBlockedBinding(@NonNull View root) {
    rootView = root;
    // Checked in the order title, message, button. If only message_tv is missing, the title
    // succeeds and the error names message_tv.
    titleTv = require(root, R.id.title_tv);
    messageTv = require(root, R.id.message_tv);
    dismissButton = require(root, R.id.dismiss_button);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TaltazoBlockedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaltazoBlockedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_taltazo_blocked, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaltazoBlockedBinding bind(@NonNull View root) {
    return new TaltazoBlockedBinding(root);
  }

  /**
   * The result type is inferred from the field it is assigned to, so a view of another type fails
   * with ClassCastException at the assignment.
   */
  private static <V extends View> V require(View root, int id) {
    V view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
