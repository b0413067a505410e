/*
 * Gives typed handles to fragment_support_ticket_list_fragment: search, filter tabs and their
 * containers, a swipe-refresh list, a progress view, a nested no-data binding and an add-ticket
 * control. There is no bind method. inflate builds the tree and passes the FrameLayout root
 * straight to the constructor, which resolves every field with ViewBindings.findChildViewById and
 * no missing-id checks.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import app.binding.NoDataBinding;
import com.yamme1.R;

/** The views of fragment_support_ticket_list_fragment: search, status tabs, the list, no-data. */
public final class SupportTicketListBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final SearchView ticketSearchView;
  @NonNull public final View ticketFilterTabs;
  @NonNull public final LinearLayout tabsContainer;
  @NonNull public final View tabsLayout;
  @NonNull public final SwipeRefreshLayout swipeRefresh;
  @NonNull public final RecyclerView supportTicketListRv;
  @NonNull public final View progressBar;
  @NonNull public final NoDataBinding noData;
  @NonNull public final View addTicketButton;

  private SupportTicketListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // findChildViewById is generic, so each assignment casts to the field's declared type; a view
    // of another class under the id throws ClassCastException during construction.
    ticketSearchView = ViewBindings.findChildViewById(rootView, R.id.ticket_search_view);
    ticketFilterTabs = ViewBindings.findChildViewById(rootView, R.id.ticket_filter_tabs);
    tabsContainer = ViewBindings.findChildViewById(rootView, R.id.tabs_container);
    tabsLayout = ViewBindings.findChildViewById(rootView, R.id.tabs_layout);
    swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
    supportTicketListRv = ViewBindings.findChildViewById(rootView, R.id.support_ticket_list_rv);
    progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
    // The no_data include is passed to NoDataBinding.bind exactly as found, before
    // add_ticket_button is resolved.
    noData = NoDataBinding.bind(ViewBindings.findChildViewById(rootView, R.id.no_data));
    addTicketButton = ViewBindings.findChildViewById(rootView, R.id.add_ticket_button);
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SupportTicketListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SupportTicketListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root takes layout params from parent but is not attached; attachToParent true needs a
    // non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_support_ticket_list_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires a FrameLayout root; lookups then run in field order inside the
    // constructor.
    return new SupportTicketListBinding((FrameLayout) root);
  }
}
