/*
 * Builds typed references to the fault list screen: the vehicle number, a loading row, a no-data
 * message and the RecyclerView of faults. Both inflate overloads lead to bind, which casts the
 * root and calls the private constructor, where the four children are fetched by id. The
 * one-argument inflate is the no-parent, not-attached case.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.ixlevio.R;

/** A vehicle's active fault codes screen (layout activity_faults). */
public final class ActivityFaultsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vehicleNumberTv;

  @NonNull
  public final LinearLayout faultDataLoadingLl;

  @NonNull
  public final TextView noDataTv;

  @NonNull
  public final RecyclerView faultListRv;

  private ActivityFaultsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.vehicleNumberTv = rootView.findViewById(R.id.vehicle_number_tv);
    this.faultDataLoadingLl = rootView.findViewById(R.id.fault_data_loading_ll);
    this.noDataTv = rootView.findViewById(R.id.no_data_tv);
    this.faultListRv = rootView.findViewById(R.id.fault_list_rv);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so parent only supplies layout params; attaching
    // is the separate step below, done only when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_faults, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaultsBinding bind(@NonNull View rootView) {
    // The cast takes the layout's root to be a LinearLayout; any other root type throws
    // ClassCastException.
    return new ActivityFaultsBinding((LinearLayout) rootView);
  }
}
