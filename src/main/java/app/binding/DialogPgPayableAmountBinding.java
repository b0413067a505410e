/*
 * Wraps the payable-amount dialog. inflate builds the layout, optionally adds it to a parent and
 * calls bind. bind checks the amount title, fee list, close icon and pay button in order, then
 * casts the root to LinearLayout before the private constructor stores them.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to dialog_pg_payable_amount: the amount to pay, the fee of each payment mode, close and pay.
 */
public final class DialogPgPayableAmountBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmountTitle;

  @NonNull
  public final RecyclerView rvFeeDetails;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final Button btnPay;

  private DialogPgPayableAmountBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmountTitle, @NonNull RecyclerView rvFeeDetails, @NonNull ImageView btnClose, @NonNull Button btnPay) {
    this.rootView = rootView;
    this.tvAmountTitle = tvAmountTitle;
    this.rvFeeDetails = rvFeeDetails;
    this.btnClose = btnClose;
    this.btnPay = btnPay;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPgPayableAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPgPayableAmountBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the root its layout params; attaching is left to the addView step.
    View root = inflater.inflate(R.layout.dialog_pg_payable_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPgPayableAmountBinding bind(@NonNull View rootView) {
    // id always holds the id last looked up. Each failed check breaks out of the labeled block
    // with it, and the code after the block turns it into the message.
    int id;
    missingId: {
      id = R.id.tv_amount_title;
      TextView tvAmountTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAmountTitle == null) {
        break missingId;
      }
      // For example, if rv_fee_details is absent, id is R.id.rv_fee_details at the break and the
      // message names that resource. btn_close and btn_pay are then never looked up.
      id = R.id.rv_fee_details;
      RecyclerView rvFeeDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvFeeDetails == null) {
        break missingId;
      }
      id = R.id.btn_close;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }
      id = R.id.btn_pay;
      Button btnPay = ViewBindings.findChildViewById(rootView, id);
      if (btnPay == null) {
        break missingId;
      }
      // This is reached only when all four were found, and the cast requires the root to be a
      // LinearLayout.
      return new DialogPgPayableAmountBinding((LinearLayout) rootView, tvAmountTitle, rvFeeDetails, btnClose, btnPay);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
