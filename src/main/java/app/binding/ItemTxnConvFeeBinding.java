/*
 * Binds one payment-mode row of item_txn_conv_fee: a title, a subtitle, a fee and a total text
 * view under a LinearLayout root. Both inflate overloads end in bind, which looks up the four
 * views in order. bind stops at the first one missing and throws a NullPointerException carrying
 * that view's resource name.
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
 * Typed references to item_txn_conv_fee: one payment mode, its fee and the total to pay with it.
 */
public final class ItemTxnConvFeeBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPaymentMethodTitle;

  @NonNull
  public final TextView tvPaymentMethodSubtitle;

  @NonNull
  public final TextView tvConvenienceFee;

  @NonNull
  public final TextView tvTotalAmount;

  private ItemTxnConvFeeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPaymentMethodTitle, @NonNull TextView tvPaymentMethodSubtitle, @NonNull TextView tvConvenienceFee, @NonNull TextView tvTotalAmount) {
    this.rootView = rootView;
    this.tvPaymentMethodTitle = tvPaymentMethodTitle;
    this.tvPaymentMethodSubtitle = tvPaymentMethodSubtitle;
    this.tvConvenienceFee = tvConvenienceFee;
    this.tvTotalAmount = tvTotalAmount;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTxnConvFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTxnConvFeeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the row itself, while the parent still decides its layout
    // params.
    View root = inflater.inflate(R.layout.item_txn_conv_fee, parent, false);
    // A true attachToParent needs a non-null parent, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTxnConvFeeBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it names the view that failed. For example, a
    // layout without tv_convenience_fee yields a message naming tv_convenience_fee, and
    // tv_total_amount is never looked up.
    missingId: {
      id = R.id.tv_payment_method_title;
      TextView tvPaymentMethodTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodTitle == null) {
        break missingId;
      }
      id = R.id.tv_payment_method_subtitle;
      TextView tvPaymentMethodSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentMethodSubtitle == null) {
        break missingId;
      }
      id = R.id.tv_convenience_fee;
      TextView tvConvenienceFee = ViewBindings.findChildViewById(rootView, id);
      if (tvConvenienceFee == null) {
        break missingId;
      }
      id = R.id.tv_total_amount;
      TextView tvTotalAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount == null) {
        break missingId;
      }
      // This is reached only when all four views were found. The root must be a LinearLayout, or
      // the cast throws ClassCastException.
      return new ItemTxnConvFeeBinding((LinearLayout) rootView, tvPaymentMethodTitle, tvPaymentMethodSubtitle, tvConvenienceFee, tvTotalAmount);
    }
    // getResourceName turns the failed numeric ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
