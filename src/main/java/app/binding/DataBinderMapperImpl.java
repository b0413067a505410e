package app.binding;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yamme1.R;

/**
 * The mapper data binding generates for the app: the binding class of each data-bound layout.
 * Add a case for each layout whose root carries the tag "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View root, int layoutId) {
        if (layoutId == R.layout.widget_phone_number) {
            return new PhoneNumberWidgetBindingImpl(component, root);
        }
        if (layoutId == R.layout.fragment_number_login) {
            return new FragmentNumberLoginBinding(component, root);
        }
        if (layoutId == R.layout.fragment_select_fleet_size) {
            return new SelectFleetSizeBinding(component, root);
        }
        // The fuel statistics and sensor information screens
        if (layoutId == R.layout.activity_fuel_statistics) {
            return new databinding.ActivityFuelStatisticsBinding(component, root);
        }
        if (layoutId == R.layout.activity_sensor_information) {
            return new databinding.ActivitySensorInformationBinding(component, root);
        }
        // widgets: the date pickers
        if (layoutId == R.layout.date_time_picker) {
            return new com.ixlevio.datetimepicker.databinding.DateTimePickerBinding(component, root);
        }
        if (layoutId == R.layout.date_time_range_picker) {
            return new databinding.DateTimeRangePickerBinding(component, root);
        }
        // The add-money and passbook buttons
        if (layoutId == R.layout.partial_transact_money_button) {
            return new PartialTransactMoneyButtonBindingImpl(component, root);
        }
        // A toll tag's new limit form
        if (layoutId == R.layout.fragment_create_new_limit) {
            return new CreateLimitBinding(component, root);
        }
        // The vehicle icon and display-name screen and the layouts it includes
        if (layoutId == R.layout.activity_vehicle_icon_detail) {
            return new VehicleIconDetailsBinding(component, root);
        }
        if (layoutId == R.layout.partial_appbar_layout) {
            return new AppBarBinding(component, root);
        }
        if (layoutId == R.layout.vehicle_details_recyclerview_layout) {
            return new OverlayBinding(component, root);
        }
        if (layoutId == R.layout.vehicle_details_layout) {
            return new FooterBinding(component, root);
        }
        if (layoutId == R.layout.view_loader) {
            return IncludeLoaderBinding.bind(root);
        }
        return null;
    }
}
