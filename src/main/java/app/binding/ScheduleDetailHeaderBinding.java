/*
 * Binds the schedule_detail_header layout into one object that holds its two text views, its
 * conditions container and bindings for two included layouts. A caller either inflates the layout,
 * optionally adding it to a parent, or hands an existing root to bind. Both paths end in bind,
 * which looks up each child by ID in a fixed order and fails on the first one that is absent.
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
import app.binding.ChipGroupBinding;
import app.binding.LayoutRenewBinding;
import com.yamme1.R;

/**
 * Typed references to schedule_detail_header: a schedule's vehicle, kind, conditions and tasks.
 */
public final class ScheduleDetailHeaderBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView vehicleNumberTv;

  @NonNull
  public final TextView scheduleTypeTv;

  @NonNull
  public final LayoutRenewBinding renewLayout;

  @NonNull
  public final LinearLayout layoutConditions;

  @NonNull
  public final ChipGroupBinding tasksChipGroupLayout;

  /**
   * Private: instances come only from bind, which has already checked every view, so none of the
   * fields is null.
   */
  private ScheduleDetailHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView vehicleNumberTv, @NonNull TextView scheduleTypeTv, @NonNull LayoutRenewBinding renewLayout, @NonNull LinearLayout layoutConditions, @NonNull ChipGroupBinding tasksChipGroupLayout) {
    this.rootView = rootView;
    this.vehicleNumberTv = vehicleNumberTv;
    this.scheduleTypeTv = scheduleTypeTv;
    this.renewLayout = renewLayout;
    this.layoutConditions = layoutConditions;
    this.tasksChipGroupLayout = tasksChipGroupLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScheduleDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScheduleDetailHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for it. Attaching is done
    // separately so the same root goes through bind either way, and when attachToParent is true
    // the parent must not be null.
    View root = inflater.inflate(R.layout.schedule_detail_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ScheduleDetailHeaderBinding bind(@NonNull View rootView) {
    // id always holds the ID being looked up, so after a break it names the view that was missing.
    // For example, if schedule_type_tv is absent, the block exits with id set to
    // R.id.schedule_type_tv and the message ends with that view's full resource name.
    int id;
    missingId: {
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
      id = R.id.renew_include;
      View renewLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (renewLayoutView == null) {
        break missingId;
      }
      // An included layout is wrapped by its own binding as soon as its root is found, so any
      // failure inside LayoutRenewBinding.bind surfaces before layout_conditions is checked.
      LayoutRenewBinding renewLayout = LayoutRenewBinding.bind(renewLayoutView);
      id = R.id.layout_conditions;
      LinearLayout layoutConditions = ViewBindings.findChildViewById(rootView, id);
      if (layoutConditions == null) {
        break missingId;
      }
      id = R.id.tasks_chip_group_layout;
      View tasksChipGroupLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (tasksChipGroupLayoutView == null) {
        break missingId;
      }
      ChipGroupBinding tasksChipGroupLayout = ChipGroupBinding.bind(tasksChipGroupLayoutView);
      // The root itself must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ScheduleDetailHeaderBinding((LinearLayout) rootView, vehicleNumberTv, scheduleTypeTv, renewLayout, layoutConditions, tasksChipGroupLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
