/*
 * Wraps R.layout.select_payment_mode_fragment, whose root is a ScrollView, in eight typed child
 * fields. Only the three-argument inflate exists, so callers always give a parent, which may be
 * null, and an attach flag. Both paths end in bind, which looks up the children in a fixed order.
 * bind throws a NullPointerException naming the first missing id, or ClassCastException if a child
 * or the root has another class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.ixlevio.common.animation.indicators.LoadingIndicatorView;
import com.ixlevio.common.widget.LocoButton;
import com.yamme1.R;

import androidx.viewbinding.ViewBindings;

public final class SelectPaymentModeBinding {
  /**
   * Typed ScrollView because bind casts the passed root to that class, and getRoot returns the
   * same type.
   */
  private final ScrollView rootView;

  public final LocoButton addMoneyButton;

  public final RecyclerView disabledPaymentModeRv;

  public final TextView errorMsgTv;

  /**
   * A ConstraintLayout found below the root under mainCl, so it is distinct from the ScrollView
   * root.
   */
  public final ConstraintLayout mainCl;

  public final RecyclerView paymentModeRv;

  public final LoadingIndicatorView progressLoader;

  public final TextView textView14;

  /**
   * The field name and the id differ: this field is filled from the lookup of R.id.txnFeeValueTv.
   */
  public final TextView txnFeeValue;

  private SelectPaymentModeBinding(ScrollView rootView,
      LocoButton addMoneyButton, RecyclerView disabledPaymentModeRv,
      TextView errorMsgTv, ConstraintLayout mainCl,
      RecyclerView paymentModeRv, LoadingIndicatorView progressLoader,
      TextView textView14, TextView txnFeeValue) {
    this.rootView = rootView;
    this.addMoneyButton = addMoneyButton;
    this.disabledPaymentModeRv = disabledPaymentModeRv;
    this.errorMsgTv = errorMsgTv;
    this.mainCl = mainCl;
    this.paymentModeRv = paymentModeRv;
    this.progressLoader = progressLoader;
    this.textView14 = textView14;
    this.txnFeeValue = txnFeeValue;
  }

  public ScrollView getRoot() {
    return rootView;
  }

  public static SelectPaymentModeBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // parent may be null here. It only provides layout params, and attaching happens by hand
    // below.
    View root = inflater.inflate(R.layout.select_payment_mode_fragment, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  public static SelectPaymentModeBinding bind(View rootView) {
    // Each lookup stores its id first so a missing view can be named in the exception.
    int id;
    // Success returns from inside the block. A break falls through to the throw, with id naming
    // the failed lookup.
    missingId: {
      id = R.id.addMoneyButton;
      LocoButton addMoneyButton = (LocoButton) ViewBindings.findChildViewById(rootView, id);
      if (addMoneyButton == null) {
        break missingId;
      }

      id = R.id.disabledPaymentModeRv;
      RecyclerView disabledPaymentModeRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (disabledPaymentModeRv == null) {
        break missingId;
      }

      id = R.id.errorMsgTv;
      TextView errorMsgTv = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (errorMsgTv == null) {
        break missingId;
      }

      id = R.id.mainCl;
      ConstraintLayout mainCl = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainCl == null) {
        break missingId;
      }

      id = R.id.paymentModeRv;
      RecyclerView paymentModeRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (paymentModeRv == null) {
        break missingId;
      }

      id = R.id.progressLoader;
      LoadingIndicatorView progressLoader = (LoadingIndicatorView) ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }

      id = R.id.textView14;
      TextView textView14 = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView14 == null) {
        break missingId;
      }

      // If the seven earlier views exist and this one does not, the exception names txnFeeValueTv,
      // not txnFeeValue.
      id = R.id.txnFeeValueTv;
      TextView txnFeeValue = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (txnFeeValue == null) {
        break missingId;
      }

      // The ScrollView cast comes last, so a root of another class fails only after all eight
      // children were found.
      return new SelectPaymentModeBinding((ScrollView) rootView, addMoneyButton,
          disabledPaymentModeRv, errorMsgTv, mainCl, paymentModeRv, progressLoader, textView14,
          txnFeeValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
