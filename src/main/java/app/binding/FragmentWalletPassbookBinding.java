/*
 * Gives the wallet passbook screen typed access to fragment_wallet_passbook: a LinearLayout root
 * plus fifteen children. Both inflate overloads build the view tree and hand its root to bind.
 * bind looks up each required child in a fixed order and stops at the first one it cannot find.
 * The private constructor runs only when all fifteen children are found, so a returned binding has
 * every field set. getRoot returns the LinearLayout that the caller places on screen.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to fragment_wallet_passbook: the balance, load money, the totals, the date range, filter and download, and the transactions.
 */
public final class FragmentWalletPassbookBinding {
  /**
   * The layout's top view, the same object bind received. It is cast rather than looked up by id.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView balanceTitleTv;

  @NonNull
  public final TextView balanceTv;

  @NonNull
  public final TextView textLoadMoney;

  @NonNull
  public final TextView totalCreditsTv;

  @NonNull
  public final TextView totalDebitsTv;

  /**
   * Typed only as View, so bind accepts whatever widget carries filter_button without a class
   * check. The same holds for downloadButton and emptyStateLayout.
   */
  @NonNull
  public final View filterButton;

  @NonNull
  public final TextView filtersCountTv;

  @NonNull
  public final View downloadButton;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final View emptyStateLayout;

  @NonNull
  public final TextView emptyStateTitleTv;

  @NonNull
  public final TextView emptyStateMessageTv;

  @NonNull
  public final TextView emptyStateHintTv;

  /**
   * Private, so a binding can only come from bind, which passes views it has already checked for
   * null. The constructor stores them without further checks.
   */
  private FragmentWalletPassbookBinding(@NonNull LinearLayout rootView, @NonNull TextView balanceTitleTv, @NonNull TextView balanceTv, @NonNull TextView textLoadMoney, @NonNull TextView totalCreditsTv, @NonNull TextView totalDebitsTv, @NonNull View filterButton, @NonNull TextView filtersCountTv, @NonNull View downloadButton, @NonNull SwipeRefreshLayout swipeContainer, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar, @NonNull View emptyStateLayout, @NonNull TextView emptyStateTitleTv, @NonNull TextView emptyStateMessageTv, @NonNull TextView emptyStateHintTv) {
    this.rootView = rootView;
    this.balanceTitleTv = balanceTitleTv;
    this.balanceTv = balanceTv;
    this.textLoadMoney = textLoadMoney;
    this.totalCreditsTv = totalCreditsTv;
    this.totalDebitsTv = totalDebitsTv;
    this.filterButton = filterButton;
    this.filtersCountTv = filtersCountTv;
    this.downloadButton = downloadButton;
    this.swipeContainer = swipeContainer;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.emptyStateLayout = emptyStateLayout;
    this.emptyStateTitleTv = emptyStateTitleTv;
    this.emptyStateMessageTv = emptyStateMessageTv;
    this.emptyStateHintTv = emptyStateHintTv;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWalletPassbookBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root's layout_ attributes have no parent to build layout
    // params from, and the caller must attach the view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWalletPassbookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params for the root, and
    // the branch below does any attaching.
    View root = inflater.inflate(R.layout.fragment_wallet_passbook, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWalletPassbookBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // Each break leaves this labeled block and falls through to the throw below. Reaching the
    // return means every view was found.
    missingId: {
      // Order decides the message: if both balance_tv and filter_button are absent, the lookups
      // stop at balance_tv and the exception names it. Views after the first missing one are never
      // looked up.
      id = R.id.balance_title_tv;
      TextView balanceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTitleTv == null) {
        break missingId;
      }
      id = R.id.balance_tv;
      TextView balanceTv = ViewBindings.findChildViewById(rootView, id);
      if (balanceTv == null) {
        break missingId;
      }
      id = R.id.text_load_money;
      TextView textLoadMoney = ViewBindings.findChildViewById(rootView, id);
      if (textLoadMoney == null) {
        break missingId;
      }
      id = R.id.total_credits_tv;
      TextView totalCreditsTv = ViewBindings.findChildViewById(rootView, id);
      if (totalCreditsTv == null) {
        break missingId;
      }
      id = R.id.total_debits_tv;
      TextView totalDebitsTv = ViewBindings.findChildViewById(rootView, id);
      if (totalDebitsTv == null) {
        break missingId;
      }
      id = R.id.filter_button;
      View filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }
      id = R.id.filters_count_tv;
      TextView filtersCountTv = ViewBindings.findChildViewById(rootView, id);
      if (filtersCountTv == null) {
        break missingId;
      }
      id = R.id.download_button;
      View downloadButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadButton == null) {
        break missingId;
      }
      id = R.id.swipe_container;
      SwipeRefreshLayout swipeContainer = ViewBindings.findChildViewById(rootView, id);
      if (swipeContainer == null) {
        break missingId;
      }
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.empty_state_layout;
      View emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }
      id = R.id.empty_state_title_tv;
      TextView emptyStateTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateTitleTv == null) {
        break missingId;
      }
      id = R.id.empty_state_message_tv;
      TextView emptyStateMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateMessageTv == null) {
        break missingId;
      }
      id = R.id.empty_state_hint_tv;
      TextView emptyStateHintTv = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateHintTv == null) {
        break missingId;
      }
      // The cast throws ClassCastException if the root is not a LinearLayout, even when every
      // child was found.
      return new FragmentWalletPassbookBinding((LinearLayout) rootView, balanceTitleTv, balanceTv, textLoadMoney, totalCreditsTv, totalDebitsTv, filterButton, filtersCountTv, downloadButton, swipeContainer, recyclerView, progressBar, emptyStateLayout, emptyStateTitleTv, emptyStateMessageTv, emptyStateHintTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name, for example one
    // ending in id/empty_state_hint_tv when only the last lookup fails.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message carries the resource name of the missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
