package converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.ixlevio.sensor.model.SensorData

/** Stores a vehicle's sensor readings in one text column as JSON, and reads them back. */
class SensorDataListConverter {
    private val gson = Gson()

    fun fromList(list: List<SensorData>?): String? = list?.let { gson.toJson(it) }

    fun toSensorDataList(value: String?): List<SensorData>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<SensorData>>() {}.type) }
}
