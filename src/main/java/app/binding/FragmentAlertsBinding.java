/*
 * Inflates fragment_alerts or binds an existing root, collecting its search view, two frame
 * layouts, progress bar and recycler view, plus a nested NoDataBinding built from the no_data
 * view. inflate creates the layout without attaching it, adds it to the parent itself when asked,
 * and always finishes through bind. Both entry points therefore share the same lookups.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/**
 * Typed references to the alert list: its search, filter tabs, loader, list and empty state.
 */
public final class FragmentAlertsBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final FrameLayout filterScrollView;

  @NonNull
  public final FrameLayout tabsContainer;

  @NonNull
  public final ProgressBar loadingLayout;

  @NonNull
  public final RecyclerView alertListRv;

  @NonNull
  public final NoDataBinding noDataBinding;

  private FragmentAlertsBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView,
      @NonNull FrameLayout filterScrollView, @NonNull FrameLayout tabsContainer,
      @NonNull ProgressBar loadingLayout, @NonNull RecyclerView alertListRv,
      @NonNull NoDataBinding noDataBinding) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.filterScrollView = filterScrollView;
    this.tabsContainer = tabsContainer;
    this.loadingLayout = loadingLayout;
    this.alertListRv = alertListRv;
    this.noDataBinding = noDataBinding;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static FragmentAlertsBinding bind(@NonNull View rootView) {
    // Java evaluates arguments left to right, so the lookups run from search_view to no_data, the
    // nested binding is built last, and the constructor runs only once every find has returned.
    return new FragmentAlertsBinding((LinearLayout) rootView,
        (SearchView) find(rootView, R.id.search_view),
        (FrameLayout) find(rootView, R.id.filter_scroll_view),
        (FrameLayout) find(rootView, R.id.tabs_container),
        (ProgressBar) find(rootView, R.id.loading_layout),
        (RecyclerView) find(rootView, R.id.alert_list_rv),
        NoDataBinding.bind(find(rootView, R.id.no_data)));
  }

  @NonNull
  public static FragmentAlertsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the new root, which bind needs, rather than the
    // parent; the parent still supplies the layout params.
    View root = inflater.inflate(R.layout.fragment_alerts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
