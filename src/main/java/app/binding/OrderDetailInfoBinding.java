/*
 * Binds the order section shown inside the order detail screen. It holds a container plus ten text
 * views that pair up by name: type, created, updated, order status and payment status. bind
 * resolves all eleven in declaration order through find, and the constructor only stores them.
 * Both inflate overloads produce the view and then call bind, and OrderDetailBinding calls bind
 * directly on a section that is already inflated.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/**
 * Typed references to the order section of the order detail: type, dates and the order and payment status chips.
 */
public final class OrderDetailInfoBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A separate field from the root: the root is whatever view bind receives, while this is the
   * child carrying the order_detail_container id.
   */
  @NonNull
  public final LinearLayout orderDetailContainer;

  @NonNull
  public final TextView orderTypeTv;

  @NonNull
  public final TextView orderTypeValueTv;

  @NonNull
  public final TextView createdAtTv;

  @NonNull
  public final TextView createAtDateTv;

  @NonNull
  public final TextView updatedAtTv;

  @NonNull
  public final TextView lastUpdatedAtTv;

  @NonNull
  public final TextView orderStatusTv;

  @NonNull
  public final TextView orderStatusValueTv;

  @NonNull
  public final TextView paymentStatusTv;

  @NonNull
  public final TextView paymentStatusValueTv;

  private OrderDetailInfoBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout orderDetailContainer, @NonNull TextView orderTypeTv, @NonNull TextView orderTypeValueTv, @NonNull TextView createdAtTv, @NonNull TextView createAtDateTv, @NonNull TextView updatedAtTv, @NonNull TextView lastUpdatedAtTv, @NonNull TextView orderStatusTv, @NonNull TextView orderStatusValueTv, @NonNull TextView paymentStatusTv, @NonNull TextView paymentStatusValueTv) {
    this.rootView = rootView;
    this.orderDetailContainer = orderDetailContainer;
    this.orderTypeTv = orderTypeTv;
    this.orderTypeValueTv = orderTypeValueTv;
    this.createdAtTv = createdAtTv;
    this.createAtDateTv = createAtDateTv;
    this.updatedAtTv = updatedAtTv;
    this.lastUpdatedAtTv = lastUpdatedAtTv;
    this.orderStatusTv = orderStatusTv;
    this.orderStatusValueTv = orderStatusValueTv;
    this.paymentStatusTv = paymentStatusTv;
    this.paymentStatusValueTv = paymentStatusValueTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static OrderDetailInfoBinding bind(@NonNull View rootView) {
    // Each lookup below is cast to the type its field declares, so a view with the right id but a
    // different class fails here with a ClassCastException rather than later.
    LinearLayout orderDetailContainer = (LinearLayout) find(rootView, R.id.order_detail_container);
    TextView orderTypeTv = (TextView) find(rootView, R.id.order_type_tv);
    TextView orderTypeValueTv = (TextView) find(rootView, R.id.order_type_value_tv);
    TextView createdAtTv = (TextView) find(rootView, R.id.created_at_tv);
    TextView createAtDateTv = (TextView) find(rootView, R.id.create_at_date_tv);
    TextView updatedAtTv = (TextView) find(rootView, R.id.updated_at_tv);
    TextView lastUpdatedAtTv = (TextView) find(rootView, R.id.last_updated_at_tv);
    TextView orderStatusTv = (TextView) find(rootView, R.id.order_status_tv);
    TextView orderStatusValueTv = (TextView) find(rootView, R.id.order_status_value_tv);
    TextView paymentStatusTv = (TextView) find(rootView, R.id.payment_status_tv);
    TextView paymentStatusValueTv = (TextView) find(rootView, R.id.payment_status_value_tv);
    // Reached only when all eleven lookups have succeeded; the root itself must be a LinearLayout.
    return new OrderDetailInfoBinding((LinearLayout) rootView, orderDetailContainer, orderTypeTv, orderTypeValueTv, createdAtTv, createAtDateTv, updatedAtTv, lastUpdatedAtTv, orderStatusTv, orderStatusValueTv, paymentStatusTv, paymentStatusValueTv);
  }

  @NonNull
  public static OrderDetailInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form builds the section with no parent and no attachment, so the caller has
    // to add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderDetailInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, then added by hand only when attachToParent is set; a true flag with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_order_detail_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
