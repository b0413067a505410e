package config

import android.content.Context
import android.telephony.PhoneNumberUtils
import java.util.Locale

/** The number as the user's locale writes it; the number as given when it can't be formatted. */
fun Context.formattedPhoneNumber(number: String?): String =
    number?.let { PhoneNumberUtils.formatNumber(it, Locale.getDefault().country) ?: it } ?: ""
