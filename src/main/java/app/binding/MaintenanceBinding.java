/*
 * Holds the views of the maintenance layout: a subscription-expiry strip with text, button and
 * close icon; a search view; a filters count; a tabs row; a swipe-refresh layout; a reminder
 * RecyclerView; a load-more progress bar; two views bound as LayoutNoReminderBinding; and a
 * loader. The inflate overloads inflate that layout and pass its root to bind. bind looks up each
 * view in field order and stops at the first one missing. The two LayoutNoReminderBinding views
 * are found as plain views and wrapped in their own binding objects before being stored.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to maintenance: the maintenance tab, its expired-vehicles banner, search, filter tabs, reminders and empty states.
 */
public final class MaintenanceBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The expiry strip's container, text, button and close icon are looked up first, in that order.
   */
  @NonNull
  public final LinearLayout subscriptionExpiryLl;

  @NonNull
  public final TextView subscriptionExpiryText;

  @NonNull
  public final TextView subscriptionExpiryButton;

  @NonNull
  public final ImageView subscriptionExpiryClose;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final TextView filtersCountTv;

  @NonNull
  public final LinearLayout llTabs;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView serviceReminderRv;

  @NonNull
  public final ProgressBar loadMoreProgress;

  /**
   * These are two separate instances of the same binding class, one per included view, so each
   * holds its own child references.
   */
  @NonNull
  public final LayoutNoReminderBinding noReminderLayout;

  @NonNull
  public final LayoutNoReminderBinding noServiceReminderLayout;

  /**
   * A LinearLayout here, though LineItemBinding's llLoader is a ProgressBar.
   */
  @NonNull
  public final LinearLayout llLoader;

  /**
   * Parameter order matches the field order and the argument order in bind. Several parameters
   * share a type, so a swap would still compile.
   */
  private MaintenanceBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout subscriptionExpiryLl, @NonNull TextView subscriptionExpiryText, @NonNull TextView subscriptionExpiryButton, @NonNull ImageView subscriptionExpiryClose, @NonNull SearchView searchView, @NonNull TextView filtersCountTv, @NonNull LinearLayout llTabs, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView serviceReminderRv, @NonNull ProgressBar loadMoreProgress, @NonNull LayoutNoReminderBinding noReminderLayout, @NonNull LayoutNoReminderBinding noServiceReminderLayout, @NonNull LinearLayout llLoader) {
    this.rootView = rootView;
    this.subscriptionExpiryLl = subscriptionExpiryLl;
    this.subscriptionExpiryText = subscriptionExpiryText;
    this.subscriptionExpiryButton = subscriptionExpiryButton;
    this.subscriptionExpiryClose = subscriptionExpiryClose;
    this.searchView = searchView;
    this.filtersCountTv = filtersCountTv;
    this.llTabs = llTabs;
    this.swipeRefresh = swipeRefresh;
    this.serviceReminderRv = serviceReminderRv;
    this.loadMoreProgress = loadMoreProgress;
    this.noReminderLayout = noReminderLayout;
    this.noServiceReminderLayout = noServiceReminderLayout;
    this.llLoader = llLoader;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MaintenanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MaintenanceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root the parent's layout params.
    // addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.maintenance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MaintenanceBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves id naming the view that was
    // absent. For example, if search_view is missing, the checks before it have passed and the
    // ones after it never run.
    missingId: {
      id = R.id.subscription_expiry_ll;
      LinearLayout subscriptionExpiryLl = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionExpiryLl == null) {
        break missingId;
      }
      id = R.id.subscription_expiry_text;
      TextView subscriptionExpiryText = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionExpiryText == null) {
        break missingId;
      }
      id = R.id.subscription_expiry_button;
      TextView subscriptionExpiryButton = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionExpiryButton == null) {
        break missingId;
      }
      id = R.id.subscription_expiry_close;
      ImageView subscriptionExpiryClose = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionExpiryClose == null) {
        break missingId;
      }
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.filters_count_tv;
      TextView filtersCountTv = ViewBindings.findChildViewById(rootView, id);
      if (filtersCountTv == null) {
        break missingId;
      }
      id = R.id.ll_tabs;
      LinearLayout llTabs = ViewBindings.findChildViewById(rootView, id);
      if (llTabs == null) {
        break missingId;
      }
      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }
      id = R.id.service_reminder_rv;
      RecyclerView serviceReminderRv = ViewBindings.findChildViewById(rootView, id);
      if (serviceReminderRv == null) {
        break missingId;
      }
      id = R.id.load_more_progress;
      ProgressBar loadMoreProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadMoreProgress == null) {
        break missingId;
      }
      id = R.id.no_reminder_layout;
      // The included layout is looked up as a plain View because only its root ID is known here;
      // its children are bound separately.
      View noReminderLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noReminderLayoutView == null) {
        break missingId;
      }
      // The child binding is built right after its view is found and before id moves on to
      // no_service_reminder_layout.
      LayoutNoReminderBinding noReminderLayout = LayoutNoReminderBinding.bind(noReminderLayoutView);
      id = R.id.no_service_reminder_layout;
      View noServiceReminderLayoutView = ViewBindings.findChildViewById(rootView, id);
      if (noServiceReminderLayoutView == null) {
        break missingId;
      }
      LayoutNoReminderBinding noServiceReminderLayout = LayoutNoReminderBinding.bind(noServiceReminderLayoutView);
      id = R.id.ll_loader;
      LinearLayout llLoader = ViewBindings.findChildViewById(rootView, id);
      if (llLoader == null) {
        break missingId;
      }
      // The root is cast to LinearLayout only after all thirteen lookups succeed.
      return new MaintenanceBinding((LinearLayout) rootView, subscriptionExpiryLl, subscriptionExpiryText, subscriptionExpiryButton, subscriptionExpiryClose, searchView, filtersCountTv, llTabs, swipeRefresh, serviceReminderRv, loadMoreProgress, noReminderLayout, noServiceReminderLayout, llLoader);
    }
    // getResourceName yields the package:type/entry form, so the message reads like Missing
    // required view with ID: <package>:id/ll_loader.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
