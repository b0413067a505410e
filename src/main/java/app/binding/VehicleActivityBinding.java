/*
 * Typed holder for the activity_vehicle screen: a CoordinatorLayout root with bottom navigation, a
 * spinner row, an included toolbar, a vehicle search field and a view pager. inflate builds the
 * tree and passes it to bind. bind resolves each child by id in order and throws, naming the first
 * missing one. The toolbar is resolved as a plain view and then wrapped in its own ToolbarBinding,
 * which binds its inner views.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBindings;

import com.ixlevio.common.widget.LocoAutoCompleteTextView;
import com.ixlevio.common.widget.LocoBottomNavigationView;
import com.ixlevio.common.widget.NonSwipableViewPager;
import com.yamme1.R;

public final class VehicleActivityBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final LocoBottomNavigationView navigation;

  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final LinearLayout spinnerLayout;

  /**
   * Nested holder for the included toolbar layout, not the toolbar view itself.
   */
  @NonNull
  public final ToolbarBinding toolbar;

  @NonNull
  public final LocoAutoCompleteTextView vehicleSearch;

  @NonNull
  public final NonSwipableViewPager viewPager;

  private VehicleActivityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LocoBottomNavigationView bottomNavigation,
      @NonNull CoordinatorLayout contentLayout, @NonNull LinearLayout spinnerLayout,
      @NonNull ToolbarBinding toolbarBinding,
      @NonNull LocoAutoCompleteTextView vehicleSearch,
      @NonNull NonSwipableViewPager viewPager) {
    this.rootView = rootView;
    // The field name navigation differs from the parameter name; both refer to the view with id
    // R.id.navigation.
    this.navigation = bottomNavigation;
    this.contentLayout = contentLayout;
    this.spinnerLayout = spinnerLayout;
    this.toolbar = toolbarBinding;
    this.vehicleSearch = vehicleSearch;
    this.viewPager = viewPager;
  }

  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params, and attaching is done manually below so that bind gets
    // the layout root. parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.navigation;
      LocoBottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      // contentLayout is the root itself, cast rather than looked up, so it can never be reported
      // as missing.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.spinner_layout;
      LinearLayout spinnerLayout = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      // ToolbarBinding.bind runs its own work on the toolbar view, so any failure there comes from
      // that class rather than from the missingId block here.
      ToolbarBinding toolbarBinding = ToolbarBinding.bind(toolbar);

      id = R.id.vehicle_search;
      LocoAutoCompleteTextView vehicleSearch = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSearch == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NonSwipableViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The same root instance is passed as both rootView and contentLayout.
      return new VehicleActivityBinding((CoordinatorLayout) rootView, bottomNavigation,
          contentLayout, spinnerLayout, toolbarBinding, vehicleSearch, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
