/*
 * A data binding class for vehicle_details_layout that looks up, by id in its constructor, the
 * display-number controls and the texts for the GPS device's details. It passes zero to
 * ViewDataBinding as its count of observed local fields, so it tracks no observable variables, and
 * it clears the root's tag once the views are mapped.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yamme1.R;

/**
 * The binding of vehicle_details_layout (the class data binding generates for it): the vehicle's
 * display number with its edit and save controls, and its GPS device's details.
 */
public class FooterBinding extends ViewDataBinding {
  @NonNull
  public final EditText displayNameET;

  @NonNull
  public final ImageView editDisplayNumberIv;

  @NonNull
  public final View editUnderline;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final TextView odoTV;

  @NonNull
  public final TextView phoneNumberTV;

  @NonNull
  public final TextView deviceTypeTV;

  @NonNull
  public final TextView serialNumberTV;

  @NonNull
  public final TextView installDateTV;

  @NonNull
  public final TextView subscriptionStartDateTV;

  @NonNull
  public final TextView subscriptionEndDateTV;

  public FooterBinding(DataBindingComponent bindingComponent, View root) {
    // Zero is the number of observable fields the base class watches for changes; with none, no
    // property change triggers a rebind.
    super(bindingComponent, root, 0);
    displayNameET = root.findViewById(R.id.displayNameET);
    editDisplayNumberIv = root.findViewById(R.id.editDisplayNumberIv);
    editUnderline = root.findViewById(R.id.editUnderline);
    saveButton = root.findViewById(R.id.saveButton);
    odoTV = root.findViewById(R.id.odoTV);
    phoneNumberTV = root.findViewById(R.id.phoneNumberTV);
    deviceTypeTV = root.findViewById(R.id.deviceTypeTV);
    serialNumberTV = root.findViewById(R.id.serialNumberTV);
    installDateTV = root.findViewById(R.id.installDateTV);
    subscriptionStartDateTV = root.findViewById(R.id.subscriptionStartDateTV);
    subscriptionEndDateTV = root.findViewById(R.id.subscriptionEndDateTV);
    // Runs after every lookup and resets the root's tag to null.
    root.setTag(null);
  }
}
