package utils

import formats.DateFormats
import java.util.Date

/** The date of these epoch milliseconds as the app writes dates (14 Dec 2026). */
fun Long.formatDate(): String = DateFormats.dateFormat.format(Date(this))

/** The same for a date that may be missing: empty when it is. */
fun Long?.toReadableDate(): String = this?.formatDate() ?: ""
