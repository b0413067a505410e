package utils

import android.app.Activity
import com.yalantis.ucrop.UCrop

/** Settings of the screens the app opens over its own (the crop screen's). */
object ActionBarUtils {
    // The toolbar gives its title's room to a search that opens.
    fun prepareForSearch(activity: androidx.appcompat.app.AppCompatActivity) {
        activity.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    /** The crop screen's settings: titled with the calling screen's title. */
    fun cropOptions(activity: Activity): UCrop.Options = UCrop.Options().apply {
        optionBundle.putCharSequence("crop_title", activity.title)
    }

    // A selected dot of the add-vehicle icon carousel, in the app's primary colour.
    fun applyTint(drawable: android.graphics.drawable.Drawable) =
        extensions.tintDrawable(drawable, androidx.core.content.ContextCompat.getColor(com.ixlevio.common.application.LocoApplication.getAppContext(), com.yamme1.R.color.colorPrimary))
}
