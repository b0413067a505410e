/*
 * Swaps the base search view's background for a filled, rounded grey shape with no border; all
 * other setup comes from LocoSearchView, whose constructor calls this override.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.ixlevio.R
import util.FeatureFlags

class LocoSearchViewFilled : LocoSearchView {
    constructor(
        context: Context, attributeSet: AttributeSet?
    ) : super(context = context, attrs = attributeSet)

    /**
     * Runs from the base constructor, so it must not rely on fields of this class. The corner
     * radius follows the same flag rule as the base class.
     */
    override fun setRoundedBackground() {
        background = (ContextCompat.getDrawable(context, R.drawable.bg_border_rounded_08dp_filled_grey_06)?.mutate() as? GradientDrawable)
            ?.also { drawable ->
                drawable.cornerRadius = resources.getDimension(
                    if (FeatureFlags.isNewUiEnabled()) R.dimen.dimen_08_dp else R.dimen.dimen_00_dp
                )
                // A zero stroke width removes any border the drawable resource defines, leaving
                // only the fill.
                drawable.setStroke(0, 0)
            }
    }
}
