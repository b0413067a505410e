/*
 * Binds a vehicle_passbook_item view: bind looks up six children in a fixed order and returns a
 * binding only when all are found; otherwise it throws with the first missing id. The no-data
 * child is itself wrapped by PassbookNoDataBinding.bind, so the binding holds a nested binding
 * rather than a raw view.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.widget.LocoTabLayoutPrimaryIndicator;
import com.yamme1.R;

/** Typed references to the vehicle_passbook_item layout (a vehicle's passbook: tabs, idle toggle, rows). */
public final class VehiclePassbookItemBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final LocoTabLayoutPrimaryIndicator passbookTabLayout;

@NonNull
public final FrameLayout showIdleStoppageFl;

@NonNull
public final SwitchCompat idleStoppageSwitch;

@NonNull
public final LinearLayout vehiclePassbookLoaderLl;

@NonNull
public final RecyclerView vehiclePassbookRecycler;

@NonNull
public final PassbookNoDataBinding passbookEventNoDataView;

private VehiclePassbookItemBinding(@NonNull LinearLayout rootView,
    @NonNull LocoTabLayoutPrimaryIndicator passbookTabLayout, @NonNull FrameLayout showIdleStoppageFl,
    @NonNull SwitchCompat idleStoppageSwitch, @NonNull LinearLayout vehiclePassbookLoaderLl,
    @NonNull RecyclerView vehiclePassbookRecycler, @NonNull PassbookNoDataBinding passbookEventNoDataView) {
  this.rootView = rootView;
  this.passbookTabLayout = passbookTabLayout;
  this.showIdleStoppageFl = showIdleStoppageFl;
  this.idleStoppageSwitch = idleStoppageSwitch;
  this.vehiclePassbookLoaderLl = vehiclePassbookLoaderLl;
  this.vehiclePassbookRecycler = vehiclePassbookRecycler;
  this.passbookEventNoDataView = passbookEventNoDataView;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static VehiclePassbookItemBinding bind(@NonNull View rootView) {
  int id;
  // The labelled block lets every failed lookup break to one shared throw; id is set before each
  // lookup, so it names the view that was missing when the break happens.
  missingId: {
    // Order matters for the message: if passbook_tab_layout is present and show_idle_stoppage_fl
    // is absent, the break occurs with id equal to R.id.show_idle_stoppage_fl, and the later four
    // lookups never run.
    id = R.id.passbook_tab_layout;
    LocoTabLayoutPrimaryIndicator passbookTabLayout = ViewBindings.findChildViewById(rootView, id);
    if (passbookTabLayout == null) {
      break missingId;
    }
    id = R.id.show_idle_stoppage_fl;
    FrameLayout showIdleStoppageFl = ViewBindings.findChildViewById(rootView, id);
    if (showIdleStoppageFl == null) {
      break missingId;
    }
    id = R.id.idle_stoppage_switch;
    SwitchCompat idleStoppageSwitch = ViewBindings.findChildViewById(rootView, id);
    if (idleStoppageSwitch == null) {
      break missingId;
    }
    id = R.id.vehicle_passbook_loader_ll;
    LinearLayout vehiclePassbookLoaderLl = ViewBindings.findChildViewById(rootView, id);
    if (vehiclePassbookLoaderLl == null) {
      break missingId;
    }
    id = R.id.vehicle_passbook_recycler;
    RecyclerView vehiclePassbookRecycler = ViewBindings.findChildViewById(rootView, id);
    if (vehiclePassbookRecycler == null) {
      break missingId;
    }
    id = R.id.passbook_event_no_data_view;
    // Kept as a plain View here and only turned into a nested binding in the return below, after
    // every check has passed.
    View noData = ViewBindings.findChildViewById(rootView, id);
    if (noData == null) {
      break missingId;
    }
    // Reached only when all six were found; the root must be a LinearLayout or the cast throws.
    return new VehiclePassbookItemBinding((LinearLayout) rootView, passbookTabLayout,
        showIdleStoppageFl, idleStoppageSwitch, vehiclePassbookLoaderLl, vehiclePassbookRecycler,
        PassbookNoDataBinding.bind(noData));
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}
}
