/*
 * Inflates add_service_record into a FrameLayout root and resolves every form view once in the
 * constructor: title, service date, add button, task chips, vendor, odometer, days taken, total
 * cost, remark, attachment texts, submit button and a progress view. The vehicle appears twice, as
 * an editable picker include and as a read-only include. Each is wrapped in a holder that looks up
 * its views inside its own include root. The task chips and the progress view go to the
 * ChipGroupBinding and ProgressLoaderBinding bind methods. inflate is the only way to build the
 * class.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import app.binding.ChipGroupBinding;
import app.binding.ProgressLoaderBinding;
import com.google.android.material.textfield.TextInputLayout;
import com.ixlevio.R;

/**
 * Typed references to add_service_record: the add, edit and view form of one service record.
 */
public final class AddServiceRecordBinding {
  /** The vehicle picker row, shown while a new record may still change its vehicle. */
  public static final class EditableVehicle {
    @NonNull public final LinearLayout root;
    @NonNull public final LinearLayout llSelectVehicle;
    @NonNull public final TextView tvSelectedVehicle;

    /**
     * Both holders cast their include root to LinearLayout, so each include must have a
     * LinearLayout at its top or construction throws ClassCastException. Lookups run on the
     * parameter, which is the same object as the cast field.
     */
    EditableVehicle(@NonNull View root) {
      this.root = (LinearLayout) root;
      this.llSelectVehicle = root.findViewById(R.id.ll_select_vehicle);
      this.tvSelectedVehicle = root.findViewById(R.id.tv_selected_vehicle);
    }
  }

  /** The read-only vehicle field of a saved record. */
  public static final class NonEditableVehicle {
    @NonNull public final LinearLayout root;
    @NonNull public final EditText etSelectedVehicle;

    NonEditableVehicle(@NonNull View root) {
      this.root = (LinearLayout) root;
      this.etSelectedVehicle = root.findViewById(R.id.et_selected_vehicle);
    }
  }

  @NonNull private final FrameLayout rootView;
  @NonNull public final EditText etTitle;
  @NonNull public final EditableVehicle layoutEditableVehicle;
  @NonNull public final NonEditableVehicle layoutNonEditableVehicle;
  @NonNull public final EditText etServicedOn;
  @NonNull public final LinearLayout llAddBtn;
  @NonNull public final ChipGroupBinding layoutTasksChips;
  @NonNull public final EditText etServicedVendorEt;
  /**
   * Odometer and total cost each have two references, a TextInputLayout and an EditText. Each is
   * under its own id and is looked up separately.
   */
  @NonNull public final TextInputLayout txtOdometerHeader;
  @NonNull public final EditText etOdometer;
  @NonNull public final EditText etDaysTaken;
  @NonNull public final TextInputLayout txtExpenseHeader;
  @NonNull public final EditText etTotalCost;
  @NonNull public final EditText etRemark;
  @NonNull public final TextView attachmentHeadingTv;
  @NonNull public final TextView attachmentViewMoreTv;
  @NonNull public final Button submitButton;
  @NonNull public final ProgressLoaderBinding progressView;

  private AddServiceRecordBinding(@NonNull FrameLayout root) {
    rootView = root;
    etTitle = root.findViewById(R.id.et_title);
    // Each vehicle include is found by its id on the screen root first, and the holder's lookups
    // then run inside it. So et_selected_vehicle is searched only within
    // layout_non_editable_vehicle.
    layoutEditableVehicle = new EditableVehicle(root.findViewById(R.id.layout_editable_vehicle));
    layoutNonEditableVehicle = new NonEditableVehicle(root.findViewById(R.id.layout_non_editable_vehicle));
    etServicedOn = root.findViewById(R.id.et_serviced_on);
    llAddBtn = root.findViewById(R.id.ll_add_btn);
    layoutTasksChips = ChipGroupBinding.bind(root.findViewById(R.id.layout_tasks_chips));
    etServicedVendorEt = root.findViewById(R.id.et_serviced_vendor_et);
    txtOdometerHeader = root.findViewById(R.id.txt_odometer_header);
    etOdometer = root.findViewById(R.id.et_odometer);
    etDaysTaken = root.findViewById(R.id.et_days_taken);
    txtExpenseHeader = root.findViewById(R.id.txt_expense_header);
    etTotalCost = root.findViewById(R.id.et_total_cost);
    etRemark = root.findViewById(R.id.et_remark);
    attachmentHeadingTv = root.findViewById(R.id.attachment_heading_tv);
    attachmentViewMoreTv = root.findViewById(R.id.attachment_view_more_tv);
    submitButton = root.findViewById(R.id.submit_button);
    progressView = ProgressLoaderBinding.bind(root.findViewById(R.id.progress_view));
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddServiceRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without attaching and with no parent, so the root's layout_ attributes get no
    // parent LayoutParams. A root that is not a FrameLayout throws ClassCastException.
    return new AddServiceRecordBinding((FrameLayout) inflater.inflate(R.layout.add_service_record, null, false));
  }
}
