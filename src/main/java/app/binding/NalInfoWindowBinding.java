/*
 * Holds the two text views of the info window over a nearby vehicle's marker; inflate builds the
 * layout with no parent, and the private constructor looks both views up by id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import com.yamme1.R;

/** The info window over a nearby vehicle's marker (layout nal_info_window): its number and time away. */
public final class NalInfoWindowBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vehicleNumberText;

  @NonNull
  public final TextView timeText;

  private NalInfoWindowBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.vehicleNumberText = rootView.findViewById(R.id.vehicle_number_text);
    this.timeText = rootView.findViewById(R.id.time_text);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NalInfoWindowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the root is built detached, so the layout_
    // attributes on its root element are not applied.
    View root = inflater.inflate(R.layout.nal_info_window, null, false);
    // The cast requires the layout's root to be a LinearLayout.
    return new NalInfoWindowBinding((LinearLayout) root);
  }
}
