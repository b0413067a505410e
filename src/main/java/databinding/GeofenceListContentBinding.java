/*
 * Wraps an already inflated view and looks up the geofence RecyclerView under it. It has no
 * inflate of its own, and GeofenceListBinding builds it through bind from the swipe_container
 * view.
 */
package databinding;

import android.view.View;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import com.yamme1.R;

/** The geofence list inside the geofence screen's sheet (layout geofence_list_content). */
public final class GeofenceListContentBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final RecyclerView rvGeofenceList;

  private GeofenceListContentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.rvGeofenceList = rootView.findViewById(R.id.rv_geofence_list);
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GeofenceListContentBinding bind(@NonNull View rootView) {
    return new GeofenceListContentBinding(rootView);
  }
}
