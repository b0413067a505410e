/*
 * Binds the map settings layout. bind finds the floating button and the panel root under the
 * LinearLayout root, then wraps the panel in Content, which looks up its own eleven controls
 * inside it. Only the button and the panel are required, and a missing one raises a
 * NullPointerException naming it. inflate builds map_config and goes through bind.
 */
package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.yamme1.R;

/**
 * Typed references to the map_config layout: the map settings button and its panel (map type,
 * traffic, vehicle numbers on the map).
 */
public final class MapConfigBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final FloatingActionButton defaultMapFab;

@NonNull
public final Content content;

private MapConfigBinding(@NonNull LinearLayout rootView, @NonNull FloatingActionButton defaultMapFab,
    @NonNull Content content) {
  this.rootView = rootView;
  this.defaultMapFab = defaultMapFab;
  this.content = content;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

/** The settings panel. */
public static final class Content {
  public final View terrainContainer;
  public final View terrainButton;
  public final TextView terrainLabel;
  public final View satelliteContainer;
  public final View satelliteButton;
  public final TextView satelliteLabel;
  public final View trafficContainer;
  public final ImageView trafficIcon;
  public final TextView trafficLabel;
  public final SwitchCompat vehicleNumberSwitch;
  public final TextView vehicleNumberTv;

  /**
   * findViewById searches the panel and its descendants and returns null for an absent id, so
   * these eleven fields are stored without a presence check.
   */
  Content(View root) {
    terrainContainer = root.findViewById(R.id.terrain_container);
    terrainButton = root.findViewById(R.id.terrain_button);
    terrainLabel = root.findViewById(R.id.terrain_label);
    satelliteContainer = root.findViewById(R.id.satellite_container);
    satelliteButton = root.findViewById(R.id.satellite_button);
    satelliteLabel = root.findViewById(R.id.satellite_label);
    trafficContainer = root.findViewById(R.id.traffic_container);
    trafficIcon = root.findViewById(R.id.traffic_icon);
    trafficLabel = root.findViewById(R.id.traffic_label);
    vehicleNumberSwitch = root.findViewById(R.id.vehicle_number_switch);
    vehicleNumberTv = root.findViewById(R.id.vehicle_number_label);
  }
}

@NonNull
public static MapConfigBinding bind(@NonNull View rootView) {
  int id;
  // id is set before each lookup, so when a break leaves the block it still holds the id that
  // failed; a missing default_map_fab is reported even if map_config_content is missing too.
  missingId: {
    id = R.id.default_map_fab;
    FloatingActionButton defaultMapFab = ViewBindings.findChildViewById(rootView, id);
    if (defaultMapFab == null) break missingId;
    id = R.id.map_config_content;
    View content = ViewBindings.findChildViewById(rootView, id);
    if (content == null) break missingId;
    // Reached only when both lookups succeed; the panel view is handed to Content, which does its
    // own lookups at that point.
    return new MapConfigBinding((LinearLayout) rootView, defaultMapFab, new Content(content));
  }
  throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
}

@NonNull
public static MapConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
    boolean attachToParent) {
  // The parent only supplies layout params; attachToParent true needs a non-null parent.
  View root = inflater.inflate(R.layout.map_config, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
