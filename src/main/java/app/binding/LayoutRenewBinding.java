/*
 * Holds the views of layout_renew: an inner LinearLayout, a renew text view and a subscription
 * text view. inflate inflates the layout and calls bind. bind checks renew_layout, renew_button
 * and renew_subscription_tv in that order, stops at the first one it does not find and reports
 * that ID through the exception message. The root view itself must be a LinearLayout, as bind
 * casts it.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to layout_renew: the expired vehicle's notice with its buttons.
 */
public final class LayoutRenewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout renewLayout;

  @NonNull
  public final TextView renewButton;

  @NonNull
  public final TextView renewSubscriptionTv;

  private LayoutRenewBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout renewLayout, @NonNull TextView renewButton, @NonNull TextView renewSubscriptionTv) {
    this.rootView = rootView;
    this.renewLayout = renewLayout;
    this.renewButton = renewButton;
    this.renewSubscriptionTv = renewSubscriptionTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRenewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRenewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_renew, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRenewBinding bind(@NonNull View rootView) {
    // id is assigned before each lookup, so after a break out of the labeled block it still names
    // the view that was missing. getResourceName turns it into the package:type/entry form used in
    // the message.
    int id;
    missingId: {
      id = R.id.renew_layout;
      LinearLayout renewLayout = ViewBindings.findChildViewById(rootView, id);
      if (renewLayout == null) {
        break missingId;
      }
      id = R.id.renew_button;
      TextView renewButton = ViewBindings.findChildViewById(rootView, id);
      if (renewButton == null) {
        break missingId;
      }
      id = R.id.renew_subscription_tv;
      TextView renewSubscriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (renewSubscriptionTv == null) {
        break missingId;
      }
      // Reached only when all three lookups succeeded.
      return new LayoutRenewBinding((LinearLayout) rootView, renewLayout, renewButton, renewSubscriptionTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
