/*
 * Inflates alert_details_list_fragment, whose root must be a LinearLayout. It resolves its views
 * once through the statically imported find and casts each to the type its field declares. The
 * filter entry's container and count badge are grouped into one FilterEntry, held in emptyLayout.
 */
package databinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/** Typed references to one alert type's alerts: search, filter entry with its count, list and states. */
public final class AlertDetailsListFragmentBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final FilterEntry emptyLayout;

  @NonNull
  public final ProgressBar listContainer;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView emptyMessage;

  @NonNull
  public final ProgressBar progressBar;

  /** The filter entry: tapped to open the filters, with the number of filters applied. */
  public static final class FilterEntry {
    @NonNull
    public final LinearLayout emptyContainer;

    @NonNull
    public final TextView countBadge;

    /**
     * Receives two views already found from the whole screen root and does no lookups of its own.
     * So both ids must be present under the outer root.
     */
    FilterEntry(@NonNull LinearLayout emptyContainer, @NonNull TextView countBadge) {
      this.emptyContainer = emptyContainer;
      this.countBadge = countBadge;
    }
  }

  private AlertDetailsListFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // A view of another type at any of these ids throws ClassCastException from its cast.
    this.searchView = (SearchView) find(rootView, R.id.search_view);
    this.emptyLayout = new FilterEntry((LinearLayout) find(rootView, R.id.empty_container), (TextView) find(rootView, R.id.count_badge));
    this.listContainer = (ProgressBar) find(rootView, R.id.list_container);
    this.recyclerView = (RecyclerView) find(rootView, R.id.recycler_view);
    this.emptyMessage = (TextView) find(rootView, R.id.empty_message);
    this.progressBar = (ProgressBar) find(rootView, R.id.progress_bar);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AlertDetailsListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached.
    return new AlertDetailsListFragmentBinding((LinearLayout) inflater.inflate(R.layout.alert_details_list_fragment, null, false));
  }
}
