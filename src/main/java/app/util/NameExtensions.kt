package app.util

import java.util.Locale

/** The name as names are compared when sorting: trimmed and in lower case, so case and edge spaces don't order it. */
fun String.toComparableName(): String = trim().lowercase(Locale.ROOT)
