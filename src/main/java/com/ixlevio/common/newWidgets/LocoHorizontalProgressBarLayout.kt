/*
 * Builds a horizontal layout that holds one indeterminate Material linear progress indicator
 * created in code. Init creates and adds the indicator, then styles it: a grey track, an indicator
 * colour from ThemeColors.primary(), and a corner radius chosen by a feature flag. The styling
 * steps use safe calls on the nullable field, so they must run after createProgressBar or they do
 * nothing.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.ixlevio.R
import util.FeatureFlags
import util.ThemeColors

class LocoHorizontalProgressBarLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Set once in createProgressBar and never cleared.
     */
    private var progressBar: LinearProgressIndicator? = null

    init {
        orientation = HORIZONTAL
        createProgressBar()
        applyColors()
        applyCornerRadius()
    }

    private fun createProgressBar() {
        progressBar = LinearProgressIndicator(context).apply {
            trackThickness = resources.getDimensionPixelSize(R.dimen.dimen_08_dp)
            // Uses LinearLayout.LayoutParams to match this parent; the bar fills the full width.
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT
            )
            isIndeterminate = true
        }
        addView(progressBar)
    }

    private fun applyColors() {
        progressBar?.apply {
            trackColor = ContextCompat.getColor(context, R.color.grey_05)
            setIndicatorColor(ThemeColors.primary())
        }
    }

    private fun applyCornerRadius() {
        progressBar?.apply {
            // With the flag on, the track gets an 8dp rounded end; with it off, the radius is 0dp
            // and the ends stay square.
            trackCornerRadius = resources.getDimensionPixelSize(
                if (FeatureFlags.toggles.isEnabled)
                    R.dimen.dimen_08_dp
                else R.dimen.dimen_00_dp
            )
        }
    }
}
