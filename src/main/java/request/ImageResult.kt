package request

import android.graphics.drawable.Drawable

/**
 * The outcome of loading an image: a drawable on success, an optional error drawable on failure.
 */
sealed class ImageResult {
    abstract val drawable: Drawable?
}

class SuccessResult(override val drawable: Drawable) : ImageResult()

class ErrorResult(override val drawable: Drawable?) : ImageResult()
