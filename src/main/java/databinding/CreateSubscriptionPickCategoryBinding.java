/*
 * Inflates create_subscription_pick_category, whose root must be a LinearLayout. It resolves its
 * search view, loading bar and list once through find and casts each to its field's type.
 */
package databinding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/** Typed references to the alert type step of creating a subscription: search, loader and list. */
public final class CreateSubscriptionPickCategoryBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final ProgressBar loadingLayout;

  @NonNull
  public final RecyclerView recyclerView;

  private CreateSubscriptionPickCategoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // A view of another type at any of these ids throws ClassCastException from its cast.
    this.searchView = (SearchView) find(rootView, R.id.search_view);
    this.loadingLayout = (ProgressBar) find(rootView, R.id.loading_layout);
    this.recyclerView = (RecyclerView) find(rootView, R.id.recycler_view);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateSubscriptionPickCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent and not attached; the caller places getRoot.
    return new CreateSubscriptionPickCategoryBinding((LinearLayout) inflater.inflate(R.layout.create_subscription_pick_category, null, false));
  }
}
