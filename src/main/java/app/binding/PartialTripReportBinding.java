/*
 * Binds the movement report's sheet. It offers only bind, with no inflate, so the caller supplies
 * an already inflated partial_trip_report root. bind checks the six child views in order inside a
 * labelled block, and either returns a full binding or throws with the resource name of the first
 * id it could not find.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the partial_trip_report layout: the movement report's sheet, with its header
 * (vehicle, number of movements, total distance, back to the top) and the list of movements.
 */
public final class PartialTripReportBinding {
@NonNull
private final LinearLayout rootView;

/**
 * Held as a plain View, so a view of any class under bottom_sheet_header is accepted.
 */
@NonNull
public final View bottomSheetHeader;

@NonNull
public final TextView vehicleNumberTv;

@NonNull
public final TextView movementCountTv;

@NonNull
public final TextView totalMovementDistance;

@NonNull
public final FloatingActionButton scroll;

@NonNull
public final RecyclerView movementsRecyclerView;

private PartialTripReportBinding(@NonNull LinearLayout rootView, @NonNull View bottomSheetHeader,
    @NonNull TextView vehicleNumberTv, @NonNull TextView movementCountTv,
    @NonNull TextView totalMovementDistance, @NonNull FloatingActionButton scroll,
    @NonNull RecyclerView movementsRecyclerView) {
  this.rootView = rootView;
  this.bottomSheetHeader = bottomSheetHeader;
  this.vehicleNumberTv = vehicleNumberTv;
  this.movementCountTv = movementCountTv;
  this.totalMovementDistance = totalMovementDistance;
  this.scroll = scroll;
  this.movementsRecyclerView = movementsRecyclerView;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static PartialTripReportBinding bind(@NonNull View rootView) {
  // Set before every lookup so that after a break it still names the missing view; if only the
  // list is absent, for example, id ends as movements_recycler_view.
  int id;
  missingId: {
    id = R.id.bottom_sheet_header;
    View bottomSheetHeader = ViewBindings.findChildViewById(rootView, id);
    if (bottomSheetHeader == null) break missingId;
    id = R.id.vehicle_number_tv;
    TextView vehicleNumberTv = ViewBindings.findChildViewById(rootView, id);
    if (vehicleNumberTv == null) break missingId;
    id = R.id.movement_count_tv;
    TextView movementCountTv = ViewBindings.findChildViewById(rootView, id);
    if (movementCountTv == null) break missingId;
    id = R.id.total_movement_distance;
    TextView totalMovementDistance = ViewBindings.findChildViewById(rootView, id);
    if (totalMovementDistance == null) break missingId;
    id = R.id.scroll;
    // findChildViewById is generic, so the FloatingActionButton type is inferred from this
    // variable, and a view of another class under scroll fails here with a ClassCastException.
    FloatingActionButton scroll = ViewBindings.findChildViewById(rootView, id);
    if (scroll == null) break missingId;
    id = R.id.movements_recycler_view;
    RecyclerView movementsRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (movementsRecyclerView == null) break missingId;
    // Reached only when none of the six lookups came back null; the root must be a LinearLayout.
    return new PartialTripReportBinding((LinearLayout) rootView, bottomSheetHeader, vehicleNumberTv,
        movementCountTv, totalMovementDistance, scroll, movementsRecyclerView);
  }
  throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
}
}
