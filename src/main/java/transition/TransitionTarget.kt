package transition

import android.graphics.drawable.Drawable

/**
 * Where a [Transition] puts the loaded image.
 */
interface TransitionTarget {
    fun onSuccess(result: Drawable)

    fun onError(error: Drawable?)
}
