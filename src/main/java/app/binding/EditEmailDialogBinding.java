/*
 * Binds the layout_passbook_email views: the e-mail field, its edit icon and the invalid-address
 * text. Both inflate overloads create the layout and pass the new root to bind. bind looks up each
 * view in turn and either builds the binding or throws naming the missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to the e-mail field of the passbook statement sheet (bound on the sheet's root).
 */
public final class EditEmailDialogBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final ImageView editImage;

  @NonNull
  public final TextView tvInvalidEmail;

  private EditEmailDialogBinding(@NonNull View rootView, @NonNull EditText etEmail, @NonNull ImageView editImage, @NonNull TextView tvInvalidEmail) {
    this.rootView = rootView;
    this.etEmail = etEmail;
    this.editImage = editImage;
    this.tvInvalidEmail = tvInvalidEmail;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditEmailDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditEmailDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params and is not attached here, because inflating with
    // attach true would return the parent instead of the new root; the root is added afterwards,
    // so bind still gets the inflated view.
    View root = inflater.inflate(R.layout.layout_passbook_email, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditEmailDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so a break leaves id holding the first view not
    // found; if et_email is present but edit_image is absent, id is edit_image when the block
    // exits.
    missingId: {
      id = R.id.et_email;
      EditText etEmail = ViewBindings.findChildViewById(rootView, id);
      if (etEmail == null) {
        break missingId;
      }
      id = R.id.edit_image;
      ImageView editImage = ViewBindings.findChildViewById(rootView, id);
      if (editImage == null) {
        break missingId;
      }
      id = R.id.tv_invalid_email;
      TextView tvInvalidEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvInvalidEmail == null) {
        break missingId;
      }
      return new EditEmailDialogBinding((View) rootView, etEmail, editImage, tvInvalidEmail);
    }
    // Reached only by a break; getResourceName turns the stored id into its full resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
