package app.config.model

/** A titled group of vehicle settings values. */
data class ConfigGroup(
    val title: String? = null,
    val configs: List<ConfigItem> = emptyList(),
)
