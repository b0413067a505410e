package util

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import java.io.File

/** Makes the files a camera photo or a cropped image is written to, shared through the app's file provider. */
object PhotoFileCreator {
    const val AUTHORITY = "com.ixlevio.attachments"

    /** A new empty image file in the cache, as a content URI other apps may write. */
    fun createOutputUri(context: Context): Uri {
        val dir = File(context.cacheDir, "attachments").apply { mkdirs() }
        val file = File(dir, "image_${System.currentTimeMillis()}.jpg")
        return FileProvider.getUriForFile(context, AUTHORITY, file)
    }

    // The camera's file, which AttachmentPickerActivity shares through its own provider.
    fun createPhotoFile(context: Context): File? =
        File(File(context.cacheDir, "attachments").apply { mkdirs() }, "image_${System.currentTimeMillis()}.jpg")
}
