/*
 * Holds the name and date texts of item_geofence. Both lookups happen in the constructor, which
 * inflate reaches through bind. Only the three-argument inflate exists, so callers always supply
 * the parent and the attach flag.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import com.yamme1.R;

/** A row of the geofence list (layout item_geofence): the geofence's name and last update. */
public final class ItemGeofenceBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView date;

  private ItemGeofenceBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById searches the whole row, root included. Each field's type sets the class the
    // found view is cast to.
    this.name = rootView.findViewById(R.id.name);
    this.date = rootView.findViewById(R.id.date);
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGeofenceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_geofence, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGeofenceBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if the view passed in is not a LinearLayout.
    return new ItemGeofenceBinding((LinearLayout) rootView);
  }
}
