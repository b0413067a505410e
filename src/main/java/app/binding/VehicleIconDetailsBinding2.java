package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.ixlevio.vehicle1.viewModels.VehicleIconDetailsActivityViewModel;
import com.yamme1.R;

/**
 * Data-binding implementation for the vehicle icon details screen. It wraps four included bindings
 * and tracks their changes in mDirtyFlags: 1 overlay, 2 footer, 4 app bar, 8 loader, 32 full
 * invalidation.
 */
public class VehicleIconDetailsBinding2 extends VehicleIconDetailsBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;

    private static final SparseIntArray sViewsWithIds;

    private final LinearLayout mboundView1;

    private long mDirtyFlags;

    static {
        // There are seven bound slots, 0 to 6. The root (0) includes the layouts at slots 2 and 5,
        // and view 1 includes those at slots 3 and 4.
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(0, new String[]{"partial_appbar_layout", "view_loader"}, new int[]{2, 5}, new int[]{R.layout.partial_appbar_layout, R.layout.view_loader});
        sIncludes.setIncludes(1, new String[]{"vehicle_details_recyclerview_layout", "vehicle_details_layout"}, new int[]{3, 4}, new int[]{R.layout.vehicle_details_recyclerview_layout, R.layout.vehicle_details_layout});
        sViewsWithIds = new SparseIntArray();
        // scrollView has an id but no binding expressions, and it takes slot 6.
        sViewsWithIds.put(R.id.scrollView, 6);
    }

    public VehicleIconDetailsBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, sIncludes, sViewsWithIds));
    }

    private VehicleIconDetailsBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slot order passed up: 0 root, 5 loader, 6 scroll view, 2 app bar, 4 footer, 3 overlay.
        // The local field count of 4 matches the four cases in onFieldChange.
        super(bindingComponent, view, 4, (ConstraintLayout) bindings[0], (IncludeLoaderBinding) bindings[5], (ScrollView) bindings[6], (AppBarBinding) bindings[2], (FooterBinding) bindings[4], (OverlayBinding) bindings[3]);
        // -1 sets every bit, so everything counts as dirty until the first executeBindings.
        mDirtyFlags = -1;
        // Clears the tags the layout used as binding markers.
        rootLayout.setTag(null);
        mboundView1 = (LinearLayout) bindings[1];
        mboundView1.setTag(null);
        // Each include is registered as contained, so its changes reach this parent.
        setContainedBinding(topBarBinding);
        setContainedBinding(sectionBinding);
        setContainedBinding(footerBinding);
        setContainedBinding(overlayBinding);
        setRootTag(view);
        invalidateAll();
    }

    private boolean onLoaderChanged(IncludeLoaderBinding includeLoaderBinding, int index) {
        // Only property id 0 (the whole object) marks a bit. Other ids return false, and no rebind
        // is triggered.
        if (index == 0) {
            synchronized (this) {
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
        // Slot indices follow the local field count of 4. Slot 0 is overlay, 1 footer, 2 app bar,
        // 3 loader.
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
        // The owner is forwarded to the four included data bindings so their LiveData observers
        // follow the same lifecycle.
        super.setLifecycleOwner(lifecycleOwner);
        sectionBinding.setLifecycleOwner(lifecycleOwner);
        overlayBinding.setLifecycleOwner(lifecycleOwner);
        footerBinding.setLifecycleOwner(lifecycleOwner);
        topBarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public void setViewModel(VehicleIconDetailsActivityViewModel variable) {
        viewModel = variable;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Flags are cleared before children execute, so bits set during their execution
            // survive for the next pass.
            mDirtyFlags = 0;
        }
        ViewDataBinding.executeBindingsOn(sectionBinding);
        ViewDataBinding.executeBindingsOn(overlayBinding);
        ViewDataBinding.executeBindingsOn(footerBinding);
        ViewDataBinding.executeBindingsOn(topBarBinding);
    }

    @Override
    public boolean hasPendingBindings() {
        // Only the local flags are read under the lock. The included bindings are asked after it
        // is released.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (sectionBinding.hasPendingBindings()) {
            return true;
        } else if (overlayBinding.hasPendingBindings()) {
            return true;
        } else if (footerBinding.hasPendingBindings()) {
            return true;
        } else if (topBarBinding.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 32 is separate from the four per-include bits. It marks the whole binding dirty.
            mDirtyFlags = 32;
        }
        sectionBinding.invalidateAll();
        overlayBinding.invalidateAll();
        footerBinding.invalidateAll();
        topBarBinding.invalidateAll();
        // Schedules executeBindings instead of running it immediately.
        requestRebind();
    }
}
