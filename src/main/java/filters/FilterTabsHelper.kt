package filters

import com.ixlevio.renewSubscription.dataModels.StaticTranslationApiResponse
import order.utils.OrderStatusColors

/** Labels of filter tabs. */
object FilterTabsHelper {
    /** Each status code as its translated text. */
    fun toTranslatedFilterLabels(statuses: List<String?>, translations: StaticTranslationApiResponse?): List<String> =
        statuses.map { OrderStatusColors.getStatusText(it, translations) }
}
