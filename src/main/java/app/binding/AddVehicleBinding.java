/*
 * Holds typed references to seven child views of a ConstraintLayout that was inflated elsewhere.
 * There is no inflate method, so a caller passes an existing root to bind. bind looks up each
 * child by id, casts it, and returns an instance whose final fields never change. The first absent
 * id stops the lookups with a NullPointerException that names it. A view of the wrong class, or a
 * root that is not a ConstraintLayout, raises ClassCastException instead.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.chip.ChipGroup;
import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoAutoCompleteTextView;
import com.ixlevio.common.widget.LocoButton;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.yamme1.R;

import views.ViewFinder;

public final class AddVehicleBinding {
  /**
   * Kept private and reached only through getRoot. It is typed ConstraintLayout because bind casts
   * the passed root to that class.
   */
  private final ConstraintLayout rootView;

  public final LocoButton actionAddVehicle;

  public final LocoButton buttonDone;

  public final ChipGroup chipGroup;

  public final LocoTextInputLayout inputLayoutVehicleNumber;

  public final LinearLayout llPlaceholder;

  public final LoadingIndicatorView progressBar;

  public final LocoAutoCompleteTextView vehicleNumber;

  private AddVehicleBinding(ConstraintLayout rootView,
      LocoButton actionAddVehicle, LocoButton buttonDone,
      ChipGroup chipGroup, LocoTextInputLayout inputLayoutVehicleNumber,
      LinearLayout llPlaceholder, LoadingIndicatorView progressBar,
      LocoAutoCompleteTextView vehicleNumber) {
    this.rootView = rootView;
    this.actionAddVehicle = actionAddVehicle;
    this.buttonDone = buttonDone;
    this.chipGroup = chipGroup;
    this.inputLayoutVehicleNumber = inputLayoutVehicleNumber;
    this.llPlaceholder = llPlaceholder;
    this.progressBar = progressBar;
    this.vehicleNumber = vehicleNumber;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static AddVehicleBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Labeled block: a failed lookup breaks out to the throw below, and full success returns from
    // inside. The code after the block therefore runs only on failure.
    missingId: {
      id = R.id.action_add_vehicle;
      // A null result from ViewFinder.findChildViewById counts as missing. A non-null view of
      // another class fails at this cast with ClassCastException.
      LocoButton actionAddVehicle = (LocoButton) ViewFinder.findChildViewById(rootView, id);
      if (actionAddVehicle == null) {
        break missingId;
      }

      id = R.id.button_done;
      LocoButton buttonDone = (LocoButton) ViewFinder.findChildViewById(rootView, id);
      if (buttonDone == null) {
        break missingId;
      }

      id = R.id.chipGroup;
      ChipGroup chipGroup = (ChipGroup) ViewFinder.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = R.id.input_layout_vehicle_number;
      LocoTextInputLayout inputLayoutVehicleNumber = (LocoTextInputLayout) ViewFinder.findChildViewById(rootView, id);
      if (inputLayoutVehicleNumber == null) {
        break missingId;
      }

      id = R.id.ll_placeholder;
      LinearLayout llPlaceholder = (LinearLayout) ViewFinder.findChildViewById(rootView, id);
      if (llPlaceholder == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LoadingIndicatorView progressBar = (LoadingIndicatorView) ViewFinder.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.vehicle_number;
      LocoAutoCompleteTextView vehicleNumber = (LocoAutoCompleteTextView) ViewFinder.findChildViewById(rootView, id);
      if (vehicleNumber == null) {
        break missingId;
      }

      // The root is cast here, not looked up. A root of another class therefore throws
      // ClassCastException only after all seven children were found.
      return new AddVehicleBinding((ConstraintLayout) rootView, actionAddVehicle, buttonDone,
          chipGroup, inputLayoutVehicleNumber, llPlaceholder, progressBar, vehicleNumber);
    }
    // id still holds the first absent id in lookup order. For example, with action_add_vehicle
    // present and button_done missing, id is R.id.button_done, and getResourceName gives its full
    // name in package:id/button_done form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
