/*
 * Binds one renewal row. bind looks up six required children with find, in field order, and wraps
 * them together with the root LinearLayout. Both inflate overloads inflate the
 * item_renew_subscription layout, whose name differs from this class's, and pass the row to bind.
 * Every way of building the binding therefore runs the same lookups.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to one row of the renewal list (or its select-all row): check box, vehicle, code, expiry and status.
 */
public final class ItemSubscriptionBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Required like every other view here, so the item_renew_subscription layout must contain
   * select_all_container even for rows that are not the select-all row.
   */
  @NonNull
  public final LinearLayout selectAllContainer;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final TextView titleTv;

  @NonNull
  public final TextView subscriptionIdTv;

  @NonNull
  public final TextView expireDateTv;

  @NonNull
  public final TextView subscriptionStatusTv;

  private ItemSubscriptionBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout selectAllContainer, @NonNull CheckBox checkBox, @NonNull TextView titleTv, @NonNull TextView subscriptionIdTv, @NonNull TextView expireDateTv, @NonNull TextView subscriptionStatusTv) {
    this.rootView = rootView;
    this.selectAllContainer = selectAllContainer;
    this.checkBox = checkBox;
    this.titleTv = titleTv;
    this.subscriptionIdTv = subscriptionIdTv;
    this.expireDateTv = expireDateTv;
    this.subscriptionStatusTv = subscriptionStatusTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static ItemSubscriptionBinding bind(@NonNull View rootView) {
    // Lookups run in this order, so when several IDs are absent the earliest, select_all_container
    // first, is the one reported. Each cast throws ClassCastException if the view under that ID is
    // of another type.
    LinearLayout selectAllContainer = (LinearLayout) find(rootView, R.id.select_all_container);
    CheckBox checkBox = (CheckBox) find(rootView, R.id.check_box);
    TextView titleTv = (TextView) find(rootView, R.id.title_tv);
    TextView subscriptionIdTv = (TextView) find(rootView, R.id.subscription_id_tv);
    TextView expireDateTv = (TextView) find(rootView, R.id.expire_date_tv);
    TextView subscriptionStatusTv = (TextView) find(rootView, R.id.subscription_status_tv);
    // The inflated layout's top view must be a LinearLayout for this cast to succeed.
    return new ItemSubscriptionBinding((LinearLayout) rootView, selectAllContainer, checkBox, titleTv, subscriptionIdTv, expireDateTv, subscriptionStatusTv);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSubscriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the row itself, while the parent still shapes its layout
    // params.
    View root = inflater.inflate(R.layout.item_renew_subscription, parent, false);
    // A true attachToParent needs a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
