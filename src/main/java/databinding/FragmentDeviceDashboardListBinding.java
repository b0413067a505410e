/*
 * Gives typed access to the device dashboard list screen, whose root is a SwipeRefreshLayout. Both
 * inflate overloads funnel into bind, which finds the eight child views in order, casts each to
 * its declared class and only then calls the constructor. A binding therefore exists only once
 * every lookup has passed. The root and the swipe_refresh view are held in separate fields.
 */
package databinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yamme1.R;

/**
 * Typed references to the fragment_device_dashboard_list layout: the device search, the filter tabs, the device list with its loader, progress and empty text, and the scan button.
 */
public final class FragmentDeviceDashboardListBinding {
  /**
   * The view bind received, cast to SwipeRefreshLayout; getRoot returns it.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  /**
   * Looked up by id rather than taken from the root, so it is whatever view the layout gives the
   * id swipe_refresh.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout filterContainer;

  @NonNull
  public final RecyclerView deviceList;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final FloatingActionButton scanButton;

  private FragmentDeviceDashboardListBinding(@NonNull SwipeRefreshLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull SearchView searchView, @NonNull LinearLayout filterContainer, @NonNull RecyclerView deviceList, @NonNull LinearLayout loadingLayout, @NonNull TextView emptyText, @NonNull ProgressBar progressBar, @NonNull FloatingActionButton scanButton) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.searchView = searchView;
    this.filterContainer = filterContainer;
    this.deviceList = deviceList;
    this.loadingLayout = loadingLayout;
    this.emptyText = emptyText;
    this.progressBar = progressBar;
    this.scanButton = scanButton;
  }

  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static FragmentDeviceDashboardListBinding bind(@NonNull View rootView) {
    // Lookups run in field order and the first absent one throws, so a missing swipe_refresh is
    // reported before a missing scan_button, and later views are not searched.
    View swipeRefreshView = find(rootView, R.id.swipe_refresh);
    View searchViewView = find(rootView, R.id.search_view);
    View filterContainerView = find(rootView, R.id.filter_container);
    View deviceListView = find(rootView, R.id.device_list);
    View loadingLayoutView = find(rootView, R.id.loading_layout);
    View emptyTextView = find(rootView, R.id.empty_text);
    View progressBarView = find(rootView, R.id.progress_bar);
    View scanButtonView = find(rootView, R.id.scan_button);
    // The casts require matching classes in the layout, or ClassCastException is thrown. For
    // example, scan_button must be a FloatingActionButton and search_view must be the androidx
    // SearchView rather than the platform one.
    return new FragmentDeviceDashboardListBinding((SwipeRefreshLayout) rootView, (SwipeRefreshLayout) swipeRefreshView, (SearchView) searchViewView, (LinearLayout) filterContainerView, (RecyclerView) deviceListView, (LinearLayout) loadingLayoutView, (TextView) emptyTextView, (ProgressBar) progressBarView, (FloatingActionButton) scanButtonView);
  }

  @NonNull
  public static FragmentDeviceDashboardListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeviceDashboardListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only lends layout params here. The root is attached below only when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_device_dashboard_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
