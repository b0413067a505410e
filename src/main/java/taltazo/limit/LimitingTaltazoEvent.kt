package taltazo.limit

/**
 * What a toll tag's spending limit request came to, posted on the EventBus: the message names the
 * outcome, the object carries the reply (limitDetails: a LimitDetailsResponse) or the error text.
 */
class LimitingTaltazoEvent(val message: String, val `object`: Any? = null) {
    companion object {
        fun createSuccess() = "create_limit_success"
        fun createFailure() = "create_limit_failure"
        fun reapplySuccess() = "reapply_limit_success"
        fun reapplyFailure() = "reapply_limit_failure"
        fun deactivateSuccess() = "deactivate_limit_success"
        fun deactivateFailure() = "deactivate_limit_failure"
        fun limitDetails() = "limit_details"
    }
}
