/*
 * Data-binding holder for a layout with an image view and a title text view and no bound
 * variables. The constructor maps the view tree into a three-slot array, passes slots 1 and 2 to
 * the base class, then marks itself dirty. executeBindings only clears the dirty flags, since
 * there is nothing to apply.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.yamme1.R;

public class VehicleClassBinding extends BaseBinding {
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	/**
	 * Maps each child view id to its slot in the bindings array; slot 0 is the root.
	 */
	private static final SparseIntArray sViewsWithIds = new SparseIntArray();
	static {
		sViewsWithIds.put(R.id.vehicle_class_iv, 1);
		sViewsWithIds.put(R.id.vehicle_class_title_tv, 2);
	}
	// starts with every flag set
	private long mDirtyFlags = -1L;
	private final ConstraintLayout mRootView;

	public VehicleClassBinding(DataBindingComponent bindingComponent, View root) {
		this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
	}
	private VehicleClassBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
		super(bindingComponent, root, 0
			, (ImageView) bindings[1]
			, (TextView) bindings[2]
			);
		this.mRootView = (ConstraintLayout) bindings[0];
		this.mRootView.setTag(null);
		setRootTag(root);
		// Requests a first binding pass once all fields are set.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized(this) {
			mDirtyFlags = 0x1L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized(this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		return false;
	}

	@Override
	protected void executeBindings() {
		synchronized(this) {
			mDirtyFlags = 0;
		}
	}
}
