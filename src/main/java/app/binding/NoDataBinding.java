/*
 * Binds an empty-state LinearLayout root that shows a heading and an image. bind looks up those
 * two children and reuses the root itself as contentLayout.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import com.ixlevio.common.newWidgets.LocoTextView;
import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

/**
 * rootView and contentLayout end up referring to the same LinearLayout.
 */
public final class NoDataBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LocoTextView noDataHeadingTv;

  @NonNull
  public final AppCompatImageView noDataIv;

  @NonNull
  public final LinearLayout contentLayout;

  private NoDataBinding(@NonNull LinearLayout rootView, @NonNull LocoTextView noDataHeadingTv,
      @NonNull AppCompatImageView noDataIv, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.noDataHeadingTv = noDataHeadingTv;
    this.noDataIv = noDataIv;
    this.contentLayout = contentLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NoDataBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.no_data_heading_tv;
      LocoTextView noDataHeadingTv = (LocoTextView) ViewBindings.findChildViewById(rootView, id);
      if (noDataHeadingTv == null) {
        break missingId;
      }

      id = R.id.no_data_iv;
      AppCompatImageView noDataIv =
          (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (noDataIv == null) {
        break missingId;
      }

      // This cast runs only after both lookups succeed, so a missing child is reported before a
      // wrong root type could throw ClassCastException; contentLayout is the root, not a separate
      // child.
      LinearLayout contentLayout = (LinearLayout) rootView;

      // The root is cast twice to the same object, once for rootView and once for contentLayout.
      return new NoDataBinding((LinearLayout) rootView, noDataHeadingTv, noDataIv, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
