/*
 * Binds the renewal bar's two text buttons and inner container under a FrameLayout root, checking
 * all three lookups together before building the holder.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to layout_renewal_bottom_bar: the renewal dialog's buttons and its loader. */
public final class RenewalBottomBarBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TextView secondaryCancel;
  @NonNull public final TextView proceed;
  @NonNull public final FrameLayout container;

  private RenewalBottomBarBinding(@NonNull FrameLayout rootView, @NonNull TextView secondaryCancel,
      @NonNull TextView proceed, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.secondaryCancel = secondaryCancel;
    this.proceed = proceed;
    this.container = container;
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RenewalBottomBarBinding bind(@NonNull View rootView) {
    // All three lookups run before any check, so one missing view does not stop the later
    // searches.
    TextView secondaryCancel = ViewBindings.findChildViewById(rootView, R.id.secondary_cancel);
    TextView proceed = ViewBindings.findChildViewById(rootView, R.id.proceed);
    FrameLayout container = ViewBindings.findChildViewById(rootView, R.id.container);
    // One check covers all three, so the message names the layout, not the missing view; e.g. with
    // proceed absent the error reads the same as with container absent.
    if (secondaryCancel == null || proceed == null || container == null) {
      throw new NullPointerException("Missing required view in layout_renewal_bottom_bar");
    }
    return new RenewalBottomBarBinding((FrameLayout) rootView, secondaryCancel, proceed, container);
  }
}
