package video

/**
 * The states of an alert's event video. Each state answers to its own name and to the values the
 * backend's lookup data lists for it (e.g. "video_status": {"uploaded": ["uploaded", "ready"]}).
 */
enum class VideoUploadStatus {
    PENDING, UPLOADED, FAILED;

    var statusList: List<String> = listOf(name.lowercase())
        private set

    companion object {
        fun update(values: Map<String, List<String>>?) {
            values().forEach { status ->
                status.statusList = listOf(status.name.lowercase()) + values?.get(status.name.lowercase()).orEmpty()
            }
        }

        /** The state whose values hold this one, or null for an unknown value. */
        fun fromValue(value: String?): VideoUploadStatus? = values().firstOrNull { value in it.statusList }
    }
}
