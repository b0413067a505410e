/*
 * Binds item_config: bind finds the two text views, throws one generic message if either is
 * missing, and casts the root to LinearLayout only after both are found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** Typed references to item_config: a vehicle's number and its setting's value. */
public final class ConfigItemBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TextView vehicleNumberText;
  @NonNull public final TextView valueText;

  private ConfigItemBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleNumberText, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.vehicleNumberText = vehicleNumberText;
    this.valueText = valueText;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the row's own layout_ attributes are not applied until a list or
    // container adds it.
    return bind(inflater.inflate(R.layout.item_config, null, false));
  }

  @NonNull
  public static ConfigItemBinding bind(@NonNull View rootView) {
    TextView vehicleNumberText = ViewBindings.findChildViewById(rootView, R.id.vehicle_number_text);
    TextView valueText = ViewBindings.findChildViewById(rootView, R.id.value_text);
    // Either null gives the same message, which names the layout rather than the absent id.
    if (vehicleNumberText == null || valueText == null) {
      throw new NullPointerException("Missing required view in item_config");
    }
    return new ConfigItemBinding((LinearLayout) rootView, vehicleNumberText, valueText);
  }
}
