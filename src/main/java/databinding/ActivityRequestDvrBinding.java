/*
 * Holds typed references to the views of the DVR clip request form. They are filled once, in a
 * private constructor that only inflate calls. Views are looked up by id among the FrameLayout
 * root's descendants. The view with id footer is wrapped in its own Footer holder.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.common.newWidgets.LocoDualHorizontalButtons;
import com.ixlevio.vt.dvr.views.IncrementDecrementView;
import com.ixlevio.vt.dvr.views.LookupDropDownView;
import com.yamme1.R;

/** activity_request_dvr: the DVR clip request form. */
public final class ActivityRequestDvrBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final TextView tvTimestamp;
  @NonNull public final TextView etvTimestamp;
  @NonNull public final TextView tvTimestampError;
  @NonNull public final LookupDropDownView vldVideoFormat;
  @NonNull public final LookupDropDownView vldResolution;
  @NonNull public final IncrementDecrementView incrementDecrementView;
  @NonNull public final LocoDualHorizontalButtons requestDVRButtons;
  @NonNull public final Footer footer;

  /** The loader shown while the request is sent. */
  public static final class Footer {
    /**
     * The view with id footer itself, exposed under the name llLoader.
     */
    @NonNull public final View llLoader;

    Footer(@NonNull View llLoader) {
      this.llLoader = llLoader;
    }
  }

  private ActivityRequestDvrBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    tvTimestamp = ViewBindings.findChildViewById(rootView, R.id.tv_timestamp);
    etvTimestamp = ViewBindings.findChildViewById(rootView, R.id.etv_timestamp);
    tvTimestampError = ViewBindings.findChildViewById(rootView, R.id.tv_timestamp_error);
    vldVideoFormat = ViewBindings.findChildViewById(rootView, R.id.vld_video_format);
    vldResolution = ViewBindings.findChildViewById(rootView, R.id.vld_resolution);
    incrementDecrementView = ViewBindings.findChildViewById(rootView, R.id.increment_decrement_view);
    requestDVRButtons = ViewBindings.findChildViewById(rootView, R.id.request_d_v_r_buttons);
    footer = new Footer(ViewBindings.findChildViewById(rootView, R.id.footer));
  }

  /**
   * The same FrameLayout that the constructor searched.
   */
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequestDvrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root gets no layout params from a
    // parent. The cast needs the layout's root to be a FrameLayout.
    return new ActivityRequestDvrBinding((FrameLayout) inflater.inflate(R.layout.activity_request_dvr, null, false));
  }
}
