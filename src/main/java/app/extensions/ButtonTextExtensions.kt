package app.extensions

/** A label as a button shows it: trimmed, with a capital first letter ("cancel " -> "Cancel"). */
fun String.normalize(): String = trim().replaceFirstChar { it.uppercaseChar() }
