/*
 * Collects the apply_taltazo form's views: the constructor resolves seventeen ids with
 * findViewById straight into the fields, and inflate is the only entry point. Nothing here tests
 * for a missing view, so an id absent from the layout leaves its field null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.textfield.TextInputLayout;
import com.yamme1.R;

/** Typed references to apply_taltazo: the apply-for-a-toll-tag form. */
public final class ApplyTaltazoBinding {
  @NonNull private final View rootView;
  @NonNull public final AutoCompleteTextView vehicleNumberEdit;
  @NonNull public final Spinner spinnerTaltazoTag;
  @NonNull public final RecyclerView imageRecycler;
  @NonNull public final CheckBox cbLastSavedAddress;
  @NonNull public final TextInputLayout inputHouseNo;
  @NonNull public final TextInputLayout inputArea;
  @NonNull public final TextInputLayout inputCity;
  @NonNull public final TextInputLayout inputState;
  @NonNull public final TextInputLayout inputPincode;
  @NonNull public final EditText houseNoText;
  @NonNull public final EditText areaText;
  @NonNull public final EditText landmarkText;
  @NonNull public final EditText cityText;
  @NonNull public final EditText stateText;
  @NonNull public final Button helpButton;
  @NonNull public final Button submitButton;
  @NonNull public final ProgressBar progressBar;

  private ApplyTaltazoBinding(@NonNull View rootView) {
    this.rootView = rootView;
    // The generic findViewById casts to each field's type on assignment, so a view with the right
    // id but another class throws ClassCastException here; findViewById also matches the root
    // itself, not only its children.
    this.vehicleNumberEdit = rootView.findViewById(R.id.vehicle_number_edit);
    this.spinnerTaltazoTag = rootView.findViewById(R.id.spinner_taltazo_tag);
    this.imageRecycler = rootView.findViewById(R.id.image_recycler);
    this.cbLastSavedAddress = rootView.findViewById(R.id.cb_last_saved_address);
    this.inputHouseNo = rootView.findViewById(R.id.input_house_no);
    this.inputArea = rootView.findViewById(R.id.input_area);
    this.inputCity = rootView.findViewById(R.id.input_city);
    this.inputState = rootView.findViewById(R.id.input_state);
    this.inputPincode = rootView.findViewById(R.id.input_pincode);
    this.houseNoText = rootView.findViewById(R.id.house_no_text);
    this.areaText = rootView.findViewById(R.id.area_text);
    this.landmarkText = rootView.findViewById(R.id.landmark_text);
    this.cityText = rootView.findViewById(R.id.city_text);
    this.stateText = rootView.findViewById(R.id.state_text);
    this.helpButton = rootView.findViewById(R.id.help_button);
    this.submitButton = rootView.findViewById(R.id.submit_button);
    this.progressBar = rootView.findViewById(R.id.progress_bar);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ApplyTaltazoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent goes straight to the inflater. When it is true and parent is non-null,
    // inflate returns the parent, so getRoot gives the parent and every lookup searches the
    // parent's whole tree; when it is false, the root is the layout's own top view.
    return new ApplyTaltazoBinding(inflater.inflate(R.layout.apply_taltazo, parent, attachToParent));
  }
}
