package extensions

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/** The text as a plain-text multipart field. */
fun String.toRequestBodyPart(): RequestBody = toRequestBody("text/plain".toMediaType())

// The same, as the service record form names it.
val String.requestBody: RequestBody get() = toRequestBodyPart()
