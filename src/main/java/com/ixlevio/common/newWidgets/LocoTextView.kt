/*
 * Text view that holds two sets of styling from XML, a default set and an alternate set, and
 * applies the alternate set when the new UI feature flag is on. Each set has a text appearance,
 * text color, background and top padding, stored as resource ids with -1 meaning unset, or 0 for
 * padding. applyTextStyle reads the flag on every call and applies only the values that are set.
 * It runs once at construction and again whenever setColorResources or setStyleResources replaces
 * a pair.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ixlevio.R
import util.FeatureFlags
import util.TypographyUtils

open class LocoTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    /**
     * The flag picks one member of each pair. With the flag on, a default value is not used as a
     * fallback when the alternate is -1.
     */
    private var defaultTextStyleId: Int = -1
    private var alternateTextStyleId: Int = -1
    private var defaultTextColorId: Int = -1
    private var alternateTextColorId: Int = -1
    private var defaultBackgroundId: Int = -1
    private var alternateBackgroundId: Int = -1
    private var defaultPaddingTop: Float = 0f
    private var alternatePaddingTop: Float = 0f

    /**
     * The flag is read on every access, so a changed flag takes effect on the next applyTextStyle
     * call.
     */
    private val currentTextStyleResourceId: Int
        // Determine the resource IDs based on the current UI feature flag
        get() = if (FeatureFlags.isNewUiEnabled()) alternateTextStyleId else defaultTextStyleId
    private val currentTextColorResourceId: Int
        get() = if (FeatureFlags.isNewUiEnabled()) alternateTextColorId else defaultTextColorId
    private val currentBackgroundResourceId: Int
        get() = if (FeatureFlags.isNewUiEnabled()) alternateBackgroundId else defaultBackgroundId
    private val currentPaddingTop: Float
        get() = if (FeatureFlags.isNewUiEnabled()) alternatePaddingTop else defaultPaddingTop

    init {
        // Retrieve attributes from XML
        val typedArray: TypedArray =
            context.obtainStyledAttributes(attrs, R.styleable.LocoTextView)

        // Indices 3 and 7 are the default and alternate text appearances, 2 and 6 the colors, 0
        // and 4 the backgrounds, and 1 and 5 the top paddings in pixels.
        defaultTextStyleId =
            typedArray.getResourceId(3, -1)
        alternateTextStyleId =
            typedArray.getResourceId(
                7,
                -1
            )
        defaultTextColorId =
            typedArray.getResourceId(2, -1)
        alternateTextColorId =
            typedArray.getResourceId(
                6,
                -1
            )
        defaultBackgroundId =
            typedArray.getResourceId(0, -1)
        alternateBackgroundId =
            typedArray.getResourceId(
                4,
                -1
            )
        defaultPaddingTop =
            typedArray.getDimension(1, 0f)
        alternatePaddingTop =
            typedArray.getDimension(
                5,
                0f
            )
        typedArray.recycle()

        applyTextStyle()
        textDirection = TEXT_DIRECTION_LOCALE


    }

    private fun applyTextStyle() {
        val textStyleResourceId = currentTextStyleResourceId
        // Example: with the flag on, alternateTextStyleId at -1 and defaultTextStyleId set, this
        // is -1. No appearance or line spacing is applied, even though a default exists.
        if (textStyleResourceId != -1) {
            TextViewCompat.setTextAppearance(this, textStyleResourceId)
            // Extra spacing for the chosen style is looked up through TypographyUtils and added
            // with a multiplier of 1.0, so it adds pixels without scaling line height.
            setLineSpacing(
                resources.getDimension(TypographyUtils.getLineSpacingDimenRes(textStyleResourceId)),
                1.0f
            )
        }

        val textColorResourceId = currentTextColorResourceId
        // Applied after the text appearance so the chosen color wins over any color in the style.
        if (textColorResourceId != -1) {
            setTextColor(ContextCompat.getColor(context, textColorResourceId))
        }

        val backgroundResourceId = currentBackgroundResourceId
        if (backgroundResourceId != -1) {
            background = ContextCompat.getDrawable(context, backgroundResourceId)
        }

        val paddingTopValue = currentPaddingTop
        // Zero doubles as "not set", so a padding attribute of 0 cannot reset an existing top
        // padding. The other sides keep their current values, and the float is truncated, for
        // example 7.8 px becomes 7.
        if (paddingTopValue != 0f) {
            setPaddingRelative(
                paddingStart,
                paddingTopValue.toInt(),
                paddingEnd,
                paddingBottom
            )
        }
    }


    /**
     * Replaces both color ids and reapplies everything, so text appearance, background and top
     * padding are also set again from the stored ids. Passing -1 for the side the flag selects
     * leaves the current color as it is.
     */
    fun setColorResources(default: Int, alternate: Int) {
        defaultTextColorId = default
        alternateTextColorId = alternate
        applyTextStyle()
    }


    /**
     * Stores a new appearance pair and reapplies everything. The stored color is applied again
     * after the new appearance, so a color set earlier is kept.
     */
    fun setStyleResources(default: Int, alternate: Int) {
        defaultTextStyleId = default
        alternateTextStyleId = alternate
        applyTextStyle()
    }
}
