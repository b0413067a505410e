/*
 * Holds typed handles to the landing screen's root FrameLayout and twelve required children. Two
 * of the children are wrapped in TabsLayout and PagerLayout, and one is bound as a nested
 * BottomBarBinding. bind casts the root and hands it to the private constructor, which does every
 * lookup with find in field order. A missing view therefore throws from inside the constructor,
 * and no partly filled instance escapes. inflate inflates landing_dashboard and then goes through
 * bind.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;
import com.google.android.material.tabs.TabLayout;
import com.ixlevio.common.newWidgets.LocoPrimaryStickyButtonView;
import com.ixlevio.common.widget.LocoFloatingActionButton;
import com.yamme1.R;

/** Typed references to the landing screen (LandingActivity): its tabs, pager, buttons and service bar. */
public final class LandingDashboardBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TabsLayout tabsLayout;

  @NonNull
  public final PagerLayout pagerLayout;

  /** The maintenance tab's service bar, in mapCard. */
  @NonNull
  public final BottomBarBinding bottomBar;

  @NonNull
  public final CardView mapCard;

  @NonNull
  public final CardView fabCard;

  @NonNull
  public final TextView iconLabel;

  @NonNull
  public final CardView taltazoButton;

  @NonNull
  public final TextView taltazoRequestLabel;

  @NonNull
  public final LocoFloatingActionButton ixdeTixFab;

  @NonNull
  public final LocoFloatingActionButton createSubscriptionFab;

  @NonNull
  public final LocoPrimaryStickyButtonView requestDemoButton;

  @NonNull
  public final LocoPrimaryStickyButtonView secondaryCtaButton;

  /** The tab strip (an included layout). */
  public static final class TabsLayout {
    @NonNull
    public final TabLayout tabLayout;

    /**
     * Package-private, so only code in this package builds it. Here it is built once, in the outer
     * constructor, around the view with ID tab_layout.
     */
    TabsLayout(@NonNull TabLayout tabLayout) {
      this.tabLayout = tabLayout;
    }
  }

  /** The tabs' pages (an included layout). */
  public static final class PagerLayout {
    @NonNull
    public final ViewPager2 viewPager;

    /**
     * Built the same way as TabsLayout, around the view with ID view_pager, which must be a
     * ViewPager2.
     */
    PagerLayout(@NonNull ViewPager2 viewPager) {
      this.viewPager = viewPager;
    }
  }

  /**
   * bind passes the same object twice. The first argument is the typed root kept for getRoot, and
   * the second is the view that find searches.
   */
  private LandingDashboardBinding(@NonNull FrameLayout rootView, @NonNull View root) {
    this.rootView = rootView;
    // Lookups run in field order with tab_layout first, so if tab_layout is absent nothing after
    // it is looked up.
    this.tabsLayout = new TabsLayout((TabLayout) find(root, R.id.tab_layout));
    this.pagerLayout = new PagerLayout((ViewPager2) find(root, R.id.view_pager));
    // The view with ID bottom_bar is found here and then handed to BottomBarBinding.bind, so a
    // failure while binding the bar also surfaces from this constructor.
    this.bottomBar = BottomBarBinding.bind(find(root, R.id.bottom_bar));
    this.mapCard = (CardView) find(root, R.id.map_card);
    this.fabCard = (CardView) find(root, R.id.fab_card);
    this.iconLabel = (TextView) find(root, R.id.icon_label);
    this.taltazoButton = (CardView) find(root, R.id.taltazo_button);
    this.taltazoRequestLabel = (TextView) find(root, R.id.taltazo_request_label);
    this.ixdeTixFab = (LocoFloatingActionButton) find(root, R.id.ixde_tix_fab);
    this.createSubscriptionFab = (LocoFloatingActionButton) find(root, R.id.create_subscription_fab);
    this.requestDemoButton = (LocoPrimaryStickyButtonView) find(root, R.id.request_demo_button);
    this.secondaryCtaButton = (LocoPrimaryStickyButtonView) find(root, R.id.secondary_cta_button);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LandingDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LandingDashboardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the dashboard root itself rather than the parent, which bind and
    // its FrameLayout cast rely on.
    View root = inflater.inflate(R.layout.landing_dashboard, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static LandingDashboardBinding bind(@NonNull View rootView) {
    // The FrameLayout cast runs before the constructor does, so a root of another type fails with
    // ClassCastException before any lookup.
    return new LandingDashboardBinding((FrameLayout) rootView, rootView);
  }
}
