package app.util

import android.os.Build
import android.text.method.DigitsKeyListener
import androidx.annotation.RequiresApi
import java.util.Locale

/** Accepts unsigned decimal numbers (digits and one decimal separator), as in "12.5". */
class DecimalKeyListener : DigitsKeyListener {
    constructor() : super(false, true)

    /** The decimal separator is the locale's. */
    @RequiresApi(Build.VERSION_CODES.O)
    constructor(locale: Locale) : super(locale, false, true)
}
