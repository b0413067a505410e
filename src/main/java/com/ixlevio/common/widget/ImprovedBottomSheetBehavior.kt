package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * A bottom sheet behavior whose state may be set to any state: dragging or settling, which the
 * platform behavior only reaches by itself, leave the sheet where it is.
 */
class ImprovedBottomSheetBehavior<V : View>(context: Context, attrs: AttributeSet?) : BottomSheetBehavior<V>(context, attrs) {

    override fun setState(state: Int) {
        if (state != STATE_DRAGGING && state != STATE_SETTLING) super.setState(state)
    }

    /** The sheet's state and slide callbacks, as screens name them on this behavior. */
    abstract class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback()

    companion object {
        @Suppress("UNCHECKED_CAST")
        fun <V : View> from(view: V): ImprovedBottomSheetBehavior<V> {
            val params = view.layoutParams as? CoordinatorLayout.LayoutParams
                ?: throw IllegalArgumentException("The view is not a child of CoordinatorLayout")
            return params.behavior as? ImprovedBottomSheetBehavior<V>
                ?: throw IllegalArgumentException("The view is not associated with ImprovedBottomSheetBehavior")
        }
    }
}
