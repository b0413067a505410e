package attachment

/**
 * A file picked for upload or attached to a record: uri is a content or file URI for a picked
 * file and the file's URL for an uploaded one; type is its kind ("pdf" or "jpg", or a MIME type).
 */
data class Attachment2(
    var uri: String? = null,
    val type: String? = null,
    val name: String? = null,
    val uploadedAt: Long? = null,
    // The id of a file already stored with a document (null for a newly picked one); the
    // document screens re-upload only files without one.
    val serverId: Int? = null
)
