/*
 * Collects the tag id, amount and name in one CreateLimitModel that survives configuration
 * changes. The setters must run before createLimit, whose outcome arrives as an EventBus event,
 * not a return value.
 */
package taltazo.limit

import androidx.lifecycle.ViewModel
import app.di.AppComponentHolder

/** The new limit form's values; createLimit sends them for the tag (createSuccess/createFailure). */
class NewLimitViewModel : ViewModel() {
    private var taltazoId: String? = null
    private val limit = CreateLimitModel()

    fun setTaltazoId(id: String?) {
        taltazoId = id
    }

    fun setAmount(amount: Float) {
        limit.limitAmount = amount
    }

    fun setLimitName(name: String) {
        limit.limitName = name
    }

    /**
     * A missing id is sent as an empty string.
     */
    fun createLimit() = AppComponentHolder.getInstance().limitingTaltazoApiService().createLimit(
        taltazoId ?: "", limit, LimitingTaltazoEvent.createSuccess(), LimitingTaltazoEvent.createFailure()
    )
}
