package events;

import com.ixlevio.common.widget.date_time_picker.DatePickerFragment;

/**
 * Posted by a DatePickerFragment when a range is picked: the picker's host (which screen it
 * serves), and the range (a callback.DateRange of epoch millis) as object.
 */
public final class DatePickerEvent {
  private final DatePickerFragment.Host host;
  private final String message;
  private final Object object;

  public DatePickerEvent(DatePickerFragment.Host host, String message, Object object) {
    this.host = host;
    this.message = message;
    this.object = object;
  }

  public DatePickerFragment.Host getHost() {
    return host;
  }

  public String getMessage() {
    return message;
  }

  public Object getObject() {
    return object;
  }
}
