/*
 * Binds one row of the order list. bind resolves the row's ten child views through find in field
 * order and casts each one to its declared type; the private constructor only stores them, so a
 * binding exists only once every view has been found. The inflate overloads create
 * item_order_list, attach it when asked, and bind it.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to one row of the order list: type, id, dates, status chip and the Pay Now button.
 */
public final class OrderListItemBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView orderTypeTv;

  @NonNull
  public final TextView orderIdTv;

  @NonNull
  public final TextView createdLabelTv;

  @NonNull
  public final TextView createdAtTv;

  @NonNull
  public final TextView updatedLabelTv;

  @NonNull
  public final TextView updatedAtTv;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView noActionAvailableTv;

  @NonNull
  public final Button payNowBtn;

  /**
   * A child layout separate from the row's root, carrying the item_click_view id; it is looked up
   * last.
   */
  @NonNull
  public final LinearLayout itemClickView;

  private OrderListItemBinding(@NonNull LinearLayout rootView, @NonNull TextView orderTypeTv, @NonNull TextView orderIdTv, @NonNull TextView createdLabelTv, @NonNull TextView createdAtTv, @NonNull TextView updatedLabelTv, @NonNull TextView updatedAtTv, @NonNull TextView statusTv, @NonNull TextView noActionAvailableTv, @NonNull Button payNowBtn, @NonNull LinearLayout itemClickView) {
    this.rootView = rootView;
    this.orderTypeTv = orderTypeTv;
    this.orderIdTv = orderIdTv;
    this.createdLabelTv = createdLabelTv;
    this.createdAtTv = createdAtTv;
    this.updatedLabelTv = updatedLabelTv;
    this.updatedAtTv = updatedAtTv;
    this.statusTv = statusTv;
    this.noActionAvailableTv = noActionAvailableTv;
    this.payNowBtn = payNowBtn;
    this.itemClickView = itemClickView;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static OrderListItemBinding bind(@NonNull View rootView) {
    // The lookups run in this order, so when several views are missing the exception names the
    // order type text's id first.
    TextView orderTypeTv = (TextView) find(rootView, R.id.order_type_tv);
    TextView orderIdTv = (TextView) find(rootView, R.id.order_id_tv);
    TextView createdLabelTv = (TextView) find(rootView, R.id.created_label_tv);
    TextView createdAtTv = (TextView) find(rootView, R.id.created_at_tv);
    TextView updatedLabelTv = (TextView) find(rootView, R.id.updated_label_tv);
    TextView updatedAtTv = (TextView) find(rootView, R.id.updated_at_tv);
    TextView statusTv = (TextView) find(rootView, R.id.status_tv);
    TextView noActionAvailableTv = (TextView) find(rootView, R.id.no_action_available_tv);
    // The pay control must be a Button or a subclass of it, or this cast throws.
    Button payNowBtn = (Button) find(rootView, R.id.pay_now_btn);
    LinearLayout itemClickView = (LinearLayout) find(rootView, R.id.item_click_view);
    return new OrderListItemBinding((LinearLayout) rootView, orderTypeTv, orderIdTv, createdLabelTv, createdAtTv, updatedLabelTv, updatedAtTv, statusTv, noActionAvailableTv, payNowBtn, itemClickView);
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the row detached, with no parent to take layout params from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it supplies layout params for the row's root; the row is added to it
    // only when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
