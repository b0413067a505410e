/*
 * Gives typed access to the geofence screen's coordinator root: a bottom sheet, the list content
 * include and two floating buttons. inflate ends in bind, which casts the root and lets the
 * constructor look each view up by id. The list include is wrapped in GeofenceListContentBinding.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yamme1.R;

/** The geofence screen (layout geofence_list): the map, the sheet with the list, add and edit. */
public final class GeofenceListBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final GeofenceListContentBinding swipeContainer;

  @NonNull
  public final FloatingActionButton fabAddGeofence;

  @NonNull
  public final FloatingActionButton editGeofence;

  private GeofenceListBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    this.bottomSheet = rootView.findViewById(R.id.bottom_sheet);
    // The include's root is passed to its own binding, which then finds the list inside that
    // subtree.
    this.swipeContainer = GeofenceListContentBinding.bind(rootView.findViewById(R.id.swipe_container));
    this.fabAddGeofence = rootView.findViewById(R.id.fab_add_geofence);
    this.editGeofence = rootView.findViewById(R.id.edit_geofence);
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GeofenceListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeofenceListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only gives layout params. addView attaches the root when asked, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.geofence_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeofenceListBinding bind(@NonNull View rootView) {
    // Requires the layout's root to be a CoordinatorLayout, or the cast throws.
    return new GeofenceListBinding((CoordinatorLayout) rootView);
  }
}
