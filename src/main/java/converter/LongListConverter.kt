package converter

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Stores a list of ids (a vehicle's assigned drivers) in one text column as JSON, and reads it back. */
class LongListConverter {
    private val gson = Gson()

    fun fromList(list: List<Long?>?): String? = list?.let { gson.toJson(it) }

    fun toLongList(value: String?): List<Long>? =
        value?.let { gson.fromJson(it, object : TypeToken<List<Long>>() {}.type) }
}
