/*
 * Maps the vehicle icon details layout into seven view slots and keeps four included bindings in
 * step with this one. The public constructor calls mapBindings with sIncludes and sViewsWithIds to
 * fill the slot array. The private constructor then casts each slot to its field and registers the
 * included bindings. Change notifications from included bindings arrive through onFieldChange and
 * set dirty bits. executeBindings clears those bits and runs each included binding's pending work,
 * while invalidateAll and setLifecycleOwner pass their call on to all four.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel;
import com.yamme1.R;

/**
 * Data binding for the vehicle icon details screen. It wraps four included bindings and tracks
 * their changes in mDirtyFlags: 1 overlay, 2 footer, 4 app bar, 8 loader, 32 full invalidation.
 */
public class VehicleIconDetailsBinding extends ViewDataBinding {
  @NonNull
  public final AppBarBinding appBar;

  @NonNull
  public final FooterBinding footer;

  @NonNull
  public final OverlayBinding overlay;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final IncludeLoaderBinding topBar;

  @NonNull
  public final ScrollView vehicleIconDetailsScrollView;

  protected VehicleIconDetailsActivityViewModel mViewModel;

  /**
   * Describes which layouts are included under which slot; it is shared by all instances and read
   * by mapBindings.
   */
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Maps a view ID to its slot so that mapBindings can place a view that has no binding of its
   * own; here only R.id.scrollView, at slot 6.
   */
  private static final SparseIntArray sViewsWithIds;

  /**
   * The LinearLayout in slot 1 that hosts two included layouts; the constructor only clears its
   * tag.
   */
  private LinearLayout mboundView1;

  /**
   * Read and written only inside synchronized(this).
   */
  private long mDirtyFlags;

  static {
    // Seven slots: 0 is the root, 1 the inner LinearLayout, 2 to 5 the included layouts and 6 the
    // scroll view.
    sIncludes = new ViewDataBinding.IncludedLayouts(7);
    // Includes under slot 0, the root: the app bar layout goes to slot 2 and the loader to slot 5,
    // and the three arrays line up by position.
    sIncludes.setIncludes(0, new String[]{"partial_appbar_layout", "view_loader"}, new int[]{2, 5}, new int[]{R.layout.partial_appbar_layout, R.layout.view_loader});
    // Includes under slot 1: slots 3 and 4, which the constructor casts to OverlayBinding and
    // FooterBinding.
    sIncludes.setIncludes(1, new String[]{"vehicle_details_recyclerview_layout", "vehicle_details_layout"}, new int[]{3, 4}, new int[]{R.layout.vehicle_details_recyclerview_layout, R.layout.vehicle_details_layout});
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scrollView, 6);
  }

  protected VehicleIconDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout rootLayout, AppBarBinding appBar, ScrollView vehicleIconDetailsScrollView,
      FooterBinding footer, OverlayBinding overlay, IncludeLoaderBinding topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.footer = footer;
    this.overlay = overlay;
    this.rootLayout = rootLayout;
    this.topBar = topBar;
    this.vehicleIconDetailsScrollView = vehicleIconDetailsScrollView;
  }

  public VehicleIconDetailsBinding(DataBindingComponent bindingComponent, View view) {
    // mapBindings walks the view tree once and returns the seven-element slot array that the
    // private constructor consumes.
    this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
  }

  private VehicleIconDetailsBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
    // Slots passed up: 0 root, 2 app bar, 6 scroll view, 4 footer, 3 overlay, 5 loader.
    // The local field count of 4 matches the four cases in onFieldChange.
    this(bindingComponent, view, 4, (ConstraintLayout) bindings[0], (AppBarBinding) bindings[2], (ScrollView) bindings[6], (FooterBinding) bindings[4], (OverlayBinding) bindings[3], (IncludeLoaderBinding) bindings[5]);
    // Set to all ones first; invalidateAll below overwrites it with 32.
    mDirtyFlags = -1;
    // The tags that mapBindings relied on are cleared once the views have been placed in slots.
    rootLayout.setTag(null);
    mboundView1 = (LinearLayout) bindings[1];
    mboundView1.setTag(null);
    // Registers each included binding as contained by this one, linking it to this binding as its
    // parent.
    setContainedBinding(topBar);
    setContainedBinding(appBar);
    setContainedBinding(footer);
    setContainedBinding(overlay);
    // Stores this binding on the root view so it can be fetched from that view later.
    setRootTag(view);
    // Triggers the first full bind for this binding and all included bindings.
    invalidateAll();
  }

  private boolean onLoaderChanged(IncludeLoaderBinding includeLoaderBinding, int index) {
    // Only notification id 0 is handled; any other id returns false, so no rebind is requested.
    if (index == 0) {
      synchronized (this) {
        // Bit 8 belongs to the loader, which is local field 3 in onFieldChange.
        mDirtyFlags |= 8;
      }
      return true;
    }
    return false;
  }

  private boolean onAppBarChanged(AppBarBinding appBarBinding, int index) {
    if (index == 0) {
      synchronized (this) {
        mDirtyFlags |= 4;
      }
      return true;
    }
    return false;
  }

  private boolean onVehicleDetailsChanged(FooterBinding footerBinding, int index) {
    if (index == 0) {
      synchronized (this) {
        mDirtyFlags |= 2;
      }
      return true;
    }
    return false;
  }

  private boolean onRecyclerChanged(OverlayBinding overlayBinding, int index) {
    if (index == 0) {
      synchronized (this) {
        mDirtyFlags |= 1;
      }
      return true;
    }
    return false;
  }

  // Each observed included binding slot marks its own dirty bit.
  @Override
  protected boolean onFieldChange(int index, Object variableOrNull, int variableSet) {
    // Local field 0 is the overlay, 1 the footer, 2 the app bar and 3 the loader; any other index
    // returns false.
    switch (index) {
      case 0:
        return onRecyclerChanged((OverlayBinding) variableOrNull, variableSet);
      case 1:
        return onVehicleDetailsChanged((FooterBinding) variableOrNull, variableSet);
      case 2:
        return onAppBarChanged((AppBarBinding) variableOrNull, variableSet);
      case 3:
        return onLoaderChanged((IncludeLoaderBinding) variableOrNull, variableSet);
      default:
        return false;
    }
  }

  @Override
  public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
    // Each included binding gets the same owner, so its lifecycle-aware observers follow the owner
    // given here.
    super.setLifecycleOwner(lifecycleOwner);
    appBar.setLifecycleOwner(lifecycleOwner);
    overlay.setLifecycleOwner(lifecycleOwner);
    footer.setLifecycleOwner(lifecycleOwner);
    topBar.setLifecycleOwner(lifecycleOwner);
  }

  /**
   * Only stores the reference; no dirty bit is set and no rebind is requested.
   */
  public void setViewModel(@Nullable VehicleIconDetailsActivityViewModel viewModel) {
    mViewModel = viewModel;
  }

  @Override
  protected void executeBindings() {
    synchronized (this) {
      // Flags are cleared under the lock before the included bindings run, so a change that
      // arrives during them sets a fresh bit for the next pass.
      mDirtyFlags = 0;
    }
    // No binding expressions are evaluated here; executing means flushing each included binding in
    // turn.
    ViewDataBinding.executeBindingsOn(appBar);
    ViewDataBinding.executeBindingsOn(overlay);
    ViewDataBinding.executeBindingsOn(footer);
    ViewDataBinding.executeBindingsOn(topBar);
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized (this) {
      // This binding's own bits are checked first, under the lock; the included bindings are then
      // asked outside it, in the same order as executeBindings.
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    if (appBar.hasPendingBindings()) {
      return true;
    } else if (overlay.hasPendingBindings()) {
      return true;
    } else if (footer.hasPendingBindings()) {
      return true;
    } else if (topBar.hasPendingBindings()) {
      return true;
    } else {
      return false;
    }
  }

  @Override
  public void invalidateAll() {
    synchronized (this) {
      // Assigning rather than OR-ing drops any single bits; 32 alone keeps hasPendingBindings true
      // until executeBindings runs.
      mDirtyFlags = 32;
    }
    appBar.invalidateAll();
    overlay.invalidateAll();
    footer.invalidateAll();
    topBar.invalidateAll();
    // Asks the framework to schedule executeBindings rather than running it synchronously.
    requestRebind();
  }
}
