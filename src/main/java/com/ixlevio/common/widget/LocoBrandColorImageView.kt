/*
 * Applies the brand's primary colour as the image tint.
 */
package com.ixlevio.common.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.yamme1.R

/** An icon tinted in the brand's primary colour. */
class LocoBrandColorImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : AppCompatImageView(context, attrs) {
    init {
        // Runs after the superclass has read the layout's attributes, so it replaces any tint the
        // layout set and also tints drawables set later.
        ImageViewCompat.setImageTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorPrimary)))
    }
}
