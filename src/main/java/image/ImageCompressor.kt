package image

import com.bumptech.glide.Glide
import com.ixlevio.common.application.LocoApplication
import kotlinx.coroutines.launch

/** Loads a picture the app will show soon into the image cache. */
object ImageCompressor {

    fun compress(url: String) {
        Glide.with(LocoApplication.getAppContext()).load(url).preload()
    }

    // The apply-for-a-tag form's RC photos, each scaled down to at most MAX_SIDE pixels on its
    // longer side off the main thread; the callback gets them on the main thread.
    fun compress(images: List<android.graphics.Bitmap>, onDone: (List<android.graphics.Bitmap>) -> Unit): kotlinx.coroutines.Job =
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.Main).launch {
            val scaled = kotlinx.coroutines.withContext(kotlinx.coroutines.Dispatchers.Default) {
                images.map {
                    val ratio = MAX_SIDE.toFloat() / maxOf(it.width, it.height)
                    if (ratio >= 1f) it
                    else android.graphics.Bitmap.createScaledBitmap(it, (it.width * ratio).toInt().coerceAtLeast(1), (it.height * ratio).toInt().coerceAtLeast(1), true)
                }
            }
            onDone(scaled)
        }

    private const val MAX_SIDE = 1280

    // The icon cache downloads each vehicle icon's picture; null when it can't be had.
    fun downloadBitmap(url: String): android.graphics.Bitmap? = try {
        java.net.URL(url).openStream().use { android.graphics.BitmapFactory.decodeStream(it) }
    } catch (e: java.io.IOException) {
        null
    }
}
