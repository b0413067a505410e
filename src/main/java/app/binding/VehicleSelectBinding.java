/*
 * Binds a fragment_vehicle_select view to its single recycler view; inflate builds the tree, and
 * bind throws naming the id if the list is missing.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the fragment_vehicle_select layout (the grid of vehicle types).
 */
public final class VehicleSelectBinding {
@NonNull
private final LinearLayout rootView;

@NonNull
public final RecyclerView recyclerView;

private VehicleSelectBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView) {
  this.rootView = rootView;
  this.recyclerView = recyclerView;
}

@NonNull
public LinearLayout getRoot() {
  return rootView;
}

@NonNull
public static VehicleSelectBinding bind(@NonNull View rootView) {
  int id;
  // One lookup only, but the same labelled-block shape sends a miss to the throw below with id
  // still set to R.id.recycler_view.
  missingId: {
    id = R.id.recycler_view;
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      break missingId;
    }

    // Requires the root to be a LinearLayout.
    return new VehicleSelectBinding((LinearLayout) rootView, recyclerView);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static VehicleSelectBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static VehicleSelectBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // attachToRoot is false, so the layout's own root reaches bind; with attachToParent true, parent
  // must be non-null for addView.
  View root = inflater.inflate(R.layout.fragment_vehicle_select, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
