/*
 * Lets the user pick a vehicle class from a private list and a commercial list, then tells the
 * activity's shared view model to move on. On view creation it starts loading the class list,
 * builds one combined list, disables the continue button and observes the loader and the
 * selection. If the shared model already holds a vehicle number, it also fetches that vehicle's
 * application status. Two flags record which loads have finished, and once both are set the class
 * from the saved application is preselected and the loader is hidden.
 */
package taltazo.address.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentTaltazoVehicleClassBinding
import app.di.AppComponentHolder
import extensions.hide
import extensions.setButtonEnabled
import extensions.setVisible
import extensions.show
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.taltazo_new.viewmodels.BuyTaltazoActivityViewModel
import com.ixlevio.taltazo_new.viewmodels.TaltazoVehicleClassFragmentViewModel
import com.yamme1.R
import util.ToastUtils

class TaltazoVehicleClassFragment : BaseFragment() {

    private lateinit var dataBinding: app.binding.FragmentTaltazoVehicleClassBinding
    private val buyTaltazoViewModel: BuyTaltazoActivityViewModel by activityViewModels()
    private val vehicleClassViewModel: TaltazoVehicleClassFragmentViewModel by viewModels()

    /**
     * Each flag is set when its first response arrives and is never reset; observeLoader reads
     * both of them when a vehicle number is present.
     */
    private var applicationStatusLoaded = false
    private var vehicleClassListLoaded = false

    companion object {
        fun createInstance(): TaltazoVehicleClassFragment {
            val fragment = TaltazoVehicleClassFragment()
            return fragment
        }
    }

    override fun setupComponents() {
        AppComponentHolder.getInstance().inject(this)
    }

    override fun setViewId() = R.layout.fragment_taltazo_vehicle_class
    override fun getScreenName(): String = "Taltazo_Vehicle_Class"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dataBinding = FragmentTaltazoVehicleClassBinding.inflate(inflater, container, false)
        return dataBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        loadVehicleClassList()
        setupRecyclerView()
        // The button stays disabled until the selection observer enables it, so continue cannot
        // fire with no class chosen.
        setContinueButtonEnabled(false)
        observeLoader()
        observeSelectedVehicleClass()
        fetchApplicationStatusIfNumberPresent()
    }

    private fun setContinueButtonEnabled(enabled: Boolean) {
        dataBinding.continueButton.setButtonEnabled(enabled, continueClickListener)
    }

    private fun fetchApplicationStatusIfNumberPresent() {
        buyTaltazoViewModel.taltazoVehicleNumber?.let {
            fetchTaltazoVehicleApplicationStatus(it)
        }
    }

    private fun fetchTaltazoVehicleApplicationStatus(it: String) {
        // Every emission marks the status as loaded and writes false to the loader LiveData, which
        // makes observeLoader check both flags again. An error shows a toast, data is stored on
        // the shared model, and a response with neither still counts as loaded.
        vehicleClassViewModel.fetchTaltazoVehicleApplicationStatus(it).observe(viewLifecycleOwner) {
            applicationStatusLoaded = true
            vehicleClassViewModel.showLoaderLiveData.value = false
            when {
                it.data != null || it.error != null -> {
                    if (it.error != null) {
                        ToastUtils.showToast(it.error?.message)
                    } else {
                        buyTaltazoViewModel.taltazoVehicleApplication = it.data
                    }
                }
            }
        }
    }

    private fun observeSelectedVehicleClass() {
        vehicleClassViewModel.selectedVehicleClassLiveData.observe(viewLifecycleOwner, {
            buyTaltazoViewModel.selectedVehicleClass = it
            // Picking a private class refreshes the commercial adapter, and picking any other
            // class refreshes the private adapter, so the other list redraws its rows. A null
            // is_private counts as commercial.
            if (it.is_private == true)
                vehicleClassViewModel.commercialVehicleClassAdapter.notifyDataSetChanged()
            else
                vehicleClassViewModel.privateVehicleClassAdapter.notifyDataSetChanged()
            setContinueButtonEnabled(true)
        })
    }

    private fun loadVehicleClassList() {
        // On success the list is stored and the adapters are refreshed. Preselection only takes
        // effect if the application status has already arrived.
        vehicleClassViewModel.fetchFastVehicleClassList().observe(viewLifecycleOwner, {
            vehicleClassListLoaded = true
            vehicleClassViewModel.showLoaderLiveData.value = false
            if (it.error != null) {
                ToastUtils.showToast(
                    it.error?.message
                )
            } else {
                it.data?.let { list ->
                    vehicleClassViewModel.npciClassList = list
                    vehicleClassViewModel.refreshAdapter(list)
                    selectSavedVehicleClass()
                }
            }
        })
    }


    private fun setupRecyclerView() {
        dataBinding.recyclerView.layoutManager = LinearLayoutManager(this.requireContext())
        // The order is fixed: private title, private rows, commercial title, commercial rows, all
        // in one scrolling list.
        val concatAdapter = ConcatAdapter(
            vehicleClassViewModel.privateVehicleClassTitleAdapter,
            vehicleClassViewModel.privateVehicleClassAdapter,
            vehicleClassViewModel.commercialVehicleClassTitleAdapter,
            vehicleClassViewModel.commercialVehicleClassAdapter
        )
        dataBinding.recyclerView.adapter = concatAdapter
        dataBinding.recyclerView.itemAnimator = DefaultItemAnimator()
    }


    private fun observeLoader() {
        vehicleClassViewModel.showLoaderLiveData.observe(viewLifecycleOwner) { isShow ->
            // debug text is built but not logged
            "observeLoadingScreen1 $isShow"
            // With a vehicle number, isShow is ignored. For example, if the list arrives first,
            // false is emitted but the status flag is still unset, so the loader stays shown. When
            // the status then arrives, both flags are true, the saved class is selected and the
            // loader hides. Without a number, visibility simply follows isShow.
            if (buyTaltazoViewModel.taltazoVehicleNumber != null) {
                if (applicationStatusLoaded && vehicleClassListLoaded) {
                    selectSavedVehicleClass()
                    dataBinding.llLoader.hide()
                } else
                    dataBinding.llLoader.show()
            } else
                dataBinding.llLoader.setVisible(isShow)
        }
    }


    private val continueClickListener: View.OnClickListener = View.OnClickListener {
        openVehicleDetail()
    }

    private fun openVehicleDetail() {
        // Only writes true to the shared LiveData. Moving to the next screen is left to whatever
        // observes it.
        buyTaltazoViewModel.openVehicleDetailLiveData.value = true
    }


    private fun selectSavedVehicleClass() {
        // debug text is built but not logged
        "getTaltazoVehicleApplicationStatus  ${buyTaltazoViewModel.taltazoVehicleApplication}"
        // Does nothing when there is no saved application or it has no class. Otherwise the class
        // goes to the private adapter if is_private is true, and to the commercial adapter in
        // every other case.
        if (buyTaltazoViewModel.taltazoVehicleApplication != null) {
            val npciClassModel = buyTaltazoViewModel.taltazoVehicleApplication?.npciClassModel
            npciClassModel?.let {
                if (it.is_private == true)
                    vehicleClassViewModel.privateVehicleClassAdapter.selectVehicleClass(it)
                else
                    vehicleClassViewModel.commercialVehicleClassAdapter.selectVehicleClass(it)
            }
        }
    }

}
