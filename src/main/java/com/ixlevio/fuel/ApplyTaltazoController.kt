/*
 * Runs a form for applying for a taltazo tag. It fills a vehicle-number autocomplete, a
 * vehicle-type spinner, a three-column photo grid and an address block, then checks the inputs and
 * posts an application. The host calls start first, because the lateinit service, prefs and
 * dispatchers must be set before the setup steps read them, and calls release at the end.
 * Submission goes from validateAndSubmit to uploadImagesAndSubmit, then ImageCompressor, then
 * submitApplication. The result comes back as TaltazoManagerNotifier events on background threads,
 * which reset isSubmitting and hide the progress bar, so those two fields and taltazoId are shared
 * across threads.
 */
package com.ixlevio.fuel

import android.content.Context
import android.graphics.Bitmap
import android.text.TextUtils
import android.view.View
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.recyclerview.widget.GridLayoutManager
import cluster.ClusterPreferences
import com.ixlevio.R
import com.ixlevio.common.manager.AppInitialiser
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.ixlevio.taltazo.model.TaltaZo
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import dagger.Lazy
import app.binding.ApplyTaltazoBinding
import app.di.AppComponentHolder
import extensions.hideView
import extensions.registerEventBus
import extensions.setInputEnabled
import extensions.showView
import extensions.unregisterEventBus
import taltazo.ApplyTaltazoCallback
import taltazo.ImageItem
import taltazo.ListItem
import taltazo.PhotoAdapter
import taltazo.SpinnerAdapter
import taltazo.SpinnerOption
import image.ImageCompressor
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.SharedPrefs
import util.ToastUtils
import vehicle.manager.VehicleFragmentDataManager

/**
 * The constructor's taltazoId is copied into a property with a private setter, so only this class
 * can change it later, which the taltazo_id_changed event does.
 */
class ApplyTaltazoController(
    private val binding: ApplyTaltazoBinding,
    private val fragmentManager: FragmentManager,
    taltazoId: String?,
    private val applyTaltazoCallback: ApplyTaltazoCallback
) : DefaultLifecycleObserver {
    lateinit var taltazoHttpApiService: TaltazoHttpApiService
    lateinit var sharedPref: Lazy<SharedPrefs>
    var taltazoId: String? = null
        private set
    private val context: Context = binding.root.context
    /**
     * The same list is passed by reference to PhotoAdapter, so adding to it here changes what the
     * grid shows. validateAndSubmit counts every item in it, not only images.
     */
    private val imageItems = mutableListOf<ListItem>()
    /**
     * This is set after a post is sent and cleared by the success or failure event, so a second
     * submit tap sends nothing while a post is pending.
     */
    private var isSubmitting = false
    private var imageAdapter: PhotoAdapter? = null
    private var vehicleTypeAdapter: SpinnerAdapter? = null
    private var vehicleNameJob: Job? = null
    private var imageJob: Job? = null
    lateinit var ioDispatcher: CoroutineDispatcher
    lateinit var mainDispatcher: MainCoroutineDispatcher

    init {
        this.taltazoId = taltazoId
    }

    /**
     * If this is called before start, imageAdapter is null and the item is only stored.
     * initImageList later builds the adapter over the same list, so the item still shows.
     */
    fun addImage(bitmap: Bitmap) {
        val item = ImageItem().apply {
            this.bitmap = bitmap
        }
        imageItems.add(item)
        imageAdapter?.notifyDataSetChanged()
    }

    private fun initVehicleTypeSpinner() {
        vehicleTypeAdapter = SpinnerAdapter(context, R.layout.spinner_view, buildVehicleTypes())
        binding.spinnerTaltazoTag.adapter = vehicleTypeAdapter
    }

    private fun initImageList() {
        binding.imageRecycler.layoutManager = GridLayoutManager(context, 3)
        imageAdapter = PhotoAdapter(imageItems, fragmentManager, applyTaltazoCallback)
        binding.imageRecycler.adapter = imageAdapter
    }

    private fun initVehicleNameAdapter() {
        // The coroutine runs in a new scope that is not tied to the lifecycle, so the job is kept
        // for release to cancel. It does nothing when the data manager is not initialised, and it
        // switches to mainDispatcher because it touches views.
        vehicleNameJob = CoroutineScope(ioDispatcher).launch {
            if (!VehicleFragmentDataManager.getInstance().isInitialised) return@launch
            val vehicleNamesList = VehicleFragmentDataManager.getInstance().getVehicleNamesList().await()
            vehicleNamesList?.let {
                withContext(mainDispatcher) {
                    val vehicleNumberAdapter = ArrayAdapter(
                        context,
                        R.layout.spinner_view,
                        vehicleNamesList
                    )
                    binding.vehicleNumberEdit.setAdapter(vehicleNumberAdapter)
                    vehicleNumberAdapter
                }
            }
        }
    }

    /**
     * Keys match list positions 0 to 14. Position 0 is the "please select" prompt, which
     * validateAndSubmit rejects. submitApplication sends the selected option's key as tagUsage,
     * for example 3 for a two-axle bus.
     */
    private fun buildVehicleTypes(): List<SpinnerOption> {
        return arrayListOf<SpinnerOption>().apply {
            add(SpinnerOption(0, context.getString(R.string.please_select_vehicle_type)))
            add(SpinnerOption(1, context.getString(R.string.car_jeep_van)))
            add(SpinnerOption(2, context.getString(R.string.light_comm_vehicle_2_axle)))
            add(SpinnerOption(3, context.getString(R.string.bus_2_axle)))
            add(SpinnerOption(4, context.getString(R.string.bus_3_axle)))
            add(SpinnerOption(5, context.getString(R.string.mini_bus)))
            add(SpinnerOption(6, context.getString(R.string.truck_2_axle)))
            add(SpinnerOption(7, context.getString(R.string.truck_3_axle)))
            add(SpinnerOption(8, context.getString(R.string.truck_4_axle)))
            add(SpinnerOption(9, context.getString(R.string.truck_5_axle)))
            add(SpinnerOption(10, context.getString(R.string.truck_6_axle)))
            add(SpinnerOption(11, context.getString(R.string.truck_multi_axle)))
            add(SpinnerOption(12, context.getString(R.string.earth_moving_machinery)))
            add(SpinnerOption(13, context.getString(R.string.heavy_construction_machinery)))
            add(SpinnerOption(14, context.getString(R.string.tata_ace_or_similar)))
        }
    }

    private fun setupLastSavedAddress() {
        // A missing or empty saved address hides the checkbox. The listener is attached in both
        // cases.
        if (sharedPref.get().getString("dispatch_address", "").isNullOrEmpty()) {
            binding.cbLastSavedAddress.hideView()
        } else {
            binding.cbLastSavedAddress.showView()
            binding.cbLastSavedAddress.text = getLastSavedAddress()
        }
        binding.cbLastSavedAddress.setOnCheckedChangeListener { button, checked ->
            onAddressCheckChanged(button, checked)
        }
    }

    /**
     * Each lookup can end the function early: a null id, an unknown item, or no vehicle for
     * item.assignedTo. The cursor is moved to the end of the number, and dismissDropDown closes
     * any suggestion list that setText may have opened.
     */
    private suspend fun setVehicleNumber() {
        val taltazoId = taltazoId ?: return
        val item = TaltaZoDataManager.getInstance().getItemFromId(taltazoId) ?: return
        val vehicle = VehicleFragmentDataManager.getInstance()
            .getVehicleByIdAsync(item.assignedTo).await() ?: return
        binding.vehicleNumberEdit.setText(vehicle.vehicleNumber)
        binding.vehicleNumberEdit.setSelection(vehicle.vehicleNumber.length)
        binding.vehicleNumberEdit.dismissDropDown()
    }

    /**
     * A checked box means the saved address is used, so all five address inputs are disabled.
     * Unchecking enables them again.
     */
    private fun onAddressCheckChanged(view: CompoundButton, isChecked: Boolean) {
        binding.inputHouseNo.setInputEnabled(!isChecked)
        binding.inputArea.setInputEnabled(!isChecked)
        binding.inputCity.setInputEnabled(!isChecked)
        binding.inputState.setInputEnabled(!isChecked)
        binding.inputPincode.setInputEnabled(!isChecked)
    }

    private fun setupHelpButton() {
        binding.helpButton.setOnClickListener {
            openHelpUrl(it)
        }
    }

    private fun setupSubmitButton() {
        binding.submitButton.setOnClickListener {
            validateAndSubmit(it)
        }
    }

    /**
     * The checks run in order and only the first failure shows a toast. The address fields are
     * checked only when the saved-address box is unchecked.
     */
    private fun validateAndSubmit(view: View) {
        when {
            TextUtils.isEmpty(binding.vehicleNumberEdit.text.toString()) -> {
                ToastUtils.showToast(R.string.please_enter_vehicle_number)
            }
            binding.spinnerTaltazoTag.selectedItemPosition == 0 -> {
                ToastUtils.showToast(R.string.please_select_vehicle_type)
            }
            !binding.cbLastSavedAddress.isChecked && getMissingFieldError() != 0 -> {
                ToastUtils.showToast(getMissingFieldError())
            }
            imageItems.size == 1 -> {
                ToastUtils.showToast(R.string.please_attach_rc_images)
            }
            else -> uploadImagesAndSubmit()
        }
    }

    private fun openHelpUrl(view: View) {
        val string = context.getString(R.string.str_str)
        // The str_str format resource is filled with the cluster base URL and the "api/taltazo"
        // path.
        val url = String.format(string, ClusterPreferences.getInstance().baseUrl, "api/taltazo")
        ActivityNavigator.openUrl(context, false, url, null)
    }

    private fun getLastSavedAddress(): String {
        return sharedPref.get().getString("dispatch_address", "")
    }

    /**
     * Returns the string resource of the first empty field among house number, area, city and
     * state, or 0 when all four are filled. Pincode and landmark are not checked.
     */
    private fun getMissingFieldError(): Int {
        return when {
            TextUtils.isEmpty(binding.houseNoText.text) -> R.string.enter_house_no
            TextUtils.isEmpty(binding.areaText.text) -> R.string.please_enter_area
            TextUtils.isEmpty(binding.cityText.text) -> R.string.please_enter_city
            TextUtils.isEmpty(binding.stateText.text) -> R.string.please_enter_state
            else -> 0
        }
    }

    private fun saveLastAddress(address: String) {
        sharedPref.get().putString("dispatch_address", address)
    }

    /**
     * For example, if the landmark is "Near park", the address_str result is formatted again with
     * str_comma_str and "Near park". An empty landmark leaves the result unchanged.
     */
    private fun buildFullAddress(): String {
        var result = String.format(
            context.getString(R.string.address_str), binding.houseNoText.text.toString(),
            binding.areaText.text.toString(), binding.cityText.text.toString(),
            binding.stateText.text.toString()
        )
        if (binding.landmarkText.text.toString().isNotEmpty()) {
            result = String.format(
                context.getString(R.string.str_comma_str), result,
                binding.landmarkText.text.toString()
            )
        }
        return result
    }

    private fun loadVehicleData() {
        // This launch is not stored in a job, so release does not cancel it. The vehicle number is
        // filled first, then the bulk request is sent for an id with the prefix.
        CoroutineScope(mainDispatcher).launch {
            setupLastSavedAddress()
            if (!TextUtils.isEmpty(taltazoId)) {
                setVehicleNumber()
            }
            val taltazoId = taltazoId ?: return@launch
            // Only ids with the "taltazo_" prefix trigger the bulk request.
            if (!taltazoId.startsWith("taltazo_")) return@launch
            val item = TaltaZoDataManager.getInstance().getItemFromId(taltazoId) ?: return@launch
            val vehicle = VehicleFragmentDataManager.getInstance()
                .getVehicleByIdAsync(item.assignedTo).await() ?: return@launch
            val vehicleNumbers: ArrayList<String> = ArrayList()
            vehicle.vehicleNumber?.let { vehicleNumber ->
                vehicleNumbers.add(vehicleNumber)
                // The bulk request gets a one-item list holding the vehicle's number, and only
                // when that number is non-null.
                taltazoHttpApiService.sendBulkRequest(vehicleNumbers)
            }
        }
    }

    private fun uploadImagesAndSubmit() {
        // The progress bar stays visible until submitApplication hides it (when there is no id) or
        // an application event arrives.
        binding.progressBar.showView()
        val images = ArrayList<Bitmap>()
        imageItems.forEach {
            // view type 1 marks an attached image
            if (it.viewType == 1) {
                // The cast relies on every viewType 1 item being an ImageItem, which
                // is what addImage adds. Any other class here throws ClassCastException.
                it as ImageItem
                images.add(it.bitmap)
            }
        }
        // ImageCompressor receives only the viewType 1 bitmaps. The callback passes the compressed
        // list on, and the job is kept so release can cancel it.
        imageJob = ImageCompressor.compress(images) {
            submitApplication(it)
        }
    }

    private fun submitApplication(images: List<Bitmap>) {
        // The checkbox's text holds the saved address, set in setupLastSavedAddress. A typed
        // address is saved here, so the next form can offer it.
        val address = if (binding.cbLastSavedAddress.isChecked) {
            binding.cbLastSavedAddress.text.toString()
        } else {
            buildFullAddress().apply {
                saveLastAddress(this)
            }
        }
        // The guard is set only after the post call, and only when taltazoId is non-null. The
        // success and failure events clear it. The address above is still built and saved on a
        // repeated tap.
        if (!isSubmitting) {
            taltazoId?.let {
                // The cast to SpinnerOption holds because the spinner's adapter is built from
                // buildVehicleTypes.
                taltazoHttpApiService.postTaltazoApplication(
                    uuid = it,
                    sendApplication = SendTaltazoApplication(
                        vehicleNumber = binding.vehicleNumberEdit.text.toString(),
                        tagUsage = (binding.spinnerTaltazoTag.selectedItem as SpinnerOption).key,
                        images = images,
                        dispatchAddress = address
                    )
                )
                isSubmitting = true
            } ?: CoroutineScope(mainDispatcher).launch {
                // With no taltazoId nothing is posted, so the bar is hidden here on the main
                // thread.
                binding.progressBar.hideView()
            }
        }
    }

    fun start() {
        // The order matters: injection and event-bus registration come before the steps that use
        // the service, prefs and dispatchers. loadVehicleData runs only when AppInitialiser
        // reports it is ready.
        AppComponentHolder.getInstance().component.inject(this)
        registerEventBus()
        initVehicleNameAdapter()
        initImageList()
        initVehicleTypeSpinner()
        if (AppInitialiser.getInstance().isInitialised()) loadVehicleData()
        setupHelpButton()
        setupSubmitButton()
    }

    /**
     * Cancels the two stored jobs and stops event delivery to both subscribers.
     */
    fun release() {
        imageJob?.cancel()
        vehicleNameJob?.cancel()
        unregisterEventBus()
    }

    /**
     * Both subscribers receive every TaltazoManagerNotifier and filter by message. They run on a
     * background thread, so taltazoId is written off the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onBulkRequestEvents(event: TaltazoManagerNotifier) {
        when (event.message) {
            "taltazo_id_changed" -> {
                // A null object clears taltazoId, and submitApplication then posts nothing.
                val taltaZo: TaltaZo? = event.`object` as TaltaZo?
                taltazoId = taltaZo?.uniqueId
            }
            "bulk_request_unsuccessful" -> {
                // After a failed bulk request, the data manager is reinitialised through hardInit.
                TaltaZoDataManager.getInstance().hardInit()
            }
        }
    }

    /**
     * Success and failure reset the guard so a new submit can post. Work on views is moved to
     * mainDispatcher, since this runs on a background thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    fun onFastagevents(event: TaltazoManagerNotifier) {
        when (event.message) {
            "taltazo_application_sent_success" -> {
                isSubmitting = false
                CoroutineScope(mainDispatcher).launch {
                    binding.progressBar.hideView()
                    ToastUtils.showToastMessage(context.getString(R.string.taltazo_application_sent_success))
                }
                // After a successful send, the data manager is reinitialised through hardInit.
                TaltaZoDataManager.getInstance().hardInit()
            }
            "taltazo_application_sent_failure" -> {
                isSubmitting = false
                CoroutineScope(mainDispatcher).launch {
                    binding.progressBar.hideView()
                    // The safe cast gives null when the event's object is not a String.
                    ToastUtils.showToastMessage(event.`object` as? String)
                }
            }
        }
    }
}
