package utils

import android.widget.ImageView
import extensions.load

/** An image from its URL (or a content URI) into the view. */
fun loadImage(view: ImageView, url: String) = view.load(url)

/** The view's image drawn in this colour. */
fun tint(view: ImageView, color: Int) = view.setColorFilter(color)
