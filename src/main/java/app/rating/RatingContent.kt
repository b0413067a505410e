package app.rating

import androidx.annotation.DrawableRes

/**
 * What the rating screen shows for a number of stars: a caption and a picture.
 */
data class RatingContent(val title: String, @DrawableRes val imageRes: Int)
