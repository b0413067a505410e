/*
 * Typed holder for the layout_multiple_subscription_selected layout, which pairs an "expired" set
 * of views with an "expiring" set; each set has a Group, a separator, an amount text and a label
 * text. inflate creates the tree and passes it to bind. bind resolves eight child ids in a fixed
 * order and builds the holder only when every one is present. The root must be a ConstraintLayout,
 * because bind casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.newWidgets.LocoSeparator;
import com.ixlevio.common.newWidgets.LocoTextView;
import com.yamme1.R;

public final class SubscriptionSelectedBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Group expiredGroup;

  @NonNull
  public final Group expiringGroup;

  @NonNull
  public final LocoSeparator expiredSeparator;

  @NonNull
  public final LocoSeparator expiringSeparator;

  @NonNull
  public final LocoTextView expiredAmount;

  @NonNull
  public final LocoTextView expiringAmount;

  @NonNull
  public final LocoTextView expiredLabel;

  @NonNull
  public final LocoTextView expiringLabel;

  private SubscriptionSelectedBinding(@NonNull ConstraintLayout rootView,
      @NonNull Group expiredGroup, @NonNull Group expiringGroup,
      @NonNull LocoSeparator expiredSeparator, @NonNull LocoSeparator expiringSeparator,
      @NonNull LocoTextView expiredAmount, @NonNull LocoTextView expiringAmount,
      @NonNull LocoTextView expiredLabel, @NonNull LocoTextView expiringLabel) {
    this.rootView = rootView;
    this.expiredGroup = expiredGroup;
    this.expiringGroup = expiringGroup;
    this.expiredSeparator = expiredSeparator;
    this.expiringSeparator = expiringSeparator;
    this.expiredAmount = expiredAmount;
    this.expiringAmount = expiringAmount;
    this.expiredLabel = expiredLabel;
    this.expiringLabel = expiringLabel;
  }

  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionSelectedBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching, so the returned root has no container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionSelectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach. Attaching is done separately below so that bind
    // always receives the inflated layout root rather than the parent.
    View root = inflater.inflate(R.layout.layout_multiple_subscription_selected, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubscriptionSelectedBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break leaves id pointing at the missing view. Example:
    // if only tv_expired_amount is absent, the two groups and two separators resolve, id becomes
    // R.id.tv_expired_amount, and the remaining three ids are never searched.
    missingId: {
      id = R.id.expired_view_group;
      Group expiredGroup = ViewBindings.findChildViewById(rootView, id);
      if (expiredGroup == null) {
        break missingId;
      }

      id = R.id.expiring_view_group;
      Group expiringGroup = ViewBindings.findChildViewById(rootView, id);
      if (expiringGroup == null) {
        break missingId;
      }

      id = R.id.separator_expired;
      LocoSeparator expiredSeparator = ViewBindings.findChildViewById(rootView, id);
      if (expiredSeparator == null) {
        break missingId;
      }

      id = R.id.separator_expiring;
      LocoSeparator expiringSeparator = ViewBindings.findChildViewById(rootView, id);
      if (expiringSeparator == null) {
        break missingId;
      }

      id = R.id.tv_expired_amount;
      LocoTextView expiredAmount = ViewBindings.findChildViewById(rootView, id);
      if (expiredAmount == null) {
        break missingId;
      }

      id = R.id.tv_expiring_amount;
      LocoTextView expiringAmount = ViewBindings.findChildViewById(rootView, id);
      if (expiringAmount == null) {
        break missingId;
      }

      id = R.id.tv_label_expired;
      LocoTextView expiredLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiredLabel == null) {
        break missingId;
      }

      id = R.id.tv_label_expiring;
      LocoTextView expiringLabel = ViewBindings.findChildViewById(rootView, id);
      if (expiringLabel == null) {
        break missingId;
      }

      return new SubscriptionSelectedBinding((ConstraintLayout) rootView, expiredGroup,
          expiringGroup, expiredSeparator, expiringSeparator, expiredAmount, expiringAmount,
          expiredLabel, expiringLabel);
    }
    // getResourceName gives the full "package:type/entry" name of the id, which is appended to the
    // fixed message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
