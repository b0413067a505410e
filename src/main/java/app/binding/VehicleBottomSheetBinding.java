/*
 * Binds the vehicle bottom sheet layout: a sticky scroll view, a LinearLayout container and two
 * included layouts, each wrapped in its own nested binding. Only bind is offered, so callers
 * inflate the layout and pass its root. bind checks the scroll view and the container first. It
 * then finds each include as a plain view and binds it with its own class before moving on. It
 * throws with the resource name of the first ID not found.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

import me.didik.component.StickyNestedScrollView;

public final class VehicleBottomSheetBinding {
/**
 * Private with no getter, so callers reach the layout only through the public fields.
 */
@NonNull
private final RelativeLayout rootView;

@NonNull
public final StickyNestedScrollView bottomSheetScrollview;

@NonNull
public final LinearLayout collapsableView;

/**
 * Nested binding for the included passbook item; its inner views are reached through this object.
 */
@NonNull
public final VehiclePassbookItemBinding layoutItemVehiclePassbook;

@NonNull
public final LastOneHourReportBinding layoutLastOneHourReport;

private VehicleBottomSheetBinding(
    @NonNull RelativeLayout rootView,
    @NonNull StickyNestedScrollView bottomSheetScrollview,
    @NonNull LinearLayout collapsableView,
    @NonNull VehiclePassbookItemBinding layoutItemVehiclePassbook,
    @NonNull LastOneHourReportBinding layoutLastOneHourReport) {
  this.rootView = rootView;
  this.bottomSheetScrollview = bottomSheetScrollview;
  this.collapsableView = collapsableView;
  this.layoutItemVehiclePassbook = layoutItemVehiclePassbook;
  this.layoutLastOneHourReport = layoutLastOneHourReport;
}

@NonNull
public static VehicleBottomSheetBinding bind(@NonNull View rootView) {
  int id;
  missingId: {
    id = R.id.bottom_sheet_scrollview;
    StickyNestedScrollView bottomSheetScrollview = ViewBindings.findChildViewById(rootView, id);
    if (bottomSheetScrollview == null) {
      break missingId;
    }

    id = R.id.collapsable_view;
    LinearLayout collapsableView = ViewBindings.findChildViewById(rootView, id);
    if (collapsableView == null) {
      break missingId;
    }

    id = R.id.layout_item_vehicle_passbook;
    View layoutItemVehiclePassbook = ViewBindings.findChildViewById(rootView, id);
    if (layoutItemVehiclePassbook == null) {
      break missingId;
    }
    // The passbook include is bound before the last-hour report ID is checked. Anything this
    // nested bind throws therefore surfaces first, even if the report view is also absent.
    VehiclePassbookItemBinding binding_layoutItemVehiclePassbook = VehiclePassbookItemBinding.bind(layoutItemVehiclePassbook);

    id = R.id.layout_last_one_hour_report;
    View layoutLastOneHourReport = ViewBindings.findChildViewById(rootView, id);
    if (layoutLastOneHourReport == null) {
      break missingId;
    }
    // Same pattern as the passbook include: check for null under the include's ID first, then
    // build the nested binding from the found view.
    LastOneHourReportBinding binding_layoutLastOneHourReport = LastOneHourReportBinding.bind(layoutLastOneHourReport);

    // The root must be a RelativeLayout, or this cast throws ClassCastException.
    return new VehicleBottomSheetBinding((RelativeLayout) rootView, bottomSheetScrollview,
        collapsableView, binding_layoutItemVehiclePassbook, binding_layoutLastOneHourReport);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
