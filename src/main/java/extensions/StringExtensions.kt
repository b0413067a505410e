package extensions

import com.ixlevio.common.application.LocoApplication
import util.ToastUtils

/** A string resource, for code that has no Context at hand. */
fun getString(resId: Int): String = LocoApplication.getAppContext().getString(resId)

fun getStringRes(resId: Int): String = getString(resId)

// The same, as the alert view models call it.
fun getStringResource(resId: Int): String = getString(resId)

/** Shows this text in a short toast (the generic error text when null). */
fun String?.showToast() = ToastUtils.showToast(this)

/** A country's ISO code as the phone widget shows it beside the calling code, e.g. "(IN)". */
fun String?.formatCountryCode(): String = this?.takeIf { it.isNotBlank() }?.let { "(${it.uppercase()})" } ?: ""

/** The text with its first letter in upper case: "cancel" -> "Cancel". */
fun String.capitalizeFirst(): String = replaceFirstChar { it.uppercase() }

/** A backend language code as the app keeps it: "pt-BR" -> "pt_BR" (the form of Locale.toString). */
fun formatLanguageCode(code: String): String = code.replace('-', '_')

/** The app's locale as the backend names languages: pt_BR -> "pt-BR", hi -> "hi". */
fun toLanguageCode(locale: java.util.Locale): String = locale.toLanguageTag()

/** The text in the form searches compare: lower case, without spaces ("MH 12 ab" -> "mh12ab"). */
fun String.normalize(): String = filterNot { it.isWhitespace() }.lowercase(java.util.Locale.ROOT)

// A string resource, for a caller (receiver) without a Context at hand.
fun Any.getAppString(resId: Int): String = getString(resId)

// Text written with HTML tags, as plain text.
fun String.stripHtml(): String = androidx.core.text.HtmlCompat.fromHtml(this, androidx.core.text.HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

// Text trimmed, its runs of spaces made one, as menus and buttons show it; words capitalised.
fun String.normalizeText(): String = trim().replace(Regex("\\s+"), " ")

object StringUtils {
    fun normalize(text: String): String = text.normalizeText()

    fun toTitleCase(text: String): String =
        text.normalizeText().split(" ").joinToString(" ") { it.lowercase().replaceFirstChar { c -> c.uppercase() } }

    // A button's label, as formatLabel gives it.
    fun formatButtonText(text: String): String = text.formatLabel()
}

// A label as analytics event names hold it, e.g. "Passbook alerts" -> "PassbookAlerts".
fun String.toAnalyticsLabel(): String = split(' ').filter { it.isNotEmpty() }.joinToString("") { it.capitalizeFirst() }

// A label as a button shows it, its first letter in capitals.
fun String.formatLabel(): String = replaceFirstChar { it.uppercase() }
