/*
 * Binds the add-fuel-capacity dialog layout to typed fields: a LinearLayout row, two heading texts
 * and the cancel and save-changes text views. inflate creates the layout with the inflater and
 * hands its root to bind. bind can also run on a root that was already inflated. It looks up the
 * five children in a fixed order and stops at the first absent one, reporting it by resource name,
 * so a returned binding has every field non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.yamme1.R;

public final class AddFuelCapacityDialogBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final LinearLayout addCapacityLl;

@NonNull
public final LocoBrandColorTextView tvCancel;

@NonNull
public final TextView tvDescription;

@NonNull
public final TextView tvHeading;

@NonNull
public final LocoBrandColorTextView tvSaveChanges;

private AddFuelCapacityDialogBinding(@NonNull ConstraintLayout rootView,
    @NonNull LinearLayout addCapacityLl, @NonNull LocoBrandColorTextView tvCancel,
    @NonNull TextView tvDescription, @NonNull TextView tvHeading,
    @NonNull LocoBrandColorTextView tvSaveChanges) {
  this.rootView = rootView;
  this.addCapacityLl = addCapacityLl;
  this.tvCancel = tvCancel;
  this.tvDescription = tvDescription;
  this.tvHeading = tvHeading;
  this.tvSaveChanges = tvSaveChanges;
}

@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static AddFuelCapacityDialogBinding bind(@NonNull View rootView) {
  // id is declared outside the labeled block so its last assigned value survives the break and
  // identifies which lookup failed.
  int id;
  missingId: {
    id = R.id.add_capacity_ll;
    LinearLayout addCapacityLl = ViewBindings.findChildViewById(rootView, id);
    if (addCapacityLl == null) {
      break missingId;
    }

    id = R.id.tv_cancel;
    LocoBrandColorTextView tvCancel = ViewBindings.findChildViewById(rootView, id);
    if (tvCancel == null) {
      break missingId;
    }

    id = R.id.tv_description;
    TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
    if (tvDescription == null) {
      break missingId;
    }

    id = R.id.tv_heading;
    TextView tvHeading = ViewBindings.findChildViewById(rootView, id);
    if (tvHeading == null) {
      break missingId;
    }

    id = R.id.tv_save_changes;
    LocoBrandColorTextView tvSaveChanges = ViewBindings.findChildViewById(rootView, id);
    if (tvSaveChanges == null) {
      break missingId;
    }

    // Reached only after all five lookups succeed. The root itself must be a ConstraintLayout, or
    // this cast throws ClassCastException.
    return new AddFuelCapacityDialogBinding((ConstraintLayout) rootView, addCapacityLl, tvCancel,
        tvDescription, tvHeading, tvSaveChanges);
  }
  // Converts the numeric ID left in id into its resource name for a readable message; for example,
  // a missing cancel view yields a message ending in the tv_cancel name.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static AddFuelCapacityDialogBinding inflate(@NonNull LayoutInflater inflater) {
  // No parent and no attaching, so the root gets no parent-derived layout parameters until the
  // caller adds it somewhere.
  return inflate(inflater, null, false);
}

@NonNull
public static AddFuelCapacityDialogBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Attachment is always left to the explicit addView below, so the root is never added to a
  // parent twice.
  View root = inflater.inflate(R.layout.dialog_add_fuel_capacity, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
