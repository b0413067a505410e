/*
 * Gives typed access to the DVR list screen: a list, its empty text, a vehicle chooser and a
 * loader whose single view is held in the nested Loader holder. The only entry point inflates the
 * layout with no parent. The constructor then fills every field from lookups under the root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/** fragment_dvr_list: the date range picker, the DVR requests, the request button and a loader. */
public final class FragmentDvrListBinding {
  @NonNull private final FrameLayout rootView;
  @NonNull public final RecyclerView recyclerView;
  @NonNull public final TextView emptyText;
  @NonNull public final View vehicleChooser;
  @NonNull public final Loader loader;

  /** The loader drawn over the list while it loads. */
  public static final class Loader {
    @NonNull public final View loadingLayout;

    Loader(@NonNull View loadingLayout) {
      this.loadingLayout = loadingLayout;
    }
  }

  private FragmentDvrListBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    recyclerView = ViewBindings.findChildViewById(rootView, R.id.recycler_view);
    emptyText = ViewBindings.findChildViewById(rootView, R.id.empty_text);
    vehicleChooser = ViewBindings.findChildViewById(rootView, R.id.vehicle_chooser);
    // The view with id loader becomes the loader's loadingLayout, so code that shows or hides
    // progress works on that one view.
    loader = new Loader(ViewBindings.findChildViewById(rootView, R.id.loader));
  }

  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDvrListBinding inflate(@NonNull LayoutInflater inflater) {
    return new FragmentDvrListBinding((FrameLayout) inflater.inflate(R.layout.fragment_dvr_list, null, false));
  }
}
