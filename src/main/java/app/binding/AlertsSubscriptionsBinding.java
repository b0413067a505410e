package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.yamme1.R;
import tabs.TabSwitcher;

/** Typed references to the alerts tab: its pull to refresh, the alerts/subscriptions switch and the pages. */
public final class AlertsSubscriptionsBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final SwipeRefreshLayout alertSubsSwipeContainer;

  @NonNull
  public final TabSwitcher alertsSubscriptionTab;

  @NonNull
  public final ViewPager2 viewPager;

  /** The same alerts/subscriptions switch, as the landing screen names it. */
  @NonNull
  public final TabSwitcher twoTabLayout;

  private AlertsSubscriptionsBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull TabSwitcher alertsSubscriptionTab, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.alertSubsSwipeContainer = rootView;
    this.alertsSubscriptionTab = alertsSubscriptionTab;
    this.twoTabLayout = alertsSubscriptionTab;
    this.viewPager = viewPager;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static AlertsSubscriptionsBinding bind(@NonNull View rootView) {
    return new AlertsSubscriptionsBinding((SwipeRefreshLayout) rootView,
        (TabSwitcher) find(rootView, R.id.alerts_subscription_tab),
        (ViewPager2) find(rootView, R.id.view_pager));
  }

  @NonNull
  public static AlertsSubscriptionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_alerts_and_subs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
