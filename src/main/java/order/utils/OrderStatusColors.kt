package order.utils

import com.ixlevio.renewSubscription.dataModels.StaticTranslationApiResponse
import com.ixlevio.renewSubscription.dataModels.TranslationItem
import com.yamme1.R

/** The colours and display texts of order, payment and subscription statuses. */
object OrderStatusColors {

    /** Text colour and background colour of a status chip; null for a status it doesn't know. */
    fun colorsFor(status: String): Pair<Int, Int>? = when (status.uppercase()) {
        "PAID", "COMPLETED", "SUCCESS", "ACTIVE" -> Pair(R.color.ticket_resolved, R.color.green_08)
        "PENDING", "CREATED", "PROCESSING", "EXPIRING" -> Pair(R.color.ticket_in_progress, R.color.primary_06)
        "FAILED", "CANCELLED", "EXPIRED" -> Pair(R.color.red_01, R.color.red_08)
        else -> null
    }

    /** The translated text of a status code, else the code itself made readable. */
    fun getStatusText(status: String?, translations: StaticTranslationApiResponse?): String =
        translate(status, translations?.staticTranslationDataModel?.staticTranslationEnums?.statusTranslations)

    /** The translated text of a time unit code (MONTHS), else the code itself made readable. */
    fun getUnitText(unit: String?, translations: StaticTranslationApiResponse?): String =
        translate(unit, translations?.staticTranslationDataModel?.staticTranslationEnums?.timeUnitTranslations)

    private fun translate(key: String?, items: List<TranslationItem>?): String {
        if (key == null) return ""
        return items?.firstOrNull { it.key == key }?.translation
            ?: key.lowercase().replace('_', ' ').replaceFirstChar { it.uppercase() }
    }
}
