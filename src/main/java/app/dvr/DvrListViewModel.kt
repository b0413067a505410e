/*
 * Holds the vehicle id and date range set by the DVR list screen, fetches the matching DVR items
 * from the repository and publishes them through dvrList.
 */
package app.dvr

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import com.ixlevio.vt.dvr.data.DvrItemModel
import kotlinx.coroutines.launch
import network.ApiResult
import callback.DateRange
import repository.DvrRepository

class DvrListViewModel : ViewModel() {

  init {
    // Injection here assigns dvrRepository before any fetch can read it.
    AppComponentHolder.getInstance().getAppComponent().injectDvrListViewModel(this)
  }

  private val mutableDvrList = MutableLiveData<List<DvrItemModel>>()

  lateinit var dvrRepository: DvrRepository

  val dvrList: LiveData<List<DvrItemModel>> = mutableDvrList

  var dateRange: DateRange<Long, Long>? = null

  var vehicleId: Long? = null

  /**
   * Returns the launched Job so callers can react when it ends; nothing is published when the
   * vehicle id or either bound is null or the call fails, so the previous list stays.
   */
  fun fetchDvrListFromServer() =
    viewModelScope.launch {
      val fromTime = dateRange?.start
      val toTime = dateRange?.end
      if (fromTime != null && toTime != null) {
        vehicleId?.let { vId ->
          val response = dvrRepository.fetchDvrList(vId, fromTime, toTime)
          if (response is ApiResult.Success) {
            response.value?.let { list -> mutableDvrList.value = list }
          }
        }
      }
    }
}
