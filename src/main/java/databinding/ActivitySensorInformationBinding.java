/*
 * Holds typed references to the sensor information screen's views, found by id under the root when
 * the binding is constructed. It also holds a view model that is only stored and returned.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.ixlevio.sensor.viewmodels.SensorInformationViewModel;
import com.yamme1.R;

/** The data binding of activity_sensor_information: the vehicle, its sensor grid and loader. */
public class ActivitySensorInformationBinding extends ViewDataBinding {
  @NonNull public final TextView tvVehicleNumber;
  @NonNull public final TextView lastUpdatedTv;
  @NonNull public final SwipeRefreshLayout swipeRefresh;
  @NonNull public final RecyclerView rvSensors;
  @NonNull public final View llLoader;

  @Nullable
  private SensorInformationViewModel mViewModel;

  public ActivitySensorInformationBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 tells ViewDataBinding that this binding tracks no observable fields.
    super(bindingComponent, root, 0);
    tvVehicleNumber = root.findViewById(R.id.tv_vehicle_number);
    lastUpdatedTv = root.findViewById(R.id.last_updated_tv);
    swipeRefresh = root.findViewById(R.id.swipe_refresh);
    rvSensors = root.findViewById(R.id.rv_sensors);
    llLoader = root.findViewById(R.id.ll_loader);
    // Clears the root view's tag once the lookups are done.
    root.setTag(null);
  }

  /**
   * Only stores the view model, and no views are updated by this call. getViewModel returns null
   * until it is set.
   */
  public void setViewModel(@Nullable SensorInformationViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Nullable
  public SensorInformationViewModel getViewModel() {
    return mViewModel;
  }
}
