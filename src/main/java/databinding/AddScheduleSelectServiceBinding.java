/*
 * Inflates add_schedule_select_service and splits it into top-level fields plus two small holders
 * for the included vehicle layouts, one editable and one read-only. Each holder searches only
 * inside its own included root, so ids inside an include resolve within that include. The tasks_cg
 * view is handed to ChipGroupBinding.bind. The only factory is the three-argument inflate; getRoot
 * returns the outer root, while each holder keeps its include root in a public field.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import app.binding.ChipGroupBinding;
import com.ixlevio.R;

/**
 * Typed references to add_schedule_select_service: the first add-schedule step (title, vehicle,
 * service tasks).
 */
public final class AddScheduleSelectServiceBinding {

  /** The vehicle picker row, shown while the schedule is new. */
  public static final class EditableVehicleLayout {
    @NonNull public final View root;
    @NonNull public final TextView serviceVehicleText;
    @NonNull public final View selectVehicleContainer;
    @NonNull public final TextView vehicleNumberText;

    /**
     * root is the view found under layout_editable_vehicle, and lookups below start there, not
     * from the screen root.
     */
    EditableVehicleLayout(View root) {
      this.root = root;
      serviceVehicleText = root.findViewById(R.id.service_vehicle_text);
      selectVehicleContainer = root.findViewById(R.id.select_vehicle_container);
      vehicleNumberText = root.findViewById(R.id.vehicle_number_text);
    }

    @NonNull
    public View getRoot() {
      return root;
    }
  }

  /** The vehicle shown read-only, while a schedule is edited. */
  public static final class NonEditableVehicleLayout {
    @NonNull public final View root;
    @NonNull public final EditText etSelectedVehicle;

    /**
     * Only et_selected_vehicle is looked up, inside the read-only include.
     */
    NonEditableVehicleLayout(View root) {
      this.root = root;
      etSelectedVehicle = root.findViewById(R.id.et_selected_vehicle);
    }
  }

  @NonNull private final View rootView;
  @NonNull public final EditText etServiceTitle;
  @NonNull public final EditableVehicleLayout layoutEditableVehicle;
  @NonNull public final NonEditableVehicleLayout layoutNonEditableVehicle;
  @NonNull public final View selectTasksBtn;
  @NonNull public final ChipGroupBinding tasksCg;
  @NonNull public final Button continueBtn;

  private AddScheduleSelectServiceBinding(@NonNull View root) {
    rootView = root;
    etServiceTitle = root.findViewById(R.id.et_service_title);
    // The include's root is found first on the screen root and then passed in, so each holder's
    // lookups are scoped to that include.
    layoutEditableVehicle = new EditableVehicleLayout(root.findViewById(R.id.layout_editable_vehicle));
    layoutNonEditableVehicle = new NonEditableVehicleLayout(root.findViewById(R.id.layout_non_editable_vehicle));
    selectTasksBtn = root.findViewById(R.id.select_tasks_btn);
    tasksCg = ChipGroupBinding.bind(root.findViewById(R.id.tasks_cg));
    continueBtn = root.findViewById(R.id.continue_btn);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AddScheduleSelectServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets layout_ attributes get LayoutParams from
    // parent. Parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.add_schedule_select_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new AddScheduleSelectServiceBinding(root);
  }
}
