package com.ixlevio.reports.input

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

/** Groups an input report's spans by the day each started, earliest day first. */
class InputReportUtil {
    fun buildInputMap(list: List<InputData>): LinkedHashMap<String, List<InputData>> {
        val day = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        val map = LinkedHashMap<String, List<InputData>>()
        list.sortedBy { it.startTs ?: 0L }
            .groupBy { day.format(Date(TimeUnit.SECONDS.toMillis(it.startTs ?: 0L))) }
            .forEach { (key, spans) -> map[key] = spans }
        return map
    }
}
