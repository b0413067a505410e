/*
 * Binds the renewal dialog from an already inflated root. bind looks up the title row, title,
 * cancel text, step frame and bottom bar, then casts the root to LinearLayout and wraps the bottom
 * bar with RenewalBottomBarBinding.bind. There is no inflate method here, so the caller supplies
 * the view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to dialog_renewal_layout: the renewal dialog's title row, step frame and buttons. */
public final class DialogRenewalBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout group;
  @NonNull public final TextView title;
  @NonNull public final TextView primaryCancel;
  @NonNull public final FrameLayout frame;
  @NonNull public final RenewalBottomBarBinding bottomBar;

  private DialogRenewalBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout group,
      @NonNull TextView title, @NonNull TextView primaryCancel, @NonNull FrameLayout frame,
      @NonNull RenewalBottomBarBinding bottomBar) {
    this.rootView = rootView;
    this.group = group;
    this.title = title;
    this.primaryCancel = primaryCancel;
    this.frame = frame;
    this.bottomBar = bottomBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRenewalBinding bind(@NonNull View rootView) {
    LinearLayout group = ViewBindings.findChildViewById(rootView, R.id.group);
    TextView title = ViewBindings.findChildViewById(rootView, R.id.title);
    TextView primaryCancel = ViewBindings.findChildViewById(rootView, R.id.primary_cancel);
    FrameLayout frame = ViewBindings.findChildViewById(rootView, R.id.frame);
    View bottomBar = ViewBindings.findChildViewById(rootView, R.id.bottom_bar);
    // All five lookups run before this single check, and its message does not name which view is
    // absent.
    if (group == null || title == null || primaryCancel == null || frame == null || bottomBar == null) {
      throw new NullPointerException("Missing required view in dialog_renewal_layout");
    }
    // The bottom bar is bound only after the check, so RenewalBottomBarBinding's own lookups run
    // on a view known to exist.
    return new DialogRenewalBinding((LinearLayout) rootView, group, title, primaryCancel, frame,
        RenewalBottomBarBinding.bind(bottomBar));
  }
}
