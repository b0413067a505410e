/*
 * Binds an already inflated layout_dtc_fault_count view: bind looks up the single count text view
 * and passes it, with the root, to the private constructor, so an instance is only built once both
 * exist.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to layout_dtc_fault_count: a vehicle's fault count in its list row. */
public final class DtcFaultCountBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView dtcFaultCountTv;

  private DtcFaultCountBinding(@NonNull LinearLayout rootView, @NonNull TextView dtcFaultCountTv) {
    this.rootView = rootView;
    this.dtcFaultCountTv = dtcFaultCountTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DtcFaultCountBinding bind(@NonNull View rootView) {
    TextView dtcFaultCountTv = ViewBindings.findChildViewById(rootView, R.id.dtc_fault_count_tv);
    // A missing view fails at once, and the message names the layout rather than the id.
    if (dtcFaultCountTv == null) {
      throw new NullPointerException("Missing required view in layout_dtc_fault_count");
    }
    // The cast needs the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException here.
    return new DtcFaultCountBinding((LinearLayout) rootView, dtcFaultCountTv);
  }
}
