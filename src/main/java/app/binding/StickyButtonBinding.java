/*
 * Inflates sticky_comment_input and resolves its comment field, send icon and progress bar in the
 * constructor through RequiredViews.find.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import com.yamme1.R;

/** Typed references to the comment bar under the alert detail sheet: the field, send and its loader. */
public final class StickyButtonBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText commentEt;

  @NonNull
  public final ImageView sendIv;

  @NonNull
  public final ProgressBar commentLoaderLa;

  /**
   * Lookups run in field order and each result is cast, so a view of another type fails here with
   * ClassCastException.
   */
  private StickyButtonBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.commentEt = (EditText) find(rootView, R.id.comment_et);
    this.sendIv = (ImageView) find(rootView, R.id.send_iv);
    this.commentLoaderLa = (ProgressBar) find(rootView, R.id.comment_loader_la);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StickyButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the only way to get an instance; there is no bind, and the inflated root must be a
    // LinearLayout.
    return new StickyButtonBinding((LinearLayout) inflater.inflate(R.layout.sticky_comment_input, null, false));
  }
}
