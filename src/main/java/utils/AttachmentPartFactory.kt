package utils

import android.net.Uri
import android.provider.OpenableColumns
import com.ixlevio.common.application.LocoApplication
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

/** Builds the multipart part of a picked file from its content (or file) URI. */
object AttachmentPartFactory {
    /** The file's part under this key, or null when the file can't be read. */
    fun createFilePart(key: String, uri: Uri): MultipartBody.Part? {
        val resolver = LocoApplication.getAppContext().contentResolver
        val bytes = runCatching { resolver.openInputStream(uri)?.use { it.readBytes() } }.getOrNull() ?: return null
        val name = runCatching {
            resolver.query(uri, arrayOf(OpenableColumns.DISPLAY_NAME), null, null, null)?.use { cursor ->
                if (cursor.moveToFirst()) cursor.getString(0) else null
            }
        }.getOrNull() ?: uri.lastPathSegment ?: key
        val type = resolver.getType(uri) ?: "application/octet-stream"
        return MultipartBody.Part.createFormData(key, name, bytes.toRequestBody(type.toMediaTypeOrNull()))
    }
}
