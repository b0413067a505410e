/*
 * Wraps a ConstraintLayout root that holds an expiry date text and a renew action text, built only
 * through bind from an already inflated view. The root itself serves as containerLayout, so only
 * the two text children are looked up.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.ixlevio.common.newWidgets.LocoTextView;
import com.ixlevio.common.widget.LocoBrandColorTextView;
import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

/**
 * Callers reach the root through containerLayout, which is the same view as rootView.
 */
public final class ExpireRenewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout containerLayout;

  @NonNull
  public final LocoTextView expireDateTv;

  @NonNull
  public final LocoBrandColorTextView renewNowTv;

  private ExpireRenewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout containerLayout, @NonNull LocoTextView expireDateTv,
      @NonNull LocoBrandColorTextView renewNowTv) {
    this.rootView = rootView;
    this.containerLayout = containerLayout;
    this.expireDateTv = expireDateTv;
    this.renewNowTv = renewNowTv;
  }

  @NonNull
  public static ExpireRenewBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first one missing is reported by its ID.
    int id;
    missingId: {
      // The root is used directly as containerLayout, so it needs no lookup or null check; a root
      // of another type throws ClassCastException here, before any child lookup.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      id = R.id.expire_date_tv;
      LocoTextView expireDateTv = (LocoTextView) ViewBindings.findChildViewById(rootView, id);
      if (expireDateTv == null) {
        break missingId;
      }

      id = R.id.renew_now_tv;
      LocoBrandColorTextView renewNowTv =
          (LocoBrandColorTextView) ViewBindings.findChildViewById(rootView, id);
      if (renewNowTv == null) {
        break missingId;
      }

      // After this call, rootView and containerLayout refer to the same object.
      return new ExpireRenewBinding((ConstraintLayout) rootView, containerLayout, expireDateTv,
          renewNowTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
