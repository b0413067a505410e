/*
 * Gives the live view's vehicle controls typed access to the views of the vehicle_control layout:
 * the expand, collapse and track images, the on/off switch, the progress bar and two panels.
 * Unlike the bindings that check each view, bind only casts the root to LinearLayout. The
 * constructor then looks up every child by id itself and stores whatever findViewById returns.
 */
package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import com.ixlevio.R;

/** The live view's vehicle controls: the remote lock switch and its panels (layout vehicle_control). */
public final class VehicleControlBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ibExpandCollapse;

  @NonNull
  public final ImageView ibCollapse;

  @NonNull
  public final ImageView ibTrack;

  @NonNull
  public final SwitchCompat switchOnOff;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final LinearLayout llImmobilise;

  @NonNull
  public final LinearLayout llElock;

  private VehicleControlBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The lookups run once, at construction, so the fields refer to the views the tree holds at
    // that moment. Views added or replaced later are not picked up.
    this.ibExpandCollapse = rootView.findViewById(R.id.ib_expand_collapse);
    this.ibCollapse = rootView.findViewById(R.id.ib_collapse);
    this.ibTrack = rootView.findViewById(R.id.ib_track);
    this.switchOnOff = rootView.findViewById(R.id.switch_on_off);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
    this.llImmobilise = rootView.findViewById(R.id.ll_immobilise);
    this.llElock = rootView.findViewById(R.id.ll_elock);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleControlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleControlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.vehicle_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleControlBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout makes this cast throw ClassCastException before any lookup
    // runs.
    return new VehicleControlBinding((LinearLayout) rootView);
  }
}
