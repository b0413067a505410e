/*
 * Binds the order list screen. inflate builds fragment_order_list, and bind looks up each required
 * view with RequiredViews.find, casts it to its widget type and passes them all to the private
 * constructor. The no_data view is not stored as a view but handed to NoDataBinding.bind, so the
 * empty state is reached through its own binding. The one-argument inflate is the no-parent form
 * of the three-argument one.
 */
package binding;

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
import app.binding.NoDataBinding;
import com.yamme1.R;

/**
 * Typed references to the order list screen: search, status tabs, the list, its loaders and the empty state.
 */
public final class OrderListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout orderFilterTabs;

  @NonNull
  public final LinearLayout filterTabsContainer;

  @NonNull
  public final ProgressBar filterLlLoader;

  @NonNull
  public final RecyclerView orderListRecyclerView;

  @NonNull
  public final ProgressBar llLoader;

  @NonNull
  public final NoDataBinding noData;

  private OrderListBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView, @NonNull LinearLayout orderFilterTabs, @NonNull LinearLayout filterTabsContainer, @NonNull ProgressBar filterLlLoader, @NonNull RecyclerView orderListRecyclerView, @NonNull ProgressBar llLoader, @NonNull NoDataBinding noData) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.orderFilterTabs = orderFilterTabs;
    this.filterTabsContainer = filterTabsContainer;
    this.filterLlLoader = filterLlLoader;
    this.orderListRecyclerView = orderListRecyclerView;
    this.llLoader = llLoader;
    this.noData = noData;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static OrderListBinding bind(@NonNull View rootView) {
    // Each cast checks the found view's class, so a view of another type fails with a
    // ClassCastException before the later lookups run.
    SearchView searchView = (SearchView) find(rootView, R.id.search_view);
    LinearLayout orderFilterTabs = (LinearLayout) find(rootView, R.id.order_filter_tabs);
    LinearLayout filterTabsContainer = (LinearLayout) find(rootView, R.id.filter_tabs_container);
    ProgressBar filterLlLoader = (ProgressBar) find(rootView, R.id.filter_ll_loader);
    RecyclerView orderListRecyclerView = (RecyclerView) find(rootView, R.id.order_list_recycler_view);
    ProgressBar llLoader = (ProgressBar) find(rootView, R.id.ll_loader);
    // The included empty-state view becomes the root that NoDataBinding.bind works from, so its
    // children are bound there rather than here.
    NoDataBinding noData = NoDataBinding.bind(find(rootView, R.id.no_data));
    // The root is cast only after every lookup has succeeded.
    return new OrderListBinding((LinearLayout) rootView, searchView, orderFilterTabs, filterTabsContainer, filterLlLoader, orderListRecyclerView, llLoader, noData);
  }

  @NonNull
  public static OrderListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-built layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OrderListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and adding happens below; attachToParent true needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
