/*
 * Binds the inflated wallet card layout to its views. inflate builds the view tree and hands it to
 * bind. bind looks up the seven child views by id in a fixed order and wraps them, with the root,
 * in a holder whose fields are all final. A caller that already has the card's view calls bind
 * directly. If a child is absent, binding stops and reports the resource name of the first id that
 * was not found.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to item_yes_wallet_card: a wallet's card on the dashboard, with its balance rule.
 */
public final class YesWalletCardBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView walletIconIv;

  @NonNull
  public final TextView walletTitleTv;

  @NonNull
  public final TextView walletBalanceTv;

  @NonNull
  public final TextView passbookButton;

  @NonNull
  public final View separator;

  @NonNull
  public final View faqLayout;

  @NonNull
  public final TextView mabOrMmbFaqTv;

  /**
   * Private, so bind is the only way to get an instance, and every field it sets has already been
   * found.
   */
  private YesWalletCardBinding(@NonNull LinearLayout rootView, @NonNull ImageView walletIconIv, @NonNull TextView walletTitleTv, @NonNull TextView walletBalanceTv, @NonNull TextView passbookButton, @NonNull View separator, @NonNull View faqLayout, @NonNull TextView mabOrMmbFaqTv) {
    this.rootView = rootView;
    this.walletIconIv = walletIconIv;
    this.walletTitleTv = walletTitleTv;
    this.walletBalanceTv = walletBalanceTv;
    this.passbookButton = passbookButton;
    this.separator = separator;
    this.faqLayout = faqLayout;
    this.mabOrMmbFaqTv = mabOrMmbFaqTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static YesWalletCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static YesWalletCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the card's own root rather than the parent; with
    // a non-null parent the root still gets layout params fitted to that parent before it may be
    // added below.
    View root = inflater.inflate(R.layout.item_yes_wallet_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static YesWalletCardBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id in id before searching, so a break leaves id holding the first
    // view that was absent, and the views after it are never looked up.
    missingId: {
      id = R.id.wallet_icon_iv;
      ImageView walletIconIv = ViewBindings.findChildViewById(rootView, id);
      if (walletIconIv == null) {
        break missingId;
      }
      id = R.id.wallet_title_tv;
      TextView walletTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (walletTitleTv == null) {
        break missingId;
      }
      id = R.id.wallet_balance_tv;
      TextView walletBalanceTv = ViewBindings.findChildViewById(rootView, id);
      if (walletBalanceTv == null) {
        break missingId;
      }
      id = R.id.passbook_button;
      TextView passbookButton = ViewBindings.findChildViewById(rootView, id);
      if (passbookButton == null) {
        break missingId;
      }
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }
      id = R.id.faq_layout;
      View faqLayout = ViewBindings.findChildViewById(rootView, id);
      if (faqLayout == null) {
        break missingId;
      }
      id = R.id.mab_or_mmb_faq_tv;
      TextView mabOrMmbFaqTv = ViewBindings.findChildViewById(rootView, id);
      if (mabOrMmbFaqTv == null) {
        break missingId;
      }
      // The root is cast to LinearLayout, so binding a view whose root is another type ends in a
      // ClassCastException here.
      return new YesWalletCardBinding((LinearLayout) rootView, walletIconIv, walletTitleTv, walletBalanceTv, passbookButton, separator, faqLayout, mabOrMmbFaqTv);
    }
    // getResourceName turns the numeric id into its package:type/entry form, for example one
    // ending in id/wallet_title_tv when the title view was the first absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
