/*
 * Keeps the start and end text views of date_time_range_picker in step with a view model.
 * setViewModel registers one shared callback on five observable view-model properties and renders
 * at once. Any later change to one of them re-renders both views through bindViews, which joins
 * each date with its time only while the time picker flag is on.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;
import com.ixlevio.datetimepicker.DateTimeRangePickerViewModel;
import com.squareup.timessquare.CalendarPickerView;

/**
 * The data binding of the date_time_range_picker layout: the start and end views show their day,
 * and their time when the time picker is on.
 */
public class DateTimeRangePickerBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView startTimeView;

  @NonNull
  public final TextView endTimeView;

  @NonNull
  public final CalendarPickerView calendarPickerView;

  private DateTimeRangePickerViewModel viewModel;

  public DateTimeRangePickerBinding(DataBindingComponent component, View root) {
    super(component, root, 7);
    toolbar = root.findViewById(R.id.toolbar);
    startTimeView = root.findViewById(R.id.start_time_view);
    endTimeView = root.findViewById(R.id.end_time_view);
    calendarPickerView = root.findViewById(R.id.calendar_picker_view);
  }

  public void setViewModel(DateTimeRangePickerViewModel viewModel) {
    this.viewModel = viewModel;
    Observable.OnPropertyChangedCallback refresh = new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        bindViews();
      }
    };
    viewModel.getStartDateText().addOnPropertyChangedCallback(refresh);
    viewModel.getStartTimeText().addOnPropertyChangedCallback(refresh);
    viewModel.getEndDateText().addOnPropertyChangedCallback(refresh);
    viewModel.getEndTimeText().addOnPropertyChangedCallback(refresh);
    viewModel.getShowTimePicker().addOnPropertyChangedCallback(refresh);
    // Renders once now, because the callbacks fire only on later changes. bindViews reads the
    // stored viewModel, so it can run only after this assignment.
    bindViews();
  }

  private void bindViews() {
    // Boolean.TRUE.equals treats a null flag as false, so no time is shown until the flag is true.
    boolean withTime = Boolean.TRUE.equals(viewModel.getShowTimePicker().get());
    startTimeView.setText(text(viewModel.getStartDateText().get(), viewModel.getStartTimeText().get(), withTime));
    endTimeView.setText(text(viewModel.getEndDateText().get(), viewModel.getEndTimeText().get(), withTime));
  }

  private static String text(String date, String time, boolean withTime) {
    if (date == null) {
      return "";
    }
    // With date D, time T and the picker on, this gives "D, T". With the picker off or the time
    // null, it gives D alone. A null date gives an empty string whatever the time.
    return withTime && time != null ? date + ", " + time : date;
  }
}
