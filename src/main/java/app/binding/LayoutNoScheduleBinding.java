/*
 * Binds the schedule list's empty state. inflate inflates layout_no_schedule and passes it to
 * bind, which finds the heading and then the subheading. bind builds the instance only when both
 * exist, and otherwise throws a NullPointerException carrying the first missing view's resource
 * name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to layout_no_schedule: the schedule list's empty state, a heading over a line of help.
 */
public final class LayoutNoScheduleBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Bound to the ID no_schedule_heading_tv rather than an ID named heading.
   */
  @NonNull
  public final TextView heading;

  /**
   * Bound to the ID no_schedule_sub_heading_tv; the field name is shorter than the ID.
   */
  @NonNull
  public final TextView subheading;

  private LayoutNoScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextView heading, @NonNull TextView subheading) {
    this.rootView = rootView;
    this.heading = heading;
    this.subheading = subheading;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutNoScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutNoScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the empty-state view rather than the parent, and that view is
    // what bind needs.
    View root = inflater.inflate(R.layout.layout_no_schedule, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutNoScheduleBinding bind(@NonNull View rootView) {
    int id;
    // id holds the ID being looked up. If the heading is present but no_schedule_sub_heading_tv is
    // not, the message names no_schedule_sub_heading_tv.
    missingId: {
      id = R.id.no_schedule_heading_tv;
      TextView heading = ViewBindings.findChildViewById(rootView, id);
      if (heading == null) {
        break missingId;
      }
      id = R.id.no_schedule_sub_heading_tv;
      TextView subheading = ViewBindings.findChildViewById(rootView, id);
      if (subheading == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new LayoutNoScheduleBinding((LinearLayout) rootView, heading, subheading);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
