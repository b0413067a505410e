/*
 * Typed references for the vehicle list tab's layout, including two nested bindings. bind first
 * finds all six children by id and throws a single NullPointerException if any is missing. Only
 * then does it wrap the header include with VehicleListHeaderBinding.bind and the placeholder
 * include with IncludeLoaderBinding.bind. A view missing inside one of those includes therefore
 * fails in the nested bind, not here. inflate inflates without a parent and passes the root to
 * bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import app.binding.IncludeLoaderBinding;
import com.ixlevio.R;

/** Typed references to fragment_vehicle_list: the vehicle list tab. */
public final class VehicleListBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final VehicleListHeaderBinding vehicleListHeader;
  @NonNull public final ImageView noVehicleImage;
  /**
   * placeholderLayout is a nested loader binding, while loaderLayout below is a plain ProgressBar;
   * they are two distinct views.
   */
  @NonNull public final IncludeLoaderBinding placeholderLayout;
  @NonNull public final RecyclerView vehicleRecyclerView;
  @NonNull public final TextView noDataTv;
  @NonNull public final ProgressBar loaderLayout;

  private VehicleListBinding(@NonNull LinearLayout rootView, @NonNull VehicleListHeaderBinding vehicleListHeader,
      @NonNull ImageView noVehicleImage, @NonNull IncludeLoaderBinding placeholderLayout,
      @NonNull RecyclerView vehicleRecyclerView, @NonNull TextView noDataTv, @NonNull ProgressBar loaderLayout) {
    this.rootView = rootView;
    this.vehicleListHeader = vehicleListHeader;
    this.noVehicleImage = noVehicleImage;
    this.placeholderLayout = placeholderLayout;
    this.vehicleRecyclerView = vehicleRecyclerView;
    this.noDataTv = noDataTv;
    this.loaderLayout = loaderLayout;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the caller must attach getRoot() itself.
    return bind(inflater.inflate(R.layout.fragment_vehicle_list, null, false));
  }

  @NonNull
  public static VehicleListBinding bind(@NonNull View rootView) {
    // The header and the placeholder are looked up as plain View, since they are only handed on to
    // the nested bind methods.
    View vehicleListHeader = ViewBindings.findChildViewById(rootView, R.id.vehicle_list_header);
    ImageView noVehicleImage = ViewBindings.findChildViewById(rootView, R.id.no_vehicle_image);
    View placeholderLayout = ViewBindings.findChildViewById(rootView, R.id.placeholder_layout);
    RecyclerView vehicleRecyclerView = ViewBindings.findChildViewById(rootView, R.id.vehicle_recycler_view);
    TextView noDataTv = ViewBindings.findChildViewById(rootView, R.id.no_data_tv);
    ProgressBar loaderLayout = ViewBindings.findChildViewById(rootView, R.id.loader_layout);
    // One check covers all six lookups, so the message does not name the missing view.
    if (vehicleListHeader == null || noVehicleImage == null || placeholderLayout == null || vehicleRecyclerView == null
        || noDataTv == null || loaderLayout == null) {
      throw new NullPointerException("Missing required view in fragment_vehicle_list");
    }
    // The nested binds run only after every lookup succeeded. The root must be a LinearLayout, or
    // the cast throws.
    return new VehicleListBinding((LinearLayout) rootView, VehicleListHeaderBinding.bind(vehicleListHeader),
        noVehicleImage, IncludeLoaderBinding.bind(placeholderLayout), vehicleRecyclerView, noDataTv, loaderLayout);
  }
}
