/*
 * Feeds a vehicle-class picker by fetching NPCI classes and application status from the API
 * service. The fetched classes are split into private and commercial lists, and each list goes
 * into its own title adapter and class adapter. Both class adapters share one listener, which
 * posts the chosen NPCIClassModel to selectedVehicleClassLiveData. All four adapters start empty
 * until refreshAdapter is called with a fetched list. Each fetch posts true to showLoaderLiveData,
 * and this class never resets it.
 */
package com.ixlevio.taltazo_new.viewmodels

import taltazo.adapter.TitleAdapter
import taltazo.adapter.VehicleClassAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.R
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo_new.model.TaltazoVehicleApplicationStatusModel
import com.ixlevio.taltazo_new.model.NPCIClassModel
import app.di.AppComponentHolder
import javax.inject.Inject
import app.data.Resource

class TaltazoVehicleClassFragmentViewModel : ViewModel() {

    @Inject
    lateinit var taltazoHttpApiService: TaltazoHttpApiService

    init {
        AppComponentHolder.getInstance().inject(this)
    }

    /**
     * This must stay above the adapter properties because Kotlin runs property initializers in
     * order, and moving it lower would hand the adapters a null listener. The lambda reads
     * selectedVehicleClassLiveData only when it is invoked, and by then that field is initialized.
     */
    private var selectedVehicleClassListener: (model: NPCIClassModel) -> Unit = {
        selectedVehicleClassLiveData.postValue(it)
    }

    /**
     * This class never reads or assigns it.
     */
    var npciClassList: List<NPCIClassModel>? = null
    val selectedVehicleClassLiveData: MutableLiveData<NPCIClassModel> = MutableLiveData()
    val showLoaderLiveData: MutableLiveData<Boolean> = MutableLiveData()
    val privateVehicleClassTitleAdapter = TitleAdapter(emptyList())
    val privateVehicleClassAdapter: VehicleClassAdapter =
        VehicleClassAdapter(emptyList(), selectedVehicleClassListener)
    val commercialVehicleClassTitleAdapter = TitleAdapter(emptyList())
    val commercialVehicleClassAdapter: VehicleClassAdapter =
        VehicleClassAdapter(emptyList(), selectedVehicleClassListener)

    fun fetchFastVehicleClassList(): LiveData<Resource<List<NPCIClassModel>>> {
        showLoaderLiveData.postValue(true)
        return taltazoHttpApiService.getNPCIClasses()
    }

    fun fetchTaltazoVehicleApplicationStatus(taltazoVehicleNumber: String): LiveData<Resource<TaltazoVehicleApplicationStatusModel>> {
        showLoaderLiveData.postValue(true)
        return taltazoHttpApiService.getTaltazoApplicationStatus(taltazoVehicleNumber)
    }

    /**
     * Each title adapter gets a one-item heading list and each class adapter gets its filtered
     * subset. With an empty input both class adapters become empty, but the headings are still
     * set.
     */
    fun refreshAdapter(list: List<NPCIClassModel>) {
        privateVehicleClassTitleAdapter.setData(getVehicleTitle(true))
        commercialVehicleClassTitleAdapter.setData(getVehicleTitle(false))
        privateVehicleClassAdapter.setData(getVehicleClassList(true, list))
        commercialVehicleClassAdapter.setData(getVehicleClassList(false, list))
    }

    /**
     * The heading string is read through the application's resources, so no Activity context is
     * needed.
     */
    private fun getVehicleTitle(privateVehicle: Boolean): List<String> {
        val resources = LocoApplication.getInstance().resources
        val vehicleClassList: MutableList<String> = mutableListOf()
        if (privateVehicle) {
            vehicleClassList.add(resources.getString(R.string.buy_taltazo_for_private_vehicle))
        } else {
            vehicleClassList.add(resources.getString(R.string.buy_taltazo_for_commercial_vehicle))
        }
        return vehicleClassList
    }

    private fun getVehicleClassList(
        privateVehicle: Boolean,
        allVehicleClassList: List<NPCIClassModel>
    ): List<NPCIClassModel> {
        val vehicleClassList: MutableList<NPCIClassModel> = mutableListOf()
        for (vehicleClass in allVehicleClassList) {
            // Classes with a null cost_breakup are dropped from both lists. For example, private A
            // with a breakup, private B without one and commercial C with one give private [A] and
            // commercial [C].
            if (vehicleClass.cost_breakup != null && vehicleClass.is_private == privateVehicle) {
                vehicleClassList.add(vehicleClass)
            }
        }
        return vehicleClassList
    }
}
