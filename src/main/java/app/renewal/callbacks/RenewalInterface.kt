package app.renewal.callbacks

/**
 * The renewal dialog as its steps see it: its title, buttons and loader, the selection mode
 * (RENEW_ALL, RENEW_SINGLE or RENEW_AGAIN), the vehicles chosen and the counts after a request.
 */
interface RenewalInterface {
    fun setProceedText(btnText: String)
    fun setCancelText(btnText: String)
    fun getSelectionMode(): String
    fun setGroupVisible(hidden: Boolean)
    fun getVehicleCount(): String
    fun getCounts(): Pair<Int, Int>
    fun getVehicleIds(): List<Long>?
    fun setTitle(title: String)
    fun setProceedEnabled(enabled: Boolean)
    fun setLoading(loading: Boolean)
}
