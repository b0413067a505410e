/*
 * Binds item_list_sensor, a row with a name, a value and a caution icon, after checking that all
 * three children exist.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to item_list_sensor: one sensor of a vehicle's list row. */
public final class SensorItemBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final LinearLayout sensorItemView;
  @NonNull public final TextView nameTv;
  @NonNull public final TextView valueTv;
  @NonNull public final ImageView sensorCautionIconIv;

  /**
   * sensorItemView is set to the root here, so both fields name the same LinearLayout object.
   */
  private SensorItemBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTv, @NonNull TextView valueTv,
      @NonNull ImageView sensorCautionIconIv) {
    this.rootView = rootView;
    this.sensorItemView = rootView;
    this.nameTv = nameTv;
    this.valueTv = valueTv;
    this.sensorCautionIconIv = sensorCautionIconIv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SensorItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row has no layout params until it is attached to a list.
    return bind(inflater.inflate(R.layout.item_list_sensor, null, false));
  }

  @NonNull
  public static SensorItemBinding bind(@NonNull View rootView) {
    TextView nameTv = ViewBindings.findChildViewById(rootView, R.id.name_tv);
    TextView valueTv = ViewBindings.findChildViewById(rootView, R.id.value_tv);
    ImageView sensorCautionIconIv = ViewBindings.findChildViewById(rootView, R.id.sensor_caution_icon_iv);
    // One check covers all three views, so the message names the layout, not the missing ID. The
    // root must be a LinearLayout for the cast below.
    if (nameTv == null || valueTv == null || sensorCautionIconIv == null) {
      throw new NullPointerException("Missing required view in item_list_sensor");
    }
    return new SensorItemBinding((LinearLayout) rootView, nameTv, valueTv, sensorCautionIconIv);
  }
}
