/*
 * Gives typed access to the notification centre screen. inflate is the only way to build one: it
 * inflates activity_notification_centre without a parent and hands the root to the private
 * constructor, which looks up every child once and stores it, grouping the full-screen loader into
 * its own small Loader holder.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBindings;
import com.ixlevio.helpdesk.views.TicketField;
import com.yamme1.R;

/**
 * activity_notification_centre: the vehicle filter, the filter tabs, the push-notification
 * disclaimer, and the pull-to-refresh list with its loaders and empty text.
 */
public final class NotificationCentreBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final TicketField filterDropDown;
  @NonNull public final FrameLayout tabsContainer;
  @NonNull public final LinearLayout disclaimerLayout;
  @NonNull public final View disclaimerButton;
  @NonNull public final SwipeRefreshLayout swipeRefresh;
  @NonNull public final RecyclerView notificationsList;
  @NonNull public final TextView emptyText;
  @NonNull public final ProgressBar progressBar;
  @NonNull public final View scrollToTop;
  /**
   * A nested holder, so callers reach the full-screen loader through loader.loadingLayout.
   */
  @NonNull public final Loader loader;

  /** The full-screen loader. */
  public static final class Loader {
    /**
     * The loading_layout view, found in the screen's root by the outer constructor.
     */
    @NonNull public final View loadingLayout;

    Loader(@NonNull View loadingLayout) {
      this.loadingLayout = loadingLayout;
    }
  }

  private NotificationCentreBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // Each lookup searches the view tree under the root by id; the fields are final, so the
    // references are fixed for the life of the binding.
    filterDropDown = ViewBindings.findChildViewById(rootView, R.id.filter_drop_down);
    tabsContainer = ViewBindings.findChildViewById(rootView, R.id.tabs_container);
    disclaimerLayout = ViewBindings.findChildViewById(rootView, R.id.disclaimer_layout);
    disclaimerButton = ViewBindings.findChildViewById(rootView, R.id.disclaimer_button);
    swipeRefresh = ViewBindings.findChildViewById(rootView, R.id.swipe_refresh);
    notificationsList = ViewBindings.findChildViewById(rootView, R.id.notifications_list);
    emptyText = ViewBindings.findChildViewById(rootView, R.id.empty_text);
    progressBar = ViewBindings.findChildViewById(rootView, R.id.progress_bar);
    scrollToTop = ViewBindings.findChildViewById(rootView, R.id.scroll_to_top);
    loader = new Loader(ViewBindings.findChildViewById(rootView, R.id.loading_layout));
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NotificationCentreBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated detached, so the root's own layout attributes have no parent to apply to; the cast
    // needs the root to be a LinearLayout.
    return new NotificationCentreBinding((LinearLayout) inflater.inflate(R.layout.activity_notification_centre, null, false));
  }
}
