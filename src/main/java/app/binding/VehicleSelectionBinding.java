/*
 * Binds an activity_vehicle_selection view. Both inflate overloads build the tree with
 * attachToRoot false and pass its own root to bind. bind finds the search view, loader, list and
 * Done button in that order, and the first one missing ends binding with a NullPointerException
 * naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import com.yamme1.R;

/**
 * Typed references to activity_vehicle_selection: the vehicle picker's search, loader, list and Done.
 */
public final class VehicleSelectionBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SearchView searchView;

  /**
   * Typed as a plain View, so the loader may be any view class.
   */
  @NonNull
  public final View vehicleSelectionLoaderLl;

  @NonNull
  public final RecyclerView recyclerViewVehicle;

  @NonNull
  public final Button btnDone;

  private VehicleSelectionBinding(@NonNull LinearLayout rootView, @NonNull SearchView searchView, @NonNull View vehicleSelectionLoaderLl, @NonNull RecyclerView recyclerViewVehicle, @NonNull Button btnDone) {
    this.rootView = rootView;
    this.searchView = searchView;
    this.vehicleSelectionLoaderLl = vehicleSelectionLoaderLl;
    this.recyclerViewVehicle = recyclerViewVehicle;
    this.btnDone = btnDone;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_vehicle_selection, parent, false);
    // Attaching by hand after inflating detached keeps bind working on the inflated root; parent
    // must be non-null here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSelectionBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the failed one. With search_view
    // and the loader found but recycler_view_vehicle missing, the exception names
    // recycler_view_vehicle and btn_done is never looked up.
    missingId: {
      id = R.id.search_view;
      SearchView searchView = ViewBindings.findChildViewById(rootView, id);
      if (searchView == null) {
        break missingId;
      }
      id = R.id.vehicle_selection_loader_ll;
      View vehicleSelectionLoaderLl = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSelectionLoaderLl == null) {
        break missingId;
      }
      id = R.id.recycler_view_vehicle;
      RecyclerView recyclerViewVehicle = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewVehicle == null) {
        break missingId;
      }
      id = R.id.btn_done;
      Button btnDone = ViewBindings.findChildViewById(rootView, id);
      if (btnDone == null) {
        break missingId;
      }
      return new VehicleSelectionBinding((LinearLayout) rootView, searchView, vehicleSelectionLoaderLl, recyclerViewVehicle, btnDone);
    }
    // Reached only by a break; getResourceName expands the id into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
