/*
 * Extends the tertiary button with an optional start icon read from XML. All text, padding and
 * background styling comes from LocoTertiaryButton's constructor, which runs first.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import com.ixlevio.R
import extensions.wrapDrawable

class LocoTertiaryWithImageButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LocoTertiaryButton(context, attrs, defStyleAttr) {

    // Drawable for start icon
    init {
        val attributes =
            context.obtainStyledAttributes(attrs, R.styleable.LocoTertiaryWithImageButton)

        // Index 0 of this class's own styleable is the start drawable; getDrawable returns null
        // when it is absent.
        val drawableStart = attributes.getDrawable(0)

        if (drawableStart != null) {
            // Mutating first keeps changes made to this icon from reaching other views that load
            // the same drawable resource.
            drawableStart.mutate()
            wrapDrawable(drawableStart)
        }
        // Also called with null. Because null is passed for the top, end and bottom positions, any
        // such drawables from XML are cleared either way.
        setDrawableStart(drawableStart)
        attributes.recycle()
    }


    private fun setDrawableStart(drawable: Drawable?) {
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
    }
}
