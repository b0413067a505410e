package config

/** What a campaign button does: call a number, write an email or open an app link (its kind's value). */
enum class CtaKind(val enumValue: Int) {
    REQUEST_KIND_PHONE(1),
    REQUEST_KIND_EMAIL(2),
    REQUEST_KIND_MOBILE_DEEP_LINK(3);

    companion object {
        /** The kind's name for analytics, or null for an unknown value. */
        fun fromValue(value: Int?): String? = values().firstOrNull { it.enumValue == value }?.name
    }
}
