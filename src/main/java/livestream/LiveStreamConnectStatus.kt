package livestream

/**
 * The states of a live camera stream. Each state answers to its own name and to the values the
 * backend's lookup data lists for it (e.g. "live_stream_status": {"stopped": ["stopped", "expired"]}).
 */
enum class LiveStreamConnectStatus {
    INITIATED, ACTIVE, STOPPED, DISABLED, FAILED;

    var statusList: List<String>? = listOf(name.lowercase())
        private set

    companion object {
        fun update(values: Map<String, List<String>>?) {
            values().forEach { status ->
                status.statusList = listOf(status.name.lowercase()) + values?.get(status.name.lowercase()).orEmpty()
            }
        }

        /** The state whose values hold this one, or null for an unknown value. */
        fun fromValue(value: String?): LiveStreamConnectStatus? = values().firstOrNull { it.statusList?.contains(value) == true }
    }
}
