package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.chip.ChipGroup

/**
 * A chip group that, collapsed, keeps its chips on one line and, expanded, wraps them. After each
 * layout it tells the collapse-threshold listener when the chips need more than the line, and the
 * removal-threshold listener when they fit on it (e.g. after a chip was removed).
 */
class ExpandableChipGroup @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ChipGroup(context, attrs) {

    private var collapseThresholdListener: (() -> Unit)? = null
    private var chipRemovalThresholdListener: (() -> Unit)? = null

    init {
        isSingleLine = true
    }

    fun setExpanded(expanded: Boolean) {
        isSingleLine = !expanded
        requestLayout()
    }

    fun setCollapseThresholdListener(listener: (() -> Unit)?) {
        collapseThresholdListener = listener
    }

    fun setChipRemovalThresholdListener(listener: (() -> Unit)?) {
        chipRemovalThresholdListener = listener
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)
        val lineWidth = (0 until childCount).sumOf { getChildAt(it).measuredWidth + chipSpacingHorizontal }
        if (childCount > 0 && lineWidth > width - paddingLeft - paddingRight) {
            collapseThresholdListener?.invoke()
        } else {
            chipRemovalThresholdListener?.invoke()
        }
    }
}
