/*
 * Wraps the map's view so that a listener sees each touch before the map does, without being able
 * to stop it.
 */
package com.ixlevio.common.widget

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.gms.maps.SupportMapFragment

/** A map fragment that tells a listener about the touches on the map before the map takes them. */
class TouchSupportMapFragment : SupportMapFragment() {

    interface TouchListener {
        /**
         * The returned Boolean is ignored by the wrapper below, so a listener cannot consume an
         * event.
         */
        fun onTouch(event: MotionEvent?): Boolean
    }

    private var touchListener: TouchListener? = null

    fun setTouchListener(listener: TouchListener?) {
        touchListener = listener
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val map = super.onCreateView(inflater, container, savedInstanceState)
        // The map's own view becomes the only child of this FrameLayout, so every touch on the map
        // passes through its dispatchTouchEvent first.
        return object : FrameLayout(inflater.context) {
            override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
                touchListener?.onTouch(event)
                // The event is always passed on to the map after the listener has seen it.
                return super.dispatchTouchEvent(event)
            }
        }.apply { addView(map) }
    }
}
