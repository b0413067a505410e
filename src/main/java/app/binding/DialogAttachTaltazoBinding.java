/*
 * Inflates or binds the dialog_attach_taltazo layout and exposes its five required children as
 * typed fields. Both inflate overloads end in bind, which resolves the children in a fixed order
 * and throws on the first one that is absent. getRoot returns the same view that bind was given.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

/**
 * Holds the children of dialog_attach_taltazo under a RelativeLayout root. It is constructed only
 * by bind, so no field is null.
 */
public final class DialogAttachTaltazoBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dialogMessage;

  @NonNull
  public final LoadingIndicatorView progressBar;

  @NonNull
  public final LocoBrandColorTextView tvCancel;

  @NonNull
  public final LocoBrandColorTextView tvConfirm;

  @NonNull
  public final TextView tvVehicleNumber;

  private DialogAttachTaltazoBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dialogMessage, @NonNull LoadingIndicatorView progressBar,
      @NonNull LocoBrandColorTextView tvCancel, @NonNull LocoBrandColorTextView tvConfirm,
      @NonNull TextView tvVehicleNumber) {
    this.rootView = rootView;
    this.dialogMessage = dialogMessage;
    this.progressBar = progressBar;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvVehicleNumber = tvVehicleNumber;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAttachTaltazoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the XML layout params of the root are not resolved against a container and
    // the view is not attached, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAttachTaltazoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout's own root rather than the parent;
    // attaching happens below, and bind still receives that root.
    View root = inflater.inflate(R.layout.dialog_attach_taltazo, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent; with a null parent this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAttachTaltazoBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.dialog_message;
      // A view with the right ID but another type fails the cast with ClassCastException rather
      // than reaching this null check.
      TextView dialogMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dialogMessage == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      LoadingIndicatorView progressBar =
          (LoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      LocoBrandColorTextView tvCancel =
          (LocoBrandColorTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      LocoBrandColorTextView tvConfirm =
          (LocoBrandColorTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_vehicle_number;
      TextView tvVehicleNumber = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (tvVehicleNumber == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws.
      return new DialogAttachTaltazoBinding((RelativeLayout) rootView, dialogMessage, progressBar,
          tvCancel, tvConfirm, tvVehicleNumber);
    }
    // id still holds the ID of the lookup that failed, for example R.id.tv_confirm when the first
    // three children were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
