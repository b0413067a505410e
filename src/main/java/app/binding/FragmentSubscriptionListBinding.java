/*
 * Binds the subscriptions list screen: inflate builds fragment_subscription_list and passes it to
 * bind, which fetches the list, the loader and the no-data include through the shared
 * RequiredViews.find helper, then wraps the include in NoDataBinding.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/**
 * Typed references to the account's subscriptions list: the list, its loader and the empty state.
 */
public final class FragmentSubscriptionListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar llLoader;

  @NonNull
  public final NoDataBinding noData;

  private FragmentSubscriptionListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView, @NonNull ProgressBar llLoader, @NonNull NoDataBinding noData) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.llLoader = llLoader;
    this.noData = noData;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static FragmentSubscriptionListBinding bind(@NonNull View rootView) {
    // The result is cast to the expected type, so a view with the right id but a different class
    // throws ClassCastException.
    RecyclerView recyclerView = (RecyclerView) find(rootView, R.id.recycler_view);
    ProgressBar llLoader = (ProgressBar) find(rootView, R.id.ll_loader);
    // NoDataBinding is bound last, after both earlier views have been fetched.
    NoDataBinding noData = NoDataBinding.bind(find(rootView, R.id.no_data));
    return new FragmentSubscriptionListBinding((LinearLayout) rootView, recyclerView, llLoader, noData);
  }

  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSubscriptionListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; attaching is done by addView, which needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_subscription_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
