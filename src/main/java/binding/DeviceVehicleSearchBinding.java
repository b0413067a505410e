/*
 * Binds the views of device_vehicle_search. bind looks up each id with find and hands the included
 * add-vehicle prompt and bottom bar to their own bindings, AddVehiclePromptBinding and
 * AssignBottomBarBinding. inflate always inflates without attaching and then adds the root to the
 * parent itself if asked.
 */
package binding;

import static app.binding.RequiredViews.find;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/**
 * Typed references to the device_vehicle_search layout: the vehicle search, the vehicle list, the add-vehicle prompt and the assign and cancel buttons.
 */
public final class DeviceVehicleSearchBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  @NonNull
  public final LinearLayout loaderLl;

  @NonNull
  public final RecyclerView recyclerView;

  /**
   * A nested binding, so callers reach the prompt's title and hint through it.
   */
  @NonNull
  public final AddVehiclePromptBinding addVehicleLayout;

  /**
   * A nested binding that holds the assign and cancel buttons.
   */
  @NonNull
  public final AssignBottomBarBinding bottomBar;

  private DeviceVehicleSearchBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView, @NonNull LinearLayout loaderLl, @NonNull RecyclerView recyclerView, @NonNull AddVehiclePromptBinding addVehicleLayout, @NonNull AssignBottomBarBinding bottomBar) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.loaderLl = loaderLl;
    this.recyclerView = recyclerView;
    this.addVehicleLayout = addVehicleLayout;
    this.bottomBar = bottomBar;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /** Binds the views of the layout; throws naming the first view it does not find. */
  @NonNull
  public static DeviceVehicleSearchBinding bind(@NonNull View rootView) {
    // All five ids are looked up before any cast runs, so a missing view is reported before a view
    // of the wrong type would be.
    View searchViewView = find(rootView, R.id.search_view);
    View loaderLlView = find(rootView, R.id.loader_ll);
    View recyclerViewView = find(rootView, R.id.recycler_view);
    View addVehicleLayoutView = find(rootView, R.id.add_vehicle_layout);
    View bottomBarView = find(rootView, R.id.bottom_bar);
    // The root itself is cast to LinearLayout, so the layout's root element must be one.
    return new DeviceVehicleSearchBinding((LinearLayout) rootView, (SearchView) searchViewView, (LinearLayout) loaderLlView, (RecyclerView) recyclerViewView, AddVehiclePromptBinding.bind(addVehicleLayoutView), AssignBottomBarBinding.bind(bottomBarView));
  }

  @NonNull
  public static DeviceVehicleSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not resolved against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeviceVehicleSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false so that bind always receives the layout's own root. It
    // then adds that root by hand, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.device_vehicle_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}
