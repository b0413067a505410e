package app.binding;

import android.view.View;
import android.widget.EditText;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputLayout;
import com.yamme1.R;

/**
 * Typed references to the vehicle number row of fragment_taltazo_vehicle_details: the edit
 * button (B), save (D), the number (E) and its field with the error (F).
 */
public final class EnterVehicleNumberBinding {
  @NonNull private final View rootView;
  @NonNull public final View B;
  @NonNull public final View D;
  @NonNull public final EditText E;
  @NonNull public final TextInputLayout F;

  private EnterVehicleNumberBinding(@NonNull View rootView, View edit, View save, EditText number,
      TextInputLayout numberLayout) {
    this.rootView = rootView;
    this.B = edit;
    this.D = save;
    this.E = number;
    this.F = numberLayout;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterVehicleNumberBinding bind(@NonNull View rootView) {
    View edit = ViewBindings.findChildViewById(rootView, R.id.edit_vehicle_number);
    View save = ViewBindings.findChildViewById(rootView, R.id.save_vehicle_number);
    EditText number = ViewBindings.findChildViewById(rootView, R.id.et_vehicle_number);
    TextInputLayout numberLayout = ViewBindings.findChildViewById(rootView, R.id.vehicle_number_layout);
    if (edit == null || save == null || number == null || numberLayout == null) {
      throw new NullPointerException("Missing required view in the vehicle number row");
    }
    return new EnterVehicleNumberBinding(rootView, edit, save, number, numberLayout);
  }
}
