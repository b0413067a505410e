/*
 * Gives typed access to the money request screen inside a NestedScrollView: the balance header, a
 * warning, the amount form, a divider and an included account details block. Both inflate
 * overloads call bind, which looks up the fifteen child views one after another and constructs the
 * binding only after all are found. A single labelled block and a shared id variable turn any miss
 * into one exception naming the view that was missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.yamme1.R;
import databinding.LayoutAccountDetailsBinding;

/**
 * Typed references to fragment_load_money_request: the balance, the add-money form and the account details.
 */
public final class FragmentLoadMoneyRequestBinding {
  /**
   * Set from the view passed to bind, which must be a NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final ConstraintLayout mainCl;

  @NonNull
  public final ProgressBar progressLoader;

  @NonNull
  public final ImageView walletIv;

  @NonNull
  public final TextView accountBalanceTextTv;

  @NonNull
  public final TextView accountBalanceValueTv;

  /**
   * Typed as plain View, so the layout may use any view class here; the same holds for addMoneyCl,
   * addMoneyDividerLayout and orRl.
   */
  @NonNull
  public final View warningRl;

  @NonNull
  public final TextView tvWarningMoneyRequest;

  @NonNull
  public final View addMoneyCl;

  @NonNull
  public final TextView addMoneyHeadingTv;

  @NonNull
  public final TextInputLayout enterAmountLayout;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final Button proceedMoneyButton;

  @NonNull
  public final View addMoneyDividerLayout;

  @NonNull
  public final View orRl;

  /**
   * Binding for the included account details block, built from the view with id
   * account_details_ll.
   */
  @NonNull
  public final LayoutAccountDetailsBinding accountDetailsLl;

  private FragmentLoadMoneyRequestBinding(@NonNull NestedScrollView rootView, @NonNull ConstraintLayout mainCl, @NonNull ProgressBar progressLoader, @NonNull ImageView walletIv, @NonNull TextView accountBalanceTextTv, @NonNull TextView accountBalanceValueTv, @NonNull View warningRl, @NonNull TextView tvWarningMoneyRequest, @NonNull View addMoneyCl, @NonNull TextView addMoneyHeadingTv, @NonNull TextInputLayout enterAmountLayout, @NonNull TextInputEditText etAmount, @NonNull Button proceedMoneyButton, @NonNull View addMoneyDividerLayout, @NonNull View orRl, @NonNull LayoutAccountDetailsBinding accountDetailsLl) {
    this.rootView = rootView;
    this.mainCl = mainCl;
    this.progressLoader = progressLoader;
    this.walletIv = walletIv;
    this.accountBalanceTextTv = accountBalanceTextTv;
    this.accountBalanceValueTv = accountBalanceValueTv;
    this.warningRl = warningRl;
    this.tvWarningMoneyRequest = tvWarningMoneyRequest;
    this.addMoneyCl = addMoneyCl;
    this.addMoneyHeadingTv = addMoneyHeadingTv;
    this.enterAmountLayout = enterAmountLayout;
    this.etAmount = etAmount;
    this.proceedMoneyButton = proceedMoneyButton;
    this.addMoneyDividerLayout = addMoneyDividerLayout;
    this.orRl = orRl;
    this.accountDetailsLl = accountDetailsLl;
  }

  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoadMoneyRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoadMoneyRequestBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false lets parent supply layout params only. addView attaches
    // afterwards when asked, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_load_money_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoadMoneyRequestBinding bind(@NonNull View rootView) {
    // Holds the id being searched. Each step sets it before the lookup so that, after a break, it
    // names the view that was missing.
    int id;
    // Any break leaves this block and falls through to the throw at its end; only a complete run
    // of lookups reaches the return inside.
    missingId: {
      id = R.id.main_cl;
      // The target type is inferred from the local, so a view of another class fails with
      // ClassCastException here rather than being reported as missing.
      ConstraintLayout mainCl = ViewBindings.findChildViewById(rootView, id);
      if (mainCl == null) {
        break missingId;
      }
      id = R.id.progress_loader;
      ProgressBar progressLoader = ViewBindings.findChildViewById(rootView, id);
      if (progressLoader == null) {
        break missingId;
      }
      id = R.id.wallet_iv;
      ImageView walletIv = ViewBindings.findChildViewById(rootView, id);
      if (walletIv == null) {
        break missingId;
      }
      id = R.id.account_balance_text_tv;
      TextView accountBalanceTextTv = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceTextTv == null) {
        break missingId;
      }
      id = R.id.account_balance_value_tv;
      TextView accountBalanceValueTv = ViewBindings.findChildViewById(rootView, id);
      if (accountBalanceValueTv == null) {
        break missingId;
      }
      id = R.id.warning_rl;
      View warningRl = ViewBindings.findChildViewById(rootView, id);
      if (warningRl == null) {
        break missingId;
      }
      id = R.id.tv_warning_money_request;
      TextView tvWarningMoneyRequest = ViewBindings.findChildViewById(rootView, id);
      if (tvWarningMoneyRequest == null) {
        break missingId;
      }
      id = R.id.add_money_cl;
      View addMoneyCl = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyCl == null) {
        break missingId;
      }
      id = R.id.add_money_heading_tv;
      TextView addMoneyHeadingTv = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyHeadingTv == null) {
        break missingId;
      }
      id = R.id.enter_amount_layout;
      TextInputLayout enterAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterAmountLayout == null) {
        break missingId;
      }
      id = R.id.et_amount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }
      id = R.id.proceed_money_button;
      Button proceedMoneyButton = ViewBindings.findChildViewById(rootView, id);
      if (proceedMoneyButton == null) {
        break missingId;
      }
      id = R.id.add_money_divider_layout;
      View addMoneyDividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (addMoneyDividerLayout == null) {
        break missingId;
      }
      id = R.id.or_rl;
      View orRl = ViewBindings.findChildViewById(rootView, id);
      if (orRl == null) {
        break missingId;
      }
      id = R.id.account_details_ll;
      // Taken as plain View because it is passed to LayoutAccountDetailsBinding.bind rather than
      // stored directly.
      View accountDetailsLlView = ViewBindings.findChildViewById(rootView, id);
      if (accountDetailsLlView == null) {
        break missingId;
      }
      // Bound only after its root is found, so the nested binding never receives null.
      LayoutAccountDetailsBinding accountDetailsLl = LayoutAccountDetailsBinding.bind(accountDetailsLlView);
      // The root cast requires the layout's root to be a NestedScrollView.
      return new FragmentLoadMoneyRequestBinding((NestedScrollView) rootView, mainCl, progressLoader, walletIv, accountBalanceTextTv, accountBalanceValueTv, warningRl, tvWarningMoneyRequest, addMoneyCl, addMoneyHeadingTv, enterAmountLayout, etAmount, proceedMoneyButton, addMoneyDividerLayout, orRl, accountDetailsLl);
    }
    // Example: if main_cl through add_money_cl are found but add_money_heading_tv is not, id still
    // holds R.id.add_money_heading_tv and the message gives that view's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
