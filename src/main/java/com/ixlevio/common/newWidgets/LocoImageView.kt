/*
 * Image view that reads light and dark variants of both its image and its background from XML and
 * shows the dark pair while a feature flag is enabled. The resource ids are read once in init,
 * where -1 marks an attribute that was not set. applyResources runs only from init, so changing
 * the flag later does not alter a view that already exists. The class is open, so it can be
 * subclassed.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.ixlevio.R
import util.FeatureFlags

open class LocoImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    /**
     * -1 is the default passed to getResourceId, meaning the attribute was absent.
     */
    private var lightSrc = -1
    private var darkSrc = -1

    private var lightBgSrc = -1
    private var darkBgSrc = -1

    init {

        context.obtainStyledAttributes(attrs, R.styleable.LocoImageView).apply {
            // Styleable indices: 1 light src, 3 dark src, 0 light background, 2 dark background
            this@LocoImageView.lightSrc = getResourceId(1, -1)
            this@LocoImageView.darkSrc = getResourceId(3, -1)

            this@LocoImageView.lightBgSrc = getResourceId(0, -1)
            this@LocoImageView.darkBgSrc = getResourceId(2, -1)
            recycle()
        }
        applyResources()
    }


    /**
     * Both getters read the flag on every access and choose the dark id when it is enabled.
     */
    private val currentBgSrc: Int get() = if (FeatureFlags.toggles.isEnabled) darkBgSrc else lightBgSrc
    private val currentSrc: Int get() = if (FeatureFlags.toggles.isEnabled) darkSrc else lightSrc


    private fun applyResources() {
        currentSrc.let {
            // An unset id leaves the current image untouched rather than clearing it.
            if (it != -1) setImageResource(it)
        }
        currentBgSrc.let {
            if (it != -1) background = ContextCompat.getDrawable(context, it)
        }
    }

}
