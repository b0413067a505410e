package app.alerts

/** The kinds of input field a subscription's config names, by the value the server sends. */
enum class FieldType(val value: String) {
    NUMBER("number"),
    TIME("time"),
    CLICKABLE_SPINNER("clickable_spinner")
}
