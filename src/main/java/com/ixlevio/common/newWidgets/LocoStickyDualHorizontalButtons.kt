/*
 * Wraps a LocoDualHorizontalButtons row in an elevated CardView. The constructor reads the two
 * label resources, turns them into strings (or null when absent), and creates the row with those
 * texts. It then sets the card's elevation and corners and adds the row with 16 dp margins.
 * Callers reach the individual buttons through the two getters, which delegate to the row created
 * during construction.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.cardview.widget.CardView
import com.ixlevio.R
import util.FeatureFlags

class LocoStickyDualHorizontalButtons @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : CardView(context, attrs, defStyleAttr) {

    /**
     * Set in addDualButtons, which the constructor always reaches, so it is non-null whenever a
     * getter is called on a constructed view.
     */
    private var buttons: LocoDualHorizontalButtons? = null

    init {

        val typedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LocoStickyDualHorizontalButtons)

        // Index 0 is the primary label and index 1 the secondary one. The value -1 marks an absent
        // attribute and becomes a null text in setButtonTexts.
        val primaryTextRes =
            typedArray.getResourceId(0, -1)
        val secondaryTextRes =
            typedArray.getResourceId(1, -1)

        typedArray.recycle()

        setButtonTexts(primaryTextRes, secondaryTextRes)
    }

    private fun addDualButtons(primaryText: String?, secondaryText: String?) {
        buttons = LocoDualHorizontalButtons(context).apply {
            setTexts(primaryText, secondaryText)
        }

        applyCardElevation()
        updateCornerRadius()

        // The row matches the card in both dimensions, inset by a 16 dp margin on every side.
        buttons?.let { addView(it, getCardLayoutParams()) }
    }

    private fun setButtonTexts(primaryResId: Int, secondaryResId: Int) {
        val primaryText = if (primaryResId != -1) context.getString(primaryResId) else null
        val secondaryText = if (secondaryResId != -1) context.getString(secondaryResId) else null

        addDualButtons(primaryText, secondaryText)
    }

    private fun getCardLayoutParams(): FrameLayout.LayoutParams =
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        ).apply {
            val margin = resources.getDimension(R.dimen.dimen_16_dp).toInt()
            setMargins(margin, margin, margin, margin)
        }

    private fun updateCornerRadius() {
        if (!FeatureFlags.isNewUiEnabled()) {
            // With the new UI flag off, the card corners are squared. With it on, the radius the
            // card already has from XML or its defaults is kept.
            radius = 0f
        }
    }

    private fun applyCardElevation() {
        cardElevation = resources.getDimension(R.dimen.dimen_12_dp)
    }

    /**
     * Returns null only while the button row is missing; otherwise it delegates to the row's
     * primaryButton.
     */
    fun getPrimaryButton(): LocoPrimaryButton? = buttons?.primaryButton

    fun getSecondaryButton(): LocoSecondaryButton? = buttons?.secondaryButton
}
