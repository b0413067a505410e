package app.storage

import android.content.Context
import android.net.Uri
import java.io.File

/**
 * Where downloaded files are kept: one folder per cache name under the app's files folder, and one
 * file per URL and version in it.
 */
object FileStorage {

    @JvmStatic
    fun getFile(context: Context, url: String, cacheName: String, version: Int): File {
        val folder = File(context.filesDir, cacheName)
        folder.mkdirs()
        val name = Uri.parse(url).lastPathSegment ?: url.hashCode().toString()
        return File(folder, "v${version}_$name")
    }
}
