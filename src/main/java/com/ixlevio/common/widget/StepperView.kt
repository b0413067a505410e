/*
 * Lays the steps out as equal-width numbered labels and dims or restores all of them at once.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import nc.AnalyticsTracker

/** The steps of a flow in a row, numbered; the steps can be dimmed and lit again together. */
class StepperView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Replaces any previous steps. sortedBy works on a copy, so the caller's list keeps its order.
     */
    fun setList(steps: ArrayList<AnalyticsTracker>) {
        removeAllViews()
        steps.sortedBy { it.index }.forEach { step ->
            addView(TextView(context).apply {
                // The index is zero-based, so index 0 shows as "1. " followed by the title.
                text = "${step.index + 1}. ${step.title}"
                setPadding(16, 16, 16, 16)
            }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        }
    }

    fun enableSteps() = setStepsEnabled(true)

    fun disableSteps() = setStepsEnabled(false)

    private fun setStepsEnabled(enabled: Boolean) {
        for (i in 0 until childCount) {
            getChildAt(i).isEnabled = enabled
            // Disabled steps are drawn at half opacity as well as made non-interactive.
            getChildAt(i).alpha = if (enabled) 1f else 0.5f
        }
    }
}
