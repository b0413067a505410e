/*
 * Wraps the out-of-order dialog layout, exposing its title, description and got-it button as typed
 * fields. inflate creates the layout from resources and passes the root to bind. bind checks the
 * three children in order and throws with the resource name of the first one not found. A returned
 * binding therefore always has all three views set.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.newWidgets.LocoPrimaryButton;
import com.ixlevio.common.newWidgets.LocoTextView;
import com.yamme1.R;

public final class OutOfOrderDialogBinding {
@NonNull
private final ConstraintLayout rootView;

@NonNull
public final LocoTextView descriptionTv;

@NonNull
public final LocoPrimaryButton gotItButton;

@NonNull
public final LocoTextView titleTv;

private OutOfOrderDialogBinding(@NonNull ConstraintLayout rootView,
    @NonNull LocoTextView descriptionTv, @NonNull LocoPrimaryButton gotItButton,
    @NonNull LocoTextView titleTv) {
  this.rootView = rootView;
  this.descriptionTv = descriptionTv;
  this.gotItButton = gotItButton;
  this.titleTv = titleTv;
}

@NonNull
public ConstraintLayout getRoot() {
  return rootView;
}

@NonNull
public static OutOfOrderDialogBinding bind(@NonNull View rootView) {
  int id;
  // Each failed lookup breaks out of this block with id still holding the ID just searched, and
  // the code after the block turns that ID into the error message.
  missingId: {
    id = R.id.description_tv;
    LocoTextView descriptionTv = ViewBindings.findChildViewById(rootView, id);
    if (descriptionTv == null) {
      break missingId;
    }

    id = R.id.got_it_button;
    LocoPrimaryButton gotItButton = ViewBindings.findChildViewById(rootView, id);
    if (gotItButton == null) {
      break missingId;
    }

    id = R.id.title_tv;
    LocoTextView titleTv = ViewBindings.findChildViewById(rootView, id);
    if (titleTv == null) {
      break missingId;
    }

    // Requires the inflated root to be a ConstraintLayout; any other root type fails with
    // ClassCastException.
    return new OutOfOrderDialogBinding((ConstraintLayout) rootView, descriptionTv, gotItButton,
        titleTv);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static OutOfOrderDialogBinding inflate(@NonNull LayoutInflater inflater) {
  // Inflates with no parent and without attaching, for callers that place the root themselves.
  return inflate(inflater, null, false);
}

@NonNull
public static OutOfOrderDialogBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.dialog_out_of_order, parent, false);
  if (attachToParent) {
    // Callers passing attachToParent as true must supply a non-null parent, since it is used
    // directly here.
    parent.addView(root);
  }
  return bind(root);
}
}
