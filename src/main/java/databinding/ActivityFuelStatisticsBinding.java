/*
 * Holds typed references to the views of the fuel statistics screen, grouped as the layout groups
 * them. Each nested class takes the root of one included block and looks up its children under
 * that root. The outer constructor builds those holders from the views it finds in the screen's
 * root. The view model is only stored and handed back, and nothing here draws from it.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.sensor.viewmodels.FuelStatisticsViewModel;
import com.yamme1.R;

/**
 * The data binding of activity_fuel_statistics: the range picker, the interval spinner, the fuel
 * chart and its legend, the fuel figures, and the loader and failure views.
 */
public class ActivityFuelStatisticsBinding extends ViewDataBinding {

  /** The chart block (layout_fuel_statistic_chart). */
  public static final class ChartLayout {
    /**
     * The included block's own view. The lookups below search only within it, so their ids must
     * sit inside this block.
     */
    @NonNull public final View root;
    @NonNull public final LocoBrandColorTextView vehicleDetailsButton;
    @NonNull public final LineChart fuelChart;
    @NonNull public final LinearLayout legendContainer;

    ChartLayout(View root) {
      this.root = root;
      vehicleDetailsButton = root.findViewById(R.id.vehicle_details_button);
      fuelChart = root.findViewById(R.id.fuel_chart);
      legendContainer = root.findViewById(R.id.legend_container);
    }
  }

  /** The interval row. */
  public static final class IntervalLayout {
    @NonNull public final View root;
    @NonNull public final Spinner intervalSpinner;

    IntervalLayout(View root) {
      this.root = root;
      intervalSpinner = root.findViewById(R.id.interval_spinner);
    }
  }

  /** The fuel tank row of the figures. */
  public static final class FuelTankSpinnerLayout {
    @NonNull public final View root;
    @NonNull public final Spinner fuelTankSpinner;

    FuelTankSpinnerLayout(View root) {
      this.root = root;
      fuelTankSpinner = root.findViewById(R.id.fuel_tank_spinner);
    }
  }

  /** The fuel figures (layout_fuel_detail). */
  public static final class FuelDetailLayout {
    @NonNull public final View root;
    /**
     * Built from the child with id layout_fuel_tank_spinner, so the tank spinner is looked up
     * inside that row, not across the whole figures block.
     */
    @NonNull public final FuelTankSpinnerLayout layoutFuelTankSpinner;
    @NonNull public final TextView capacityValue;
    @NonNull public final View capacityInfo;
    @NonNull public final TextView consumptionValue;
    @NonNull public final View consumptionInfo;
    @NonNull public final TextView distanceValue;
    @NonNull public final TextView efficiencyValue;
    @NonNull public final TextView averageSpeedValue;
    @NonNull public final TextView totalRefuelValue;
    @NonNull public final TextView totalFuelTheftValue;
    @NonNull public final View addRefuelButton;
    @NonNull public final View refuelHistoryButton;

    FuelDetailLayout(View root) {
      this.root = root;
      layoutFuelTankSpinner = new FuelTankSpinnerLayout(root.findViewById(R.id.layout_fuel_tank_spinner));
      capacityValue = root.findViewById(R.id.capacity_value);
      capacityInfo = root.findViewById(R.id.capacity_info);
      consumptionValue = root.findViewById(R.id.consumption_value);
      consumptionInfo = root.findViewById(R.id.consumption_info);
      distanceValue = root.findViewById(R.id.distance_value);
      efficiencyValue = root.findViewById(R.id.efficiency_value);
      averageSpeedValue = root.findViewById(R.id.average_speed_value);
      totalRefuelValue = root.findViewById(R.id.total_refuel_value);
      totalFuelTheftValue = root.findViewById(R.id.total_fuel_theft_value);
      addRefuelButton = root.findViewById(R.id.add_refuel_button);
      refuelHistoryButton = root.findViewById(R.id.refuel_history_button);
    }
  }

  /** A view shown or hidden as a whole (the loader). */
  public static final class RootLayout {
    /**
     * Holds only its root, so the block can be shown or hidden as one view. There are no children
     * to look up.
     */
    @NonNull public final View root;

    RootLayout(View root) {
      this.root = root;
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /** The failure view with its reload button. */
  public static final class ApiFailureLayout {
    @NonNull public final View root;
    @NonNull public final View reloadButton;

    /**
     * reloadButton is searched inside the failure view, so its id must belong to that included
     * layout.
     */
    ApiFailureLayout(View root) {
      this.root = root;
      reloadButton = root.findViewById(R.id.reload_button);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  @NonNull public final ChartLayout layoutFuelStatisticChart;
  @NonNull public final IntervalLayout intervalSpinnerLayout;
  @NonNull public final FuelDetailLayout layoutFuelDetail;
  @NonNull public final RootLayout progressView;
  @NonNull public final ApiFailureLayout layoutApiFailure;
  /**
   * These two are looked up directly in the screen's root, not inside an included block.
   */
  @NonNull public final View scrollableLayout;
  @NonNull public final TextView installationDisclaimerTv;

  @Nullable
  private FuelStatisticsViewModel mViewModel;

  /**
   * Each holder gets the view found by its include id in the screen's root, then searches its own
   * children from there.
   */
  public ActivityFuelStatisticsBinding(DataBindingComponent bindingComponent, View root) {
    // The 0 tells ViewDataBinding that this binding tracks no observable fields.
    super(bindingComponent, root, 0);
    layoutFuelStatisticChart = new ChartLayout(root.findViewById(R.id.layout_fuel_statistic_chart));
    intervalSpinnerLayout = new IntervalLayout(root.findViewById(R.id.interval_spinner_layout));
    layoutFuelDetail = new FuelDetailLayout(root.findViewById(R.id.layout_fuel_detail));
    progressView = new RootLayout(root.findViewById(R.id.progress_view));
    layoutApiFailure = new ApiFailureLayout(root.findViewById(R.id.layout_api_failure));
    scrollableLayout = root.findViewById(R.id.scrollable_layout);
    installationDisclaimerTv = root.findViewById(R.id.installation_disclaimer_tv);
    // Clears the root view's tag once all lookups are done.
    root.setTag(null);
  }

  /**
   * Only stores the view model. No views are updated by this call.
   */
  public void setViewModel(@Nullable FuelStatisticsViewModel viewModel) {
    mViewModel = viewModel;
  }

  /**
   * Returns null until setViewModel is called, or after it is called with null.
   */
  @Nullable
  public FuelStatisticsViewModel getViewModel() {
    return mViewModel;
  }
}
