/*
 * Inflates dialog_subscription_filter and, in the constructor, looks up its cancel text, search
 * view, list, loader, and the reset and apply buttons inside bottom_bar.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/** Holds the views of R.layout.dialog_subscription_filter, the alert type filter of the subscriptions. */
public final class SubscriptionFilterBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar loadingContainer;

  @NonNull
  public final BottomBar bottomBar;

  /** The sheet's reset and apply buttons. */
  public static final class BottomBar {
    @NonNull
    public final Button resetButton;

    @NonNull
    public final Button applyButton;

    /**
     * Searches only inside the bottom_bar view passed in, so the two buttons are found among its
     * children. That view itself must be found, since findViewById is called on it.
     */
    BottomBar(@NonNull View root) {
      resetButton = root.findViewById(R.id.reset_button);
      applyButton = root.findViewById(R.id.apply_button);
    }
  }

  /**
   * Each lookup is assigned straight to its field's type, so each ID must belong to a view of that
   * type.
   */
  private SubscriptionFilterBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.cancelButton = rootView.findViewById(R.id.cancel_button);
    this.searchView = rootView.findViewById(R.id.search_view);
    this.recyclerView = rootView.findViewById(R.id.recycler_view);
    this.loadingContainer = rootView.findViewById(R.id.loading_container);
    this.bottomBar = new BottomBar(rootView.findViewById(R.id.bottom_bar));
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionFilterBinding inflate(@NonNull LayoutInflater inflater) {
    // The sole entry point: the root is inflated without a parent and must be a LinearLayout.
    return new SubscriptionFilterBinding((LinearLayout) inflater.inflate(R.layout.dialog_subscription_filter, null, false));
  }
}
