/*
 * Holds typed references to a banner row's image and close button. inflate builds the row,
 * optionally attaches it and passes it to bind. The constructor resolves both views through
 * require, which throws on a missing id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** Typed references to item_list_banner: a campaign banner's image and its close button. */
public final class ItemListBannerBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivBannerImage;

  @NonNull
  public final ImageView ivClose;

  private ItemListBannerBinding(@NonNull View root) {
    rootView = root;
    ivBannerImage = require(root, R.id.iv_banner_image);
    ivClose = require(root, R.id.iv_close);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemListBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only lends layout params. addView attaches the row when
    // asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.item_list_banner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemListBannerBinding bind(@NonNull View root) {
    return new ItemListBannerBinding(root);
  }

  /**
   * The view class is fixed by the field being assigned, e.g. ImageView for iv_close.
   */
  private static <V extends View> V require(View root, int id) {
    V view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
