/*
 * Wraps an inflated item_document_display_list row and holds its image and two text views, which
 * are looked up by id once, when the binding is built. Callers get a binding only through inflate
 * and then reach the row through getRoot.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** Typed references to item_document_display_list: an attached photo with its remove button. */
public final class DocumentItemBinding {
  @NonNull private final View rootView;
  @NonNull public final ImageView documentImage;
  @NonNull public final TextView documentName;
  @NonNull public final TextView documentDetails;

  private DocumentItemBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.documentImage = rootView.findViewById(R.id.document_image);
    this.documentName = rootView.findViewById(R.id.document_name);
    this.documentDetails = rootView.findViewById(R.id.document_details);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DocumentItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, LayoutInflater returns the parent rather than the new row, so
    // rootView and the three lookups then refer to the parent.
    return new DocumentItemBinding(inflater.inflate(R.layout.item_document_display_list, parent, attachToParent));
  }
}
