/*
 * Holds the payment-detail layout's views so callers can fill in transaction, mode, amount, time
 * and receipt values. inflate builds the layout from its resource and hands the root to bind. bind
 * resolves fourteen views through the shared find lookup in a fixed order and passes them, with
 * the root, to the private constructor. Every field is final, so each keeps the view found at bind
 * time.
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
 * Typed references to the payment section of the order detail: transaction, mode, amount, payment time and receipt.
 */
public final class PaymentDetailBinding {
  /**
   * The view passed to bind, cast to LinearLayout; kept private so callers reach it only through
   * getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paymentDetailContainer;

  @NonNull
  public final LinearLayout paymentViewsGroup;

  @NonNull
  public final LinearLayout attachmentViewsGroup;

  @NonNull
  public final TextView paymentDetailsTv;

  @NonNull
  public final TextView transactionIdTv;

  @NonNull
  public final TextView transactionIdValueTv;

  @NonNull
  public final TextView paymentModeTv;

  @NonNull
  public final TextView paymentModeValueTv;

  @NonNull
  public final TextView amountTv;

  @NonNull
  public final TextView amountValueTv;

  @NonNull
  public final TextView paymentTimeTv;

  @NonNull
  public final TextView paymentTimeValueTv;

  @NonNull
  public final TextView attachmentTv;

  @NonNull
  public final TextView attachmentValueTv;

  private PaymentDetailBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout paymentDetailContainer, @NonNull LinearLayout paymentViewsGroup, @NonNull LinearLayout attachmentViewsGroup, @NonNull TextView paymentDetailsTv, @NonNull TextView transactionIdTv, @NonNull TextView transactionIdValueTv, @NonNull TextView paymentModeTv, @NonNull TextView paymentModeValueTv, @NonNull TextView amountTv, @NonNull TextView amountValueTv, @NonNull TextView paymentTimeTv, @NonNull TextView paymentTimeValueTv, @NonNull TextView attachmentTv, @NonNull TextView attachmentValueTv) {
    this.rootView = rootView;
    this.paymentDetailContainer = paymentDetailContainer;
    this.paymentViewsGroup = paymentViewsGroup;
    this.attachmentViewsGroup = attachmentViewsGroup;
    this.paymentDetailsTv = paymentDetailsTv;
    this.transactionIdTv = transactionIdTv;
    this.transactionIdValueTv = transactionIdValueTv;
    this.paymentModeTv = paymentModeTv;
    this.paymentModeValueTv = paymentModeValueTv;
    this.amountTv = amountTv;
    this.amountValueTv = amountValueTv;
    this.paymentTimeTv = paymentTimeTv;
    this.paymentTimeValueTv = paymentTimeValueTv;
    this.attachmentTv = attachmentTv;
    this.attachmentValueTv = attachmentValueTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static PaymentDetailBinding bind(@NonNull View rootView) {
    // The order of these lookups sets which id an error names: find throws at the first absent
    // one, so later views are never looked up. find also accepts the root itself when its id
    // matches, which a search of descendants alone would not.
    LinearLayout paymentDetailContainer = (LinearLayout) find(rootView, R.id.payment_detail_container);
    LinearLayout paymentViewsGroup = (LinearLayout) find(rootView, R.id.payment_views_group);
    LinearLayout attachmentViewsGroup = (LinearLayout) find(rootView, R.id.attachment_views_group);
    TextView paymentDetailsTv = (TextView) find(rootView, R.id.payment_details_tv);
    TextView transactionIdTv = (TextView) find(rootView, R.id.transaction_id_tv);
    TextView transactionIdValueTv = (TextView) find(rootView, R.id.transaction_id_value_tv);
    TextView paymentModeTv = (TextView) find(rootView, R.id.payment_mode_tv);
    TextView paymentModeValueTv = (TextView) find(rootView, R.id.payment_mode_value_tv);
    TextView amountTv = (TextView) find(rootView, R.id.amount_tv);
    TextView amountValueTv = (TextView) find(rootView, R.id.amount_value_tv);
    TextView paymentTimeTv = (TextView) find(rootView, R.id.payment_time_tv);
    TextView paymentTimeValueTv = (TextView) find(rootView, R.id.payment_time_value_tv);
    TextView attachmentTv = (TextView) find(rootView, R.id.attachment_tv);
    TextView attachmentValueTv = (TextView) find(rootView, R.id.attachment_value_tv);
    // The root is cast, not looked up, so bind fails with ClassCastException unless the view
    // passed in is a LinearLayout.
    return new PaymentDetailBinding((LinearLayout) rootView, paymentDetailContainer, paymentViewsGroup, attachmentViewsGroup, paymentDetailsTv, transactionIdTv, transactionIdValueTv, paymentModeTv, paymentModeValueTv, amountTv, amountValueTv, paymentTimeTv, paymentTimeValueTv, attachmentTv, attachmentValueTv);
  }

  @NonNull
  public static PaymentDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has no container to turn the root's layout_ attributes into
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaymentDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than the
    // parent, which bind needs for its cast; the parent still supplies layout params, and the add
    // below does the attaching.
    View root = inflater.inflate(R.layout.layout_payment_detail, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, since it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }
}
