/*
 * Inflates R.layout.dialog_change_radius_nal and wraps five of its child views in typed final
 * fields. Both inflate overloads end in bind. bind finds each child with
 * ViewBindings.findChildViewById and fails on the first missing id with a NullPointerException
 * that names it. It then casts the root to ConstraintLayout. The finished object only hands out
 * references and holds no other state.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.ixlevio.common.widget.LocoTextInputEditText;
import com.ixlevio.common.widget.LocoTextInputLayout;
import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

public final class ChangeRadiusBinding {
  private final ConstraintLayout rootView;

  public final AppCompatTextView headingTv;

  public final LocoTextInputEditText radiusEt;

  public final LocoTextInputLayout radiusTil;

  public final LocoBrandColorTextView tvCancel;

  public final LocoBrandColorTextView tvSaveChanges;

  private ChangeRadiusBinding(ConstraintLayout rootView,
      AppCompatTextView headingTv, LocoTextInputEditText radiusEt,
      LocoTextInputLayout radiusTil, LocoBrandColorTextView tvCancel,
      LocoBrandColorTextView tvSaveChanges) {
    this.rootView = rootView;
    this.headingTv = headingTv;
    this.radiusEt = radiusEt;
    this.radiusTil = radiusTil;
    this.tvCancel = tvCancel;
    this.tvSaveChanges = tvSaveChanges;
  }

  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ChangeRadiusBinding inflate(LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and is attached
    // nowhere. The caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  public static ChangeRadiusBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the parent only supplies layout params.
    // Attaching is done by hand below, so bind always receives the layout's own root rather than
    // the parent, which is what the inflater returns when it attaches.
    View root = inflater.inflate(R.layout.dialog_change_radius_nal, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ChangeRadiusBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // On success the block exits by return. A break lands on the throw, with id still naming the
    // lookup that failed.
    missingId: {
      id = R.id.heading_tv;
      AppCompatTextView headingTv = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headingTv == null) {
        break missingId;
      }

      id = R.id.radius_et;
      LocoTextInputEditText radiusEt = (LocoTextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (radiusEt == null) {
        break missingId;
      }

      id = R.id.radius_til;
      LocoTextInputLayout radiusTil = (LocoTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (radiusTil == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      LocoBrandColorTextView tvCancel = (LocoBrandColorTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_save_changes;
      LocoBrandColorTextView tvSaveChanges = (LocoBrandColorTextView) ViewBindings.findChildViewById(rootView, id);
      if (tvSaveChanges == null) {
        break missingId;
      }

      return new ChangeRadiusBinding((ConstraintLayout) rootView, headingTv, radiusEt, radiusTil,
          tvCancel, tvSaveChanges);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
