package app.config.model

import com.ixlevio.user.data.model.UnitModel

/** One vehicle's value of a setting, with its unit. */
data class ConfigItem(
    val vehicleId: Long? = null,
    val value: UnitModel = UnitModel(),
)
