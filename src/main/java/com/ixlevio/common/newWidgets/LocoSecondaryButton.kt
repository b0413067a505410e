/*
 * Builds a secondary button entirely in its constructor: single-line, centred, non-capitalised
 * text with an end ellipsis, fixed padding, and colors chosen by the new UI feature flag. When XML
 * gives both an icon and a text resource, the label is formatted into a placeholder string and the
 * icon is inserted into it. Otherwise the button keeps the text its superclass read from XML. With
 * the flag on, the button uses a grey rounded background and grey text. With it off, it uses a
 * border drawable tinted, like the text, in the theme's primary color.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.content.res.TypedArray
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import com.ixlevio.R
import util.CurrencyFormatter
import util.FeatureFlags
import util.ThemeColors
import extensions.insertIcon
import extensions.tintDrawable

class LocoSecondaryButton @JvmOverloads constructor(

    context: Context,

    attrs: AttributeSet? = null,

    defStyleAttr: Int = 0

) : AppCompatButton(context, attrs, defStyleAttr) {



    // Initialization block

    init {

        // Retrieve styled attributes

        val typedArray: TypedArray =

            context.obtainStyledAttributes(attrs, R.styleable.LocoSecondaryButton)

        // Index 1 holds the icon and index 0 the text string resource, stored as drawableEndRes;
        // -1 means the attribute was absent.
        val iconResId: Int = typedArray.getResourceId(1, -1)

        val drawableEndRes: Int = typedArray.getResourceId(0, -1)

        typedArray.recycle()



        // Apply general button styling

        isAllCaps = false

        gravity = Gravity.CENTER

        // Together with maxLines = 1, long labels are truncated with an ellipsis at the end
        // instead of wrapping.
        ellipsize = TextUtils.TruncateAt.END

        maxLines = 1



        // Set text with icon if attributes are valid

        if (iconResId != -1 && drawableEndRes != -1) {

            // Both ids are required. With only one present, no icon text is built and the button
            // keeps its XML text.
            setTextWithIcon(iconResId, drawableEndRes)

        }

        // The padding is 16 dp horizontally and 12 dp vertically, converted to pixels and
        // truncated to whole pixels.
        setPaddingRelative(
            CurrencyFormatter.dpToPx(16f, context).toInt(),
            CurrencyFormatter.dpToPx(12f, context).toInt(),
            CurrencyFormatter.dpToPx(16f, context).toInt(),
            CurrencyFormatter.dpToPx(12f, context).toInt()
        )


        // Apply theme-specific styling

        if (FeatureFlags.isNewUiEnabled()) {

            background = ContextCompat.getDrawable(context, R.drawable.bg_grey06_rounded_28)

            // In both branches the text appearance is applied before setTextColor, so a color from
            // the style cannot replace the chosen one.
            TextViewCompat.setTextAppearance(this, R.style.v3BodySemiBold16sp)

            setTextColor(ContextCompat.getColor(context, R.color.grey_02))

        } else {

            val colorPrimary: Int = ThemeColors.primaryColor()

            background = ContextCompat.getDrawable(context, R.drawable.bg_border_blue)

            // Tints the border drawable just assigned. The same primary color is then used for the
            // text, so border and label match.
            tintDrawable(background, colorPrimary)

            TextViewCompat.setTextAppearance(this, R.style.v3BodySemiBold16sp)

            setTextColor(colorPrimary)

        }

    }



    /**

     * Sets the button's text with an icon prepended to it.

     *

     * @param iconResId Resource ID of the icon.

     * @param textResId Resource ID of the text string.

     */

    private fun setTextWithIcon(iconResId: Int, textResId: Int) {

        // The label is formatted into the placeholder template first, so the marker text is part
        // of the button text before insertIcon runs.
        val combinedText = context.getString(

            R.string.text_with_icon_placeholder_at_start,

            context.getString(textResId)

        )

        text = combinedText

        // insertIcon receives this view only after its text is set, together with the marker text
        // and the icon id.
        insertIcon(this, "[icon_placeholder]", iconResId, 2)

    }

}
