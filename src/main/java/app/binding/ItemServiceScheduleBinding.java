/*
 * Holds typed handles to a schedule row's root LinearLayout, its three text views and the
 * conditions container. Both inflate overloads end in bind, which looks up the four children by ID
 * in a fixed order. It builds the instance only when all four are found. Otherwise it throws a
 * NullPointerException that carries the resource name of the first ID it could not find.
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
 * Typed references to item_service_schedule: a service schedule's row.
 */
public final class ItemServiceScheduleBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView scheduleTitleTv;

  @NonNull
  public final TextView vehicleNumberTv;

  @NonNull
  public final TextView scheduleTypeTv;

  @NonNull
  public final LinearLayout layoutConditions;

  private ItemServiceScheduleBinding(@NonNull LinearLayout rootView, @NonNull TextView scheduleTitleTv, @NonNull TextView vehicleNumberTv, @NonNull TextView scheduleTypeTv, @NonNull LinearLayout layoutConditions) {
    this.rootView = rootView;
    this.scheduleTitleTv = scheduleTitleTv;
    this.vehicleNumberTv = vehicleNumberTv;
    this.scheduleTypeTv = scheduleTypeTv;
    this.layoutConditions = layoutConditions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceScheduleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no parent type to build layout params for the row, and the
    // row is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceScheduleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the row's layout params fit it. Passing false makes inflate
    // return the row itself rather than the parent, so bind always receives the row.
    View root = inflater.inflate(R.layout.item_service_schedule, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceScheduleBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it naming the view that failed. For
    // example, if schedule_title_tv is found but vehicle_number_tv is not, the message names
    // vehicle_number_tv and the last two lookups never run.
    missingId: {
      id = R.id.schedule_title_tv;
      TextView scheduleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTitleTv == null) {
        break missingId;
      }
      id = R.id.vehicle_number_tv;
      TextView vehicleNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNumberTv == null) {
        break missingId;
      }
      id = R.id.schedule_type_tv;
      TextView scheduleTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (scheduleTypeTv == null) {
        break missingId;
      }
      id = R.id.layout_conditions;
      // The result is assigned to a LinearLayout, so a view of another type under
      // layout_conditions fails here with ClassCastException rather than taking the missing-view
      // path.
      LinearLayout layoutConditions = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditions == null) {
        break missingId;
      }
      // The root must itself be a LinearLayout, or this cast throws ClassCastException.
      return new ItemServiceScheduleBinding((LinearLayout) rootView, scheduleTitleTv, vehicleNumberTv, scheduleTypeTv, layoutConditions);
    }
    // getResourceName turns the numeric ID into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
