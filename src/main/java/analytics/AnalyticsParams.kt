package analytics

/**
 * Properties of one analytics event, in the order they were put. Every put returns this params
 * object, so calls chain; a later put with the same key replaces the value.
 */
class AnalyticsParams {
    private val values = LinkedHashMap<String, Any?>()

    fun put(key: String, value: Any?): AnalyticsParams {
        values[key] = value
        return this
    }

    fun putString(key: String, value: String?): AnalyticsParams = put(key, value)

    // LANDING (landing-more): a number (e.g. a campaign's id), null included.
    fun putNumber(key: String, value: Number?): AnalyticsParams = put(key, value)

    fun putInt(key: String, value: Int): AnalyticsParams = put(key, value)

    fun putLong(key: String, value: Long): AnalyticsParams = put(key, value)

    // The payment screens' forms
    fun putBoolean(key: String, value: Boolean): AnalyticsParams = put(key, value)

    fun withLong(key: String, value: Long): AnalyticsParams = put(key, value)

    fun withString(key: String, value: String?): AnalyticsParams = put(key, value)

    fun putDuration(key: String, millis: Long): AnalyticsParams = put(key, millis)

    fun toMap(): Map<String, Any?> = LinkedHashMap(values)

    override fun toString(): String = values.toString()
}
