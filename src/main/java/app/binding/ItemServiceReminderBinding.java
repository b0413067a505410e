/*
 * Binds item_service_reminder: a reminder row with title, vehicle, status and task texts, an
 * options image and a conditions container. inflate builds the row and hands it to bind. bind
 * looks up the seven children in a fixed order inside a labeled block and leaves the block at the
 * first one missing. The constructor runs only when all seven are found, and getRoot returns the
 * row's LinearLayout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to item_service_reminder: a service reminder's row, its status, tasks and conditions.
 */
public final class ItemServiceReminderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView reminderTitleTv;

  @NonNull
  public final TextView vehicleNameTv;

  @NonNull
  public final TextView reminderStatusTv;

  /**
   * Typed as ImageView, so the view under option_menu_button must be an ImageView or a subclass of
   * it.
   */
  @NonNull
  public final ImageView optionMenuButton;

  @NonNull
  public final TextView serviceTasksLabelTv;

  @NonNull
  public final TextView serviceTasksCountTv;

  /**
   * The container found by layout_conditions. This class never adds to it or reads from it.
   */
  @NonNull
  public final LinearLayout layoutConditions;

  private ItemServiceReminderBinding(@NonNull LinearLayout rootView, @NonNull TextView reminderTitleTv, @NonNull TextView vehicleNameTv, @NonNull TextView reminderStatusTv, @NonNull ImageView optionMenuButton, @NonNull TextView serviceTasksLabelTv, @NonNull TextView serviceTasksCountTv, @NonNull LinearLayout layoutConditions) {
    this.rootView = rootView;
    this.reminderTitleTv = reminderTitleTv;
    this.vehicleNameTv = vehicleNameTv;
    this.reminderStatusTv = reminderStatusTv;
    this.optionMenuButton = optionMenuButton;
    this.serviceTasksLabelTv = serviceTasksLabelTv;
    this.serviceTasksCountTv = serviceTasksCountTv;
    this.layoutConditions = layoutConditions;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemServiceReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes have nothing to build layout params from. The
    // three-argument overload takes a parent for that.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemServiceReminderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false. A true attachToParent needs a non-null parent, since addView is
    // called on it.
    View root = inflater.inflate(R.layout.item_service_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemServiceReminderBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it still holds the id that failed.
    int id;
    // break missingId jumps past the return to the lines that build the error message.
    missingId: {
      // Example: if reminder_status_tv is missing, the first two lookups succeed and id becomes
      // R.id.reminder_status_tv. The break then leads to a message naming that view, and the later
      // ids are never looked up.
      id = R.id.reminder_title_tv;
      TextView reminderTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderTitleTv == null) {
        break missingId;
      }
      id = R.id.vehicle_name_tv;
      TextView vehicleNameTv = ViewBindings.findChildViewById(rootView, id);
      if (vehicleNameTv == null) {
        break missingId;
      }
      id = R.id.reminder_status_tv;
      TextView reminderStatusTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderStatusTv == null) {
        break missingId;
      }
      id = R.id.option_menu_button;
      ImageView optionMenuButton = ViewBindings.findChildViewById(rootView, id);
      if (optionMenuButton == null) {
        break missingId;
      }
      id = R.id.service_tasks_label_tv;
      TextView serviceTasksLabelTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceTasksLabelTv == null) {
        break missingId;
      }
      id = R.id.service_tasks_count_tv;
      TextView serviceTasksCountTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceTasksCountTv == null) {
        break missingId;
      }
      id = R.id.layout_conditions;
      LinearLayout layoutConditions = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditions == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws ClassCastException even though all
      // seven children were found.
      return new ItemServiceReminderBinding((LinearLayout) rootView, reminderTitleTv, vehicleNameTv, reminderStatusTv, optionMenuButton, serviceTasksLabelTv, serviceTasksCountTv, layoutConditions);
    }
    // getResourceName gives the package:type/entry form of the id, so the message names the view
    // as it is written in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
