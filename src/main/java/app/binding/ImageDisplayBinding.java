/*
 * Binds image_display's full-size image view and its close image view. Both are fetched in the
 * constructor through require, which throws on a missing id. inflate and bind both end in that
 * constructor, so every binding returned holds both views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** Typed references to image_display: a picked image shown full size, and its close button. */
public final class ImageDisplayBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView imageDisplayIv;

  @NonNull
  public final ImageView imageDisplayCloseIv;

  private ImageDisplayBinding(@NonNull View root) {
    rootView = root;
    // image_display_iv is looked up first, so if both ids are missing the exception names it.
    imageDisplayIv = require(root, R.id.image_display_iv);
    imageDisplayCloseIv = require(root, R.id.image_display_close_iv);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageDisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageDisplayBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.image_display, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageDisplayBinding bind(@NonNull View root) {
    return new ImageDisplayBinding(root);
  }

  /**
   * V is inferred from the field being assigned. findViewById also matches root itself, and a view
   * of the wrong class fails with ClassCastException at the assignment.
   */
  private static <V extends View> V require(View root, int id) {
    V view = root.findViewById(id);
    // The missing id is turned into its resource name for the message, for example one ending in
    // id/image_display_close_iv.
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
