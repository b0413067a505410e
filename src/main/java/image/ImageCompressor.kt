package image

import com.bumptech.glide.Glide
import com.ixlevio.common.application.LocoApplication

/** Loads a picture the app will show soon into the image cache. */
object ImageCompressor {

    fun compress(url: String) {
        Glide.with(LocoApplication.getAppContext()).load(url).preload()
    }
}
