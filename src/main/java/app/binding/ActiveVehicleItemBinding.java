/*
 * Holds typed references to the views of one vehicle row with an active device, so callers skip
 * repeated lookups. A caller inflates the row itself and passes its root to bind, which finds
 * every child by id, checks them all in one test and hands them to the private constructor. The
 * four included sub-layouts are passed on to the bind of their own binding classes. All fields are
 * final, so a binding stays tied to the one view tree it was made from.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.google.android.flexbox.FlexboxLayout;
import com.yamme1.R;

/** Typed references to item_vehicle_list_active: the row of a vehicle with an active GPS device. */
public final class ActiveVehicleItemBinding {
  /**
   * Kept private and returned by getRoot as the row's top LinearLayout, the view a caller adds to
   * a list or parent.
   */
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView vehicleNumberTv;
  @NonNull public final ImageView vtIconView;
  @NonNull public final TextView speedTv;
  @NonNull public final TextView stateTv;
  @NonNull public final LinearLayout movementStatusLayout;
  @NonNull public final TextView movementStatusTv;
  @NonNull public final ImageView motionStatusInfoView;
  @NonNull public final TextView locationTv;
  @NonNull public final TextView lastUpdatedTv;
  @NonNull public final View lineView;
  @NonNull public final LinearLayout sensorLayout;
  @NonNull public final ProgressBar sensorLoader;
  @NonNull public final FlexboxLayout sensorFlexboxLayout;
  @NonNull public final TextView moreTv;
  @NonNull public final TextView requestRaisedTv;
  /**
   * This field and the three below hold bindings of included layouts, not views; their inner views
   * are reached through them.
   */
  @NonNull public final IncludeLoaderBinding locationLoader;
  @NonNull public final TaltazoLayoutBinding taltazoLayout;
  @NonNull public final DtcFaultCountBinding dtcLayout;
  @NonNull public final VehicleExpireBinding expireLayout;

  /**
   * Private, so instances come only from bind after its null check has passed for every looked-up
   * view.
   */
  private ActiveVehicleItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleNumberTv, @NonNull ImageView vtIconView, @NonNull TextView speedTv, @NonNull TextView stateTv, @NonNull LinearLayout movementStatusLayout, @NonNull TextView movementStatusTv, @NonNull ImageView motionStatusInfoView, @NonNull TextView locationTv, @NonNull TextView lastUpdatedTv, @NonNull View lineView, @NonNull LinearLayout sensorLayout, @NonNull ProgressBar sensorLoader, @NonNull FlexboxLayout sensorFlexboxLayout, @NonNull TextView moreTv, @NonNull TextView requestRaisedTv, @NonNull IncludeLoaderBinding locationLoader, @NonNull TaltazoLayoutBinding taltazoLayout, @NonNull DtcFaultCountBinding dtcLayout, @NonNull VehicleExpireBinding expireLayout) {
    this.rootView = rootView;
    this.vehicleNumberTv = vehicleNumberTv;
    this.vtIconView = vtIconView;
    this.speedTv = speedTv;
    this.stateTv = stateTv;
    this.movementStatusLayout = movementStatusLayout;
    this.movementStatusTv = movementStatusTv;
    this.motionStatusInfoView = motionStatusInfoView;
    this.locationTv = locationTv;
    this.lastUpdatedTv = lastUpdatedTv;
    this.lineView = lineView;
    this.sensorLayout = sensorLayout;
    this.sensorLoader = sensorLoader;
    this.sensorFlexboxLayout = sensorFlexboxLayout;
    this.moreTv = moreTv;
    this.requestRaisedTv = requestRaisedTv;
    this.locationLoader = locationLoader;
    this.taltazoLayout = taltazoLayout;
    this.dtcLayout = dtcLayout;
    this.expireLayout = expireLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up all nineteen children before checking any of them. On failure the message names only
   * the layout, not which id was missing, unlike ActivityLoginBinding.bind, which stops at the
   * first missing id and names it.
   */
  @NonNull
  public static ActiveVehicleItemBinding bind(@NonNull View rootView) {
    TextView vehicleNumberTv = ViewBindings.findChildViewById(rootView, R.id.vehicle_number_tv);
    ImageView vtIconView = ViewBindings.findChildViewById(rootView, R.id.vt_icon_view);
    TextView speedTv = ViewBindings.findChildViewById(rootView, R.id.speed_tv);
    TextView stateTv = ViewBindings.findChildViewById(rootView, R.id.state_tv);
    LinearLayout movementStatusLayout = ViewBindings.findChildViewById(rootView, R.id.movement_status_layout);
    TextView movementStatusTv = ViewBindings.findChildViewById(rootView, R.id.movement_status_tv);
    ImageView motionStatusInfoView = ViewBindings.findChildViewById(rootView, R.id.motion_status_info_view);
    TextView locationTv = ViewBindings.findChildViewById(rootView, R.id.location_tv);
    TextView lastUpdatedTv = ViewBindings.findChildViewById(rootView, R.id.last_updated_tv);
    View lineView = ViewBindings.findChildViewById(rootView, R.id.line_view);
    LinearLayout sensorLayout = ViewBindings.findChildViewById(rootView, R.id.sensor_layout);
    ProgressBar sensorLoader = ViewBindings.findChildViewById(rootView, R.id.sensor_loader);
    FlexboxLayout sensorFlexboxLayout = ViewBindings.findChildViewById(rootView, R.id.sensor_flexbox_layout);
    TextView moreTv = ViewBindings.findChildViewById(rootView, R.id.more_tv);
    TextView requestRaisedTv = ViewBindings.findChildViewById(rootView, R.id.request_raised_tv);
    // The four included layouts are fetched as plain View because only their root id is known
    // here; they are wrapped in their own bindings after the null check.
    View locationLoader = ViewBindings.findChildViewById(rootView, R.id.location_loader);
    View taltazoLayout = ViewBindings.findChildViewById(rootView, R.id.taltazo_layout);
    View dtcLayout = ViewBindings.findChildViewById(rootView, R.id.dtc_layout);
    View expireLayout = ViewBindings.findChildViewById(rootView, R.id.expire_layout);
    // A single combined test: one missing child of the nineteen is enough to throw, and nothing is
    // constructed.
    if (vehicleNumberTv == null || vtIconView == null || speedTv == null || stateTv == null || movementStatusLayout == null || movementStatusTv == null || motionStatusInfoView == null || locationTv == null || lastUpdatedTv == null || lineView == null || sensorLayout == null || sensorLoader == null || sensorFlexboxLayout == null || moreTv == null || requestRaisedTv == null || locationLoader == null || taltazoLayout == null || dtcLayout == null || expireLayout == null) {
      throw new NullPointerException("Missing required view in item_vehicle_list_active");
    }
    // The cast takes the row's root to be a LinearLayout; a root of another type throws
    // ClassCastException here rather than the NullPointerException above.
    return new ActiveVehicleItemBinding((LinearLayout) rootView, vehicleNumberTv, vtIconView, speedTv, stateTv, movementStatusLayout, movementStatusTv, motionStatusInfoView, locationTv, lastUpdatedTv, lineView, sensorLayout, sensorLoader, sensorFlexboxLayout, moreTv, requestRaisedTv, IncludeLoaderBinding.bind(locationLoader), TaltazoLayoutBinding.bind(taltazoLayout), DtcFaultCountBinding.bind(dtcLayout), VehicleExpireBinding.bind(expireLayout));
  }
}
