/*
 * Holds the twenty views of the item_line_item layout that describe one line item: label and value
 * text views for item, duration, validity, quantity, price and total amount; four subscription
 * text views; the price and total groups; and a progress bar. Both inflate overloads inflate that
 * layout and hand its root to bind. bind looks up each view with find in the order the fields are
 * declared, then builds the binding. The root must be a LinearLayout, since bind casts it last.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to one line item of an order: item, duration, validity, quantity, price, total and the subscriptions or assets it renews.
 */
public final class LineItemBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * lineItemLabel is a view apart from the itemLabel/itemName pair below. Each other label field
   * pairs with the value field declared after it.
   */
  @NonNull
  public final TextView lineItemLabel;

  @NonNull
  public final TextView itemLabel;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView durationLabel;

  @NonNull
  public final TextView durationValue;

  @NonNull
  public final TextView validityLabel;

  @NonNull
  public final TextView validityValue;

  @NonNull
  public final TextView quantityLabel;

  @NonNull
  public final TextView quantityValue;

  @NonNull
  public final TextView priceLabel;

  @NonNull
  public final TextView priceValue;

  @NonNull
  public final TextView totalAmountLabel;

  @NonNull
  public final TextView totalAmountValue;

  /**
   * The four subscription text views are subscriptionsTv, two single-item views and
   * moreSubscriptionItemsTv. bind requires all four, so the layout must declare each of them.
   */
  @NonNull
  public final TextView subscriptionsTv;

  @NonNull
  public final TextView subscriptionItemOneTv;

  @NonNull
  public final TextView subscriptionItemTwoTv;

  @NonNull
  public final TextView moreSubscriptionItemsTv;

  /**
   * Containers around the price and total-amount views. bind only checks that they exist and that
   * they cast to LinearLayout.
   */
  @NonNull
  public final LinearLayout priceViewsGroup;

  @NonNull
  public final LinearLayout totalAmountViewsGroup;

  /**
   * A ProgressBar here, unlike the LinearLayout of the same name in MaintenanceBinding.
   */
  @NonNull
  public final ProgressBar llLoader;

  /**
   * Parameters follow the field order, and bind passes its locals in that same order. Most of them
   * are TextViews, so swapping two arguments would still compile and silently mislabel the fields.
   */
  private LineItemBinding(@NonNull LinearLayout rootView, @NonNull TextView lineItemLabel, @NonNull TextView itemLabel, @NonNull TextView itemName, @NonNull TextView durationLabel, @NonNull TextView durationValue, @NonNull TextView validityLabel, @NonNull TextView validityValue, @NonNull TextView quantityLabel, @NonNull TextView quantityValue, @NonNull TextView priceLabel, @NonNull TextView priceValue, @NonNull TextView totalAmountLabel, @NonNull TextView totalAmountValue, @NonNull TextView subscriptionsTv, @NonNull TextView subscriptionItemOneTv, @NonNull TextView subscriptionItemTwoTv, @NonNull TextView moreSubscriptionItemsTv, @NonNull LinearLayout priceViewsGroup, @NonNull LinearLayout totalAmountViewsGroup, @NonNull ProgressBar llLoader) {
    this.rootView = rootView;
    this.lineItemLabel = lineItemLabel;
    this.itemLabel = itemLabel;
    this.itemName = itemName;
    this.durationLabel = durationLabel;
    this.durationValue = durationValue;
    this.validityLabel = validityLabel;
    this.validityValue = validityValue;
    this.quantityLabel = quantityLabel;
    this.quantityValue = quantityValue;
    this.priceLabel = priceLabel;
    this.priceValue = priceValue;
    this.totalAmountLabel = totalAmountLabel;
    this.totalAmountValue = totalAmountValue;
    this.subscriptionsTv = subscriptionsTv;
    this.subscriptionItemOneTv = subscriptionItemOneTv;
    this.subscriptionItemTwoTv = subscriptionItemTwoTv;
    this.moreSubscriptionItemsTv = moreSubscriptionItemsTv;
    this.priceViewsGroup = priceViewsGroup;
    this.totalAmountViewsGroup = totalAmountViewsGroup;
    this.llLoader = llLoader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static LineItemBinding bind(@NonNull View rootView) {
    // find's result is cast right away, so an ID bound to another view type fails with a
    // ClassCastException here rather than later at first use.
    TextView lineItemLabel = (TextView) find(rootView, R.id.line_item_label);
    TextView itemLabel = (TextView) find(rootView, R.id.item_label);
    TextView itemName = (TextView) find(rootView, R.id.item_name);
    TextView durationLabel = (TextView) find(rootView, R.id.duration_label);
    TextView durationValue = (TextView) find(rootView, R.id.duration_value);
    TextView validityLabel = (TextView) find(rootView, R.id.validity_label);
    TextView validityValue = (TextView) find(rootView, R.id.validity_value);
    TextView quantityLabel = (TextView) find(rootView, R.id.quantity_label);
    TextView quantityValue = (TextView) find(rootView, R.id.quantity_value);
    TextView priceLabel = (TextView) find(rootView, R.id.price_label);
    TextView priceValue = (TextView) find(rootView, R.id.price_value);
    TextView totalAmountLabel = (TextView) find(rootView, R.id.total_amount_label);
    TextView totalAmountValue = (TextView) find(rootView, R.id.total_amount_value);
    TextView subscriptionsTv = (TextView) find(rootView, R.id.subscriptions_tv);
    TextView subscriptionItemOneTv = (TextView) find(rootView, R.id.subscription_item_one_tv);
    TextView subscriptionItemTwoTv = (TextView) find(rootView, R.id.subscription_item_two_tv);
    TextView moreSubscriptionItemsTv = (TextView) find(rootView, R.id.more_subscription_items_tv);
    LinearLayout priceViewsGroup = (LinearLayout) find(rootView, R.id.price_views_group);
    LinearLayout totalAmountViewsGroup = (LinearLayout) find(rootView, R.id.total_amount_views_group);
    ProgressBar llLoader = (ProgressBar) find(rootView, R.id.ll_loader);
    // The root cast comes only after every child lookup, so a missing child is reported before a
    // wrong root type.
    return new LineItemBinding((LinearLayout) rootView, lineItemLabel, itemLabel, itemName, durationLabel, durationValue, validityLabel, validityValue, quantityLabel, quantityValue, priceLabel, priceValue, totalAmountLabel, totalAmountValue, subscriptionsTv, subscriptionItemOneTv, subscriptionItemTwoTv, moreSubscriptionItemsTv, priceViewsGroup, totalAmountViewsGroup, llLoader);
  }

  @NonNull
  public static LineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LineItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout resource is item_line_item, not a name matching this class.
    View root = inflater.inflate(R.layout.item_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
