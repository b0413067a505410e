/*
 * Inflates or binds fragment_entity_name_list: a recycler view, an info text, a nested
 * ProgressLoaderBinding built from entity_list_progress, and a continue button. inflate creates
 * the layout detached, adds it to the parent if asked, and passes the root to bind. bind resolves
 * each view through RequiredViews.find before building the binding.
 */
package app.binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/**
 * Typed references to fragment_entity_name_list: a list to pick one entry from, its loader, the
 * empty-list text and Continue.
 */
public final class FragmentEntityNameListBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView entityListRecyclerView;

  @NonNull
  public final TextView addEntityInfoTv;

  @NonNull
  public final ProgressLoaderBinding entityListProgress;

  @NonNull
  public final Button continueButton;

  private FragmentEntityNameListBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView entityListRecyclerView,
      @NonNull TextView addEntityInfoTv, @NonNull ProgressLoaderBinding entityListProgress, @NonNull Button continueButton) {
    this.rootView = rootView;
    this.entityListRecyclerView = entityListRecyclerView;
    this.addEntityInfoTv = addEntityInfoTv;
    this.entityListProgress = entityListProgress;
    this.continueButton = continueButton;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEntityNameListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the new root as inflate's return value, which is what bind must search;
    // addView then attaches it if requested.
    View root = inflater.inflate(R.layout.fragment_entity_name_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static FragmentEntityNameListBinding bind(@NonNull View rootView) {
    RecyclerView list = (RecyclerView) find(rootView, R.id.entity_list_recycler_view);
    TextView info = (TextView) find(rootView, R.id.add_entity_info_tv);
    // The progress container is found first and then wrapped, so the nested binding is created
    // from the same root before continue_button is looked up.
    ProgressLoaderBinding progress = ProgressLoaderBinding.bind(find(rootView, R.id.entity_list_progress));
    Button continueButton = (Button) find(rootView, R.id.continue_button);
    // The binding is built only after all four lookups return, and the root must be a
    // LinearLayout.
    return new FragmentEntityNameListBinding((LinearLayout) rootView, list, info, progress, continueButton);
  }
}
