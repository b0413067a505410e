/*
 * Wraps the activity_select_unit layout: bind looks up the unit list, the included button layout
 * and the loader in that order, wraps the two includes in their own bindings and throws naming the
 * first missing id. Both inflate overloads inflate without attaching and then pass the result to
 * bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.yamme1.R;

/**
 * Typed references to the activity_select_unit layout's views; bind fills every field or throws.
 */
public final class ActivitySelectUnitBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final RecyclerView rvUnits;

@NonNull
public final SingleButtonBinding buttonLayout;

@NonNull
public final IncludeLoaderBinding llLoader;

private ActivitySelectUnitBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView rvUnits, @NonNull SingleButtonBinding buttonLayout, @NonNull IncludeLoaderBinding llLoader) {
  this.rootView = rootView;
  this.rvUnits = rvUnits;
  this.buttonLayout = buttonLayout;
  this.llLoader = llLoader;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivitySelectUnitBinding bind(@NonNull View rootView) {
  int id;
  // Each lookup sets id before searching, so a break leaves id at the view that was not found and
  // the code after the block can name it.
  missingId: {
    id = R.id.rv_units;
    RecyclerView rvUnits = ViewBindings.findChildViewById(rootView, id);
    if (rvUnits == null) {
      break missingId;
    }

    id = R.id.button_layout;
    View buttonLayout = ViewBindings.findChildViewById(rootView, id);
    if (buttonLayout == null) {
      break missingId;
    }
    SingleButtonBinding binding_buttonLayout = SingleButtonBinding.bind(buttonLayout);

    id = R.id.ll_loader;
    View llLoader = ViewBindings.findChildViewById(rootView, id);
    if (llLoader == null) {
      break missingId;
    }
    IncludeLoaderBinding binding_llLoader = IncludeLoaderBinding.bind(llLoader);

    // The FrameLayout cast is reached only once every child has been found; a root of another type
    // throws ClassCastException here.
    return new ActivitySelectUnitBinding((FrameLayout) rootView, rvUnits, binding_buttonLayout, binding_llLoader);
  }
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static ActivitySelectUnitBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivitySelectUnitBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  // Inflating with attachToRoot false keeps root as the layout's FrameLayout; with attachToParent
  // true, parent must not be null, since the root is added to it by hand.
  View root = inflater.inflate(R.layout.activity_select_unit, parent, false);
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
