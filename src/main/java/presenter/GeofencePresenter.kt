package presenter

import app.api.ApiService
import app.di.AppComponentHolder
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.user.geofence.model.Geofence
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response
import util.ToastUtils

/**
 * The geofence screen's state: the account's geofences, the search text and the geofence picked.
 * Each change is posted as a GeofenceEvent to the screen's list, map and sheet.
 */
class GeofencePresenter {

    lateinit var apiService: ApiService

    private var call: Call<List<Geofence>>? = null
    private var geofences: List<Geofence> = emptyList()
    private var query: String = ""

    var selected: Geofence? = null
        private set

    init {
        AppComponentHolder.getInstance().inject(this)
        refreshGeofences()
    }

    /** The geofences whose name holds the search text (all of them for no text). */
    fun shown(): List<Geofence> =
        if (query.isBlank()) geofences else geofences.filter { it.name?.contains(query.trim(), ignoreCase = true) == true }

    fun refreshGeofences() {
        call?.cancel()
        call = apiService.getGeofences().also {
            it.enqueue(object : HttpCallback<List<Geofence>>() {
                override fun handleSuccess(call: Call<List<Geofence>>, response: Response<List<Geofence>>) {
                    geofences = response.body().orEmpty()
                    selected = selected?.let { old -> geofences.firstOrNull { g -> g.id == old.id } }
                    publish()
                }

                override fun handleFailure(call: Call<List<Geofence>>, throwable: Throwable) {
                    if (!call.isCanceled) ToastUtils.showToast(throwable.message)
                }
            })
        }
    }

    fun search(text: String?) {
        query = text.orEmpty()
        publish()
    }

    fun select(geofence: Geofence) {
        selected = geofence
        EventBus.getDefault().post(GeofenceEvent(GeofenceEvent.SELECTED, geofence))
    }

    private fun publish() = EventBus.getDefault().post(GeofenceEvent(GeofenceEvent.LIST_UPDATED, shown()))

    fun release() {
        call?.cancel()
    }
}

/** A change of the geofence screen: the list shown (a List<Geofence>) or the geofence picked. */
class GeofenceEvent(val message: String, val data: Any?) {
    companion object {
        const val LIST_UPDATED = "geofence_list_updated"
        const val SELECTED = "geofence_selected"
    }
}
