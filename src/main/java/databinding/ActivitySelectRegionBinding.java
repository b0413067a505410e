/*
 * Gives typed references to the region list screen's views. bind looks up the RecyclerView and the
 * included loader under a given root, and throws if either is absent. Both inflate overloads
 * inflate the layout and pass it to bind.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.IncludeLoaderBinding;
import com.yamme1.R;

/**
 * Typed references to the activity_select_region layout's views; bind fills every field or throws.
 */
public final class ActivitySelectRegionBinding {
@NonNull
private final FrameLayout rootView;

@NonNull
public final RecyclerView regionsRecyclerView;

@NonNull
public final IncludeLoaderBinding viewLoader;

private ActivitySelectRegionBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView regionsRecyclerView, @NonNull IncludeLoaderBinding viewLoader) {
  this.rootView = rootView;
  this.regionsRecyclerView = regionsRecyclerView;
  this.viewLoader = viewLoader;
}

@NonNull
public FrameLayout getRoot() {
  return rootView;
}

@NonNull
public static ActivitySelectRegionBinding bind(@NonNull View rootView) {
  // id is set before each lookup, so on break it still names the view that was not found.
  int id;
  missingId: {
    id = R.id.regions_recycler_view;
    RecyclerView regionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (regionsRecyclerView == null) {
      break missingId;
    }

    id = R.id.view_loader;
    View viewLoader = ViewBindings.findChildViewById(rootView, id);
    if (viewLoader == null) {
      break missingId;
    }
    // The included loader gets its own binding, built from the include's root view.
    IncludeLoaderBinding binding_viewLoader = IncludeLoaderBinding.bind(viewLoader);

    return new ActivitySelectRegionBinding((FrameLayout) rootView, regionsRecyclerView, binding_viewLoader);
  }
  // getResourceName gives the id's full resource name. For example, when the loader is absent, the
  // message ends in id/view_loader.
  String missingId = rootView.getResources().getResourceName(id);
  throw new NullPointerException("Missing required view with ID: ".concat(missingId));
}

@NonNull
public static ActivitySelectRegionBinding inflate(@NonNull LayoutInflater inflater) {
  return inflate(inflater, null, false);
}

@NonNull
public static ActivitySelectRegionBinding inflate(@NonNull LayoutInflater inflater,
    @Nullable ViewGroup parent, boolean attachToParent) {
  View root = inflater.inflate(R.layout.activity_select_region, parent, false);
  // The layout is always inflated unattached and added by hand only when asked, so bind sees the
  // layout's own root. attachToParent true needs a non-null parent.
  if (attachToParent) {
    parent.addView(root);
  }
  return bind(root);
}
}
