/*
 * A bottom sheet that shows the address, fix time, speed and travel time for one coordinate. Data
 * enters through updateCoordinateInfo, which copies the values into nullable fields and calls
 * bindViews. onCreate inflates the binding before calling super.onCreate and shows the progress
 * bar. On recreation, onCreate restores the fields from the Bundle that onSaveInstanceState
 * filled, then binds at once. The close button dismisses the sheet and notifies the parent
 * fragment through CoordinateInfoListener.
 */
package app.coordinate

import android.os.Bundle
import android.view.View
import app.base.BaseBottomSheetDialogFragment
import app.binding.DialogCoordinateInfoBinding
import extensions.gone
import extensions.show
import formats.DateFormats
import app.formatting.formatSeconds
import app.formatting.relativeDateFormat
import com.ixlevio.user.data.model.UnitModel
import com.ixlevio.vehicle1.history.GetCoordinateAddress
import com.yamme1.R
import java.util.Date

class CoordinateInfoFragment : BaseBottomSheetDialogFragment() {

    lateinit var binding: DialogCoordinateInfoBinding

    /**
     * These four fields are the only source bindViews reads and the only state saved across
     * recreation.
     */
    private var coordinateAddress: String? = null
    private var currentLocation: Long? = null
    private var currentSpeed: UnitModel? = null
    private var startEpoch: Long? = null

    override fun getContentView(): View {
        return binding.root
    }

    fun updateCoordinateInfo(
        coordinateAddress: GetCoordinateAddress,
        currentLoc: LocationCoordinates,
        startEpoch: Long?
    ) {
        // Only the first address is used; a null or empty list keeps the previously stored address
        // instead of clearing it.
        if (!coordinateAddress.addresses.isNullOrEmpty()) {
            this.coordinateAddress = coordinateAddress.addresses?.get(0)?.address
        }
        this.currentLocation = currentLoc.currentLocation
        this.currentSpeed = currentLoc.currentSpeed
        this.startEpoch = startEpoch
        bindViews()
        // The progress bar shown in onCreate stays visible until data has been bound here or from
        // saved state.
        binding.coordinateProgressbar.gone()
    }

    override fun isCancelableOnTouchOutside(): Boolean {
        return false
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DialogCoordinateInfoBinding.inflate(requireActivity().layoutInflater)
        binding.coordinateProgressbar.show()
        // With no saved state, the views stay unbound and the progress bar keeps spinning until
        // updateCoordinateInfo is called.
        if (savedInstanceState != null) {
            coordinateAddress = savedInstanceState.getString(KEY_COORDINATE_ADDRESS)
            // The longs are only saved when present, so a missing key restores null
            currentLocation = if (savedInstanceState.containsKey(KEY_CURRENT_LOCATION)) {
                savedInstanceState.getLong(KEY_CURRENT_LOCATION)
            } else {
                null
            }
            // The safe cast gives null when the key is missing or holds another type, matching a
            // null speed saved by onSaveInstanceState.
            currentSpeed = savedInstanceState.getSerializable(KEY_CURRENT_SPEED) as? UnitModel
            startEpoch = if (savedInstanceState.containsKey(KEY_START_EPOCH)) {
                savedInstanceState.getLong(KEY_START_EPOCH)
            } else {
                null
            }
            bindViews()
            binding.coordinateProgressbar.gone()
        }
        super.onCreate(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putString(KEY_COORDINATE_ADDRESS, coordinateAddress)
        currentLocation?.let { outState.putLong(KEY_CURRENT_LOCATION, it) }
        // A null speed is stored as a null entry, so restoring yields null again.
        outState.putSerializable(KEY_CURRENT_SPEED, currentSpeed)
        startEpoch?.let { outState.putLong(KEY_START_EPOCH, it) }
        super.onSaveInstanceState(outState)
    }

    private fun bindViews() {
        if (coordinateAddress.isNullOrEmpty().not()) {
            binding.tvCordinateDailogLocationAdd.text = coordinateAddress
        }
        // currentLocation is treated as epoch seconds, so 90 becomes 90000 ms before it is shown
        // as relative date plus clock time.
        currentLocation?.let {
            // epoch seconds to milliseconds
            val time = it * 1000
            binding.tvCordinateDailogLocationTimeValue.text =
                String.format(getString(R.string.str_comma_str),
                    time.relativeDateFormat().toString(),
                    DateFormats.timeFormat().format(Date(time)))
        }
        currentSpeed?.valueUptoOneDecimalWithUnit?.let {
            binding.tvCordinateDailogLocationSpeedValue.text = it
        }
        // Travel time is the fix time minus the start, both in seconds; for example, 5400 minus
        // 1800 gives 3600, formatted by formatSeconds.
        val currentTime = currentLocation

        startEpoch?.let {
            val travelTime = currentTime?.minus(it)
            binding.tvCordinateDailogLocationTrvTimeValue.text = travelTime.toString().formatSeconds(false, true)
        }
        // setOnClickListener replaces any earlier listener, so repeated binds leave one close
        // handler.
        attachCloseListener()
        hideEmptyFields()
    }

    /**
     * Every label and value view is made visible here, whatever its content.
     */
    private fun hideEmptyFields() {
        with(binding) {
            tvCoordinateDailogHeading.show()
            tvCordinateDailogLocation.show()
            tvCordinateDailogLocationAdd.show()
            tvCordinateDailogLocationTime.show()
            tvCordinateDailogLocationSpeed.show()
            tvCordinateDailogLocationTrvTime.show()
            tvCordinateDailogLocationTrvTimeValue.show()
            tvCordinateDailogLocationTimeValue.show()
            tvCordinateDailogLocationSpeedValue.show()
        }
    }

    private fun attachCloseListener() {
        binding.closeButton.setOnClickListener(closeClickListener)
    }

    /**
     * The sheet dismisses first and then notifies the parent; requireParentFragment throws if the
     * sheet has no parent fragment, and a parent without CoordinateInfoListener is skipped.
     */
    val closeClickListener = View.OnClickListener {
        dismiss()
        (requireParentFragment() as? CoordinateInfoListener)?.onCloseClicked()
    }

    override fun getLayoutId(): Int = R.layout.dialog_coordinate_info

    companion object {
        /**
         * These keys pair each field with its Bundle entry in onCreate and onSaveInstanceState.
         */
        private const val KEY_COORDINATE_ADDRESS = "KEY_COORDINATE_ADDRESS"
        private const val KEY_CURRENT_LOCATION = "KEY_CURRENT_LOCATION"
        private const val KEY_CURRENT_SPEED = "KEY_CURRENT_SPEED"
        private const val KEY_START_EPOCH = "KEY_START_EPOCH"
    }

}
