/*
 * A hand-written ViewDataBinding. The constructor finds four views by id. setViewModel hangs one
 * callback on four of the view model's observable fields, and a change to any of them reruns
 * bindViews, which rewrites the date text and the done button together. bindViews reads the view
 * model, so setViewModel has to run before any rebinding.
 */
package com.ixlevio.datetimepicker.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.Observable;
import androidx.databinding.ViewDataBinding;

import com.ixlevio.R;
import com.ixlevio.datetimepicker.DateTimePickerViewModel;
import com.squareup.timessquare.CalendarPickerView;

/**
 * The data binding of the date_time_picker layout: the picked day's text, and the time button
 * (shown with the time picker on) follow the view model's fields.
 */
public class DateTimePickerBinding extends ViewDataBinding {
  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView selectedDateText;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final CalendarPickerView calendarPickerView;

  private DateTimePickerViewModel viewModel;

  public DateTimePickerBinding(DataBindingComponent component, View root) {
    super(component, root, 4);
    toolbar = root.findViewById(R.id.toolbar);
    selectedDateText = root.findViewById(R.id.selected_date_text);
    doneButton = root.findViewById(R.id.done_button);
    calendarPickerView = root.findViewById(R.id.calendar_picker_view);
  }

  public DateTimePickerViewModel getViewModel() {
    return viewModel;
  }

  public void setViewModel(DateTimePickerViewModel viewModel) {
    this.viewModel = viewModel;
    // One shared callback rebinds every view, whichever field changed.
    Observable.OnPropertyChangedCallback refresh = new Observable.OnPropertyChangedCallback() {
      @Override
      public void onPropertyChanged(Observable sender, int propertyId) {
        bindViews();
      }
    };
    viewModel.getSelectedDateText().addOnPropertyChangedCallback(refresh);
    viewModel.getSelectedTimeText().addOnPropertyChangedCallback(refresh);
    viewModel.getHasStartDate().addOnPropertyChangedCallback(refresh);
    viewModel.getShowTimePicker().addOnPropertyChangedCallback(refresh);
    // The first bind shows the current values before any change arrives.
    bindViews();
  }

  private void bindViews() {
    boolean hasDate = viewModel.getHasStartDate().get();
    selectedDateText.setText(viewModel.getSelectedDateText().get());
    // GONE rather than INVISIBLE, so the text takes no space until a start date exists.
    selectedDateText.setVisibility(hasDate ? View.VISIBLE : View.GONE);
    doneButton.setText(viewModel.getSelectedTimeText().get());
    // Boolean.TRUE.equals treats a null showTimePicker as false. For example, with a date picked
    // and showTimePicker still null, the button stays hidden.
    doneButton.setVisibility(
        hasDate && Boolean.TRUE.equals(viewModel.getShowTimePicker().get()) ? View.VISIBLE : View.GONE);
  }
}
