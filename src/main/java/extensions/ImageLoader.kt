package extensions

import android.widget.ImageView

/** Loads an image from its URL into a view; without a URL the view keeps what it shows. */
object ImageLoader {
    fun loadImage(view: ImageView, url: String?) {
        url?.let { view.load(it) }
    }
}
