/*
 * Binds the vehicle number row inside an already inflated view: bind looks up the edit and save
 * controls, the number field and its TextInputLayout, and then builds the binding. bind is the
 * only factory, so the root passed in must already contain these views.
 */
package app.binding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.yamme1.R;

/**
 * Typed references to the vehicle number row of fragment_taltazo_vehicle_details: the edit
 * button, save, the number and its field with the error.
 */
public final class EnterVehicleNumberBinding {
  @NonNull private final View rootView;
  @NonNull public final View editVehicleNumber;
  @NonNull public final View saveVehicleNumber;
  @NonNull public final EditText etVehicleNumber;
  @NonNull public final TextInputLayout vehicleNumberLayout;

  private EnterVehicleNumberBinding(@NonNull View rootView, View edit, View save, EditText number,
      TextInputLayout numberLayout) {
    this.rootView = rootView;
    this.editVehicleNumber = edit;
    this.saveVehicleNumber = save;
    this.etVehicleNumber = number;
    this.vehicleNumberLayout = numberLayout;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterVehicleNumberBinding bind(@NonNull View rootView) {
    // All four lookups run before any check, so the error message cannot say which view is
    // missing; it names only the row.
    View edit = ViewBindings.findChildViewById(rootView, R.id.edit_vehicle_number);
    View save = ViewBindings.findChildViewById(rootView, R.id.save_vehicle_number);
    EditText number = ViewBindings.findChildViewById(rootView, R.id.et_vehicle_number);
    TextInputLayout numberLayout = ViewBindings.findChildViewById(rootView, R.id.vehicle_number_layout);
    if (edit == null || save == null || number == null || numberLayout == null) {
      throw new NullPointerException("Missing required view in the vehicle number row");
    }
    // The root is kept as a plain View, so no cast limits what type it may be.
    return new EnterVehicleNumberBinding(rootView, edit, save, number, numberLayout);
  }
}
