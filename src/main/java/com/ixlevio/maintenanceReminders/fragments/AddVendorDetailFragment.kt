/*
 * Lets the user create a vendor from a name passed in the arguments plus a phone number, then
 * moves on to the add-service-record screen with it. The submit button is enabled only while the
 * name is non-empty and the phone controller reports a valid contact. Submitting shows a loader
 * and asks the activity-scoped view model to create the vendor, then observes the returned data.
 * On success the new id goes onto the shared service record, the vendor is cached and broadcast,
 * and navigation follows. On error the loader is hidden and the message is shown as a toast.
 */
package com.ixlevio.maintenanceReminders.fragments

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.common.controller.PhoneNumberController
import com.ixlevio.maintenanceReminders.models.AddVendorRequest
import com.ixlevio.maintenanceReminders.models.MaintenanceReminderEvent
import com.ixlevio.maintenanceReminders.models.VendorModel
import com.ixlevio.maintenanceReminders.viewModel.ServiceRecordActivityViewModel
import databinding.FragmentAddVendorDetailBinding
import extensions.hide
import extensions.setButtonEnabled
import extensions.show
import app.data.Resource
import org.greenrobot.eventbus.EventBus
import app.maintenance.repository.MaintenanceReminderDataManager
import util.ToastUtils

class AddVendorDetailFragment : BaseNavigationFragment() {
    lateinit var binding: FragmentAddVendorDetailBinding

    /**
     * Scoped to the host activity, so the vendorId written onto serviceRecord here is seen by the
     * next screen; if serviceRecord is null, the id is not stored.
     */
    private val viewModel: ServiceRecordActivityViewModel by activityViewModels()
    /**
     * The two flags below gate the submit button; contactValid starts false, so the button stays
     * disabled until the phone controller reports a valid number.
     */
    private var vendorNameFilled = false
    private var contactValid = false
    private var phoneNumberController: PhoneNumberController? = null

    private val onClickListener = View.OnClickListener { onSubmitClicked(it) }

    override fun getScreenTitle(): String {
        return "Add Vendor Fragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAddVendorDetailBinding.inflate(layoutInflater)
        return binding.root
    }

    override fun initViews3() {
        setupPhoneNumberController()

        val vendorName = requireArguments().getString("entity_value")
        binding.vendorName.setText(vendorName)

        // The elvis binds tighter than the comparison, so a null or empty name gives 0 > 0, which
        // is false.
        vendorNameFilled = binding.vendorName.text?.length ?: 0 > 0
        binding.vendorName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(editable: Editable?) {
                vendorNameFilled = editable?.length ?: 0 > 0
                updateSubmitButtonState()
            }
        })

        // Runs after the name is prefilled, so a name passed in the arguments already counts
        // toward enabling the button.
        updateSubmitButtonState()
    }

    private fun onSubmitClicked(view: View) {
        submitVendor()
    }

    /**
     * Data and error are checked separately, so a resource carrying both runs both branches; one
     * carrying neither changes nothing and leaves the loader visible.
     */
    private fun handleVendorResult(resource: Resource<VendorModel>) {
        resource.data?.let { vendorModel ->
            viewModel.serviceRecord?.vendorId = vendorModel.id

            binding.progressView.llLoader.hide()
            navigateToAddServiceRecord(vendorModel)
        }

        resource.error?.let {
            binding.progressView.llLoader.hide()
            ToastUtils.showToast(it.message)
        }
    }

    private fun updateSubmitButtonState() {
        if (vendorNameFilled && contactValid) {
            binding.addVendorButton.setButtonEnabled(true, onClickListener)
        } else {
            binding.addVendorButton.setButtonEnabled(false, null)
        }
    }

    /**
     * Both fields are read at click time, so the request holds whatever text is there when the
     * user submits.
     */
    private fun submitVendor() {
        binding.progressView.llLoader.show()
        val addVendorRequest =
            AddVendorRequest(
                binding.vendorName.text.toString(),
                binding.phoneNumber.phoneNumberInput.text.toString()
            )

        val data = this.viewModel.createVendor(
            addVendorRequest
        )

        // Attach the result observer only once
        if (data.hasObservers().not()) data.observe(viewLifecycleOwner) { handleVendorResult(it) }
    }

    /**
     * Forwards this screen's own entity_type argument along with a fixed entry source. The vendor
     * is cached and the event is posted before navigating, so both happen before the next screen
     * is opened.
     */
    private fun navigateToAddServiceRecord(vendor: VendorModel) {
        val serviceRecord = Bundle().apply {
            putString(
                "entity_type",
                requireArguments().getString("entity_type")
            )
            putString(
                "entry_source",
                "SOURCE_SELECT_SERVICE_VENDOR"
            )
        }
        MaintenanceReminderDataManager.getInstance().addVendor(vendor)
        EventBus.getDefault().post(
            MaintenanceReminderEvent(
                "SELECTED_VENDOR_RECEIVED",
                vendor
            )
        )
        navigateTo(
            R.id.action_addVendorFragment_to_addServiceRecordFragment,
            serviceRecord
        )
    }

    private fun setupPhoneNumberController() {
        val controller =
            PhoneNumberController(
                childFragmentManager,
                null,
                null,
                R.string.contact_number,
                binding.phoneNumber,
                ::onContactValidityChanged
            )
        // Ties the controller to this view's lifecycle so it receives its lifecycle events and is
        // released with the view.
        viewLifecycleOwner.lifecycle.addObserver(controller)
        phoneNumberController = controller
    }

    /**
     * Callback handed to the phone controller; each validity change recomputes the button state
     * right away.
     */
    private fun onContactValidityChanged(isValid: Boolean) {
        contactValid = isValid
        updateSubmitButtonState()
    }
}
