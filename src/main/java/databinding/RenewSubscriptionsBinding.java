/*
 * Gives typed handles to fragment_renew_subscriptions: a search view, two tab containers, a
 * swipe-refresh wrapper, the list, a loader, and nested bindings for the no-subscription state and
 * the order summary card. inflate builds the tree and passes its root to bind. bind delegates each
 * lookup to RequiredViews.find, casts each result to the field's type, and passes the two include
 * roots to their own bind methods before constructing the instance.
 */
package databinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import app.binding.NoSubscriptionBinding;
import app.binding.OrderSummaryCardBinding;
import com.yamme1.R;

/**
 * Typed references to the renewal list: search, expiry tabs, the subscriptions to pick, the empty state and the order summary card.
 */
public final class RenewSubscriptionsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView subscriptionSearchView;

  @NonNull
  public final LinearLayout subscriptionFilterTabs;

  @NonNull
  public final LinearLayout filterTabsLayout;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView subscriptionListRv;

  @NonNull
  public final ProgressBar subscriptionListLlLoader;

  @NonNull
  public final NoSubscriptionBinding layoutNoSubscription;

  @NonNull
  public final OrderSummaryCardBinding orderSummaryCard;

  /**
   * Private; bind is the only caller and supplies every view already resolved.
   */
  private RenewSubscriptionsBinding(@NonNull LinearLayout rootView, @NonNull SearchView subscriptionSearchView, @NonNull LinearLayout subscriptionFilterTabs, @NonNull LinearLayout filterTabsLayout, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView subscriptionListRv, @NonNull ProgressBar subscriptionListLlLoader, @NonNull NoSubscriptionBinding layoutNoSubscription, @NonNull OrderSummaryCardBinding orderSummaryCard) {
    this.rootView = rootView;
    this.subscriptionSearchView = subscriptionSearchView;
    this.subscriptionFilterTabs = subscriptionFilterTabs;
    this.filterTabsLayout = filterTabsLayout;
    this.swipeRefresh = swipeRefresh;
    this.subscriptionListRv = subscriptionListRv;
    this.subscriptionListLlLoader = subscriptionListLlLoader;
    this.layoutNoSubscription = layoutNoSubscription;
    this.orderSummaryCard = orderSummaryCard;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static RenewSubscriptionsBinding bind(@NonNull View rootView) {
    // Lookups run top to bottom, so when several views are absent the first line to fail decides
    // the outcome. Each cast is checked, so a view of another class under an id throws
    // ClassCastException here.
    SearchView subscriptionSearchView = (SearchView) find(rootView, R.id.subscription_search_view);
    LinearLayout subscriptionFilterTabs = (LinearLayout) find(rootView, R.id.subscription_filter_tabs);
    LinearLayout filterTabsLayout = (LinearLayout) find(rootView, R.id.filter_tabs_layout);
    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) find(rootView, R.id.swipe_refresh);
    RecyclerView subscriptionListRv = (RecyclerView) find(rootView, R.id.subscription_list_rv);
    ProgressBar subscriptionListLlLoader = (ProgressBar) find(rootView, R.id.subscription_list_ll_loader);
    // The include roots are handed to their own bind methods; those inner lookups run only after
    // the six plain views above were resolved.
    NoSubscriptionBinding layoutNoSubscription = NoSubscriptionBinding.bind(find(rootView, R.id.layout_no_subscription));
    OrderSummaryCardBinding orderSummaryCard = OrderSummaryCardBinding.bind(find(rootView, R.id.order_summary_card));
    // The root is cast last, so a root that is not a LinearLayout fails only after every lookup
    // succeeded.
    return new RenewSubscriptionsBinding((LinearLayout) rootView, subscriptionSearchView, subscriptionFilterTabs, filterTabsLayout, swipeRefresh, subscriptionListRv, subscriptionListLlLoader, layoutNoSubscription, orderSummaryCard);
  }

  @NonNull
  public static RenewSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RenewSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is not attached here; attachToParent true needs
    // a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_renew_subscriptions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
