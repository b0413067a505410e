/*
 * Shows a bottom-sheet form that either creates a new delivery address or edits an existing one
 * passed in through the fragment arguments. The form's state spinner is filled from every
 * CountryStateEnum constant, and the spinner position is what gets sent as the state value. The
 * add button stays disabled until house number, area, city and pincode are non-empty. Text
 * watchers check this again on every keystroke. On submit, the fields are checked and packed into
 * a DeliveryAddressRequest, then sent through the view model. A successful result goes to the
 * callback and closes the sheet, while an error is shown as a toast and the sheet stays open.
 */
package taltazo.address.ui

import callbacks.DeliveryAddressCallback
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.lifecycle.ViewModelProvider
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.widget.LocoTextInputEditText
import com.ixlevio.taltazo_new.model.CountryStateEnum
import com.ixlevio.taltazo_new.model.CountryStateModel
import com.ixlevio.taltazo_new.model.DeliveryAddressModel
import com.ixlevio.taltazo_new.viewmodels.AddDeliveryAddressViewModel
import com.yamme1.R
import app.binding.AddDeliveryAddressBinding
import delivery.DeliveryAddressRequest
import extensions.setButtonEnabled
import extensions.setVisible
import ui.selectsheet.BaseBottomSheet
import util.ToastUtils
import java.util.EnumSet

class AddDeliveryAddressFragment : BaseBottomSheet() {
    private lateinit var binding: AddDeliveryAddressBinding
    private lateinit var viewModel: AddDeliveryAddressViewModel
    private var pendingRequest: DeliveryAddressRequest? = null
    var callback: DeliveryAddressCallback? = null
    private var deliveryAddress: DeliveryAddressModel? = null
    private var stateList = listOf<CountryStateModel>()
    /**
     * Stays -1 unless an edited address's state name matches an entry in stateList; handleArgs
     * uses -1 to show the prompt instead of selecting a row.
     */
    private var selectedStateIndex = -1
    /**
     * Kept as one instance so each refreshAddButton call hands setButtonEnabled the same listener.
     */
    private val onButtonClick = View.OnClickListener { submitAddress() }

    override fun getTheme(): Int {
        return R.style.LocoBottomSheetDialogTheme
    }

    override fun getNoOfColumns() = 0

    companion object {
        /**
         * With a null address the bundle is empty, so handleArgs finds nothing and the form opens
         * in add mode.
         */
        fun newInstance(deliveryAddress: DeliveryAddressModel?): AddDeliveryAddressFragment {
            val fragment = AddDeliveryAddressFragment()
            val bundle = Bundle()
            if (deliveryAddress != null) {
                bundle.putParcelable("edit_delivery_address", deliveryAddress)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AddDeliveryAddressBinding.inflate(inflater)
        setView(binding.root)
        setupBottomSheet()
        return getView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: initViews observes viewModel.showLoader, so the view model must exist
        // first. The adapter needs stateList filled, and handleArgs runs last so setSelection
        // targets a populated spinner.
        initViewModel()
        stateList = buildStateList()
        initViews()
        val bundle = arguments
        bundle?.let {
            handleArgs(it)
        }
    }

    private fun handleArgs(args: Bundle) {
        deliveryAddress =
            args.getParcelable<DeliveryAddressModel>("edit_delivery_address")
        deliveryAddress?.apply {
            // These setText calls fire the text watchers added in initViews, so a fully filled
            // edited address enables the add button at once.
            binding.etHouseNo.setText(house_number)
            binding.etArea.setText(address_line_1)
            binding.etCity.setText(city)
            binding.etPincode.setText(pincode.toString())
            state?.let {
                // Compares by stateName and does not break, so if two entries shared a name the
                // last index would win.
                for (index in stateList.indices) {
                    if (it == stateList[index].stateName) {
                        selectedStateIndex = index
                    }
                }
            }
        }
        if (selectedStateIndex == -1) {
            binding.state.prompt = (getString(R.string.select_state))
        } else
            binding.state.setSelection(selectedStateIndex, true)
    }

    private fun initViews() {
        observeLoadingScreen()
        setupListeners()
        setupStateSpinner()
        // Runs once before any watcher exists, so an empty form starts with the button disabled.
        refreshAddButton()
        addTextWatchers()
    }

    private fun setupStateSpinner() {
        val adapter =
            ArrayAdapter(requireContext(), R.layout.spinner_view, stateList)
        binding.state.adapter = adapter
    }

    private fun initViewModel() {
        val application = LocoApplication.getInstance()
        val viewModelProvider =
            ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(
                application))
        viewModel = viewModelProvider.get(AddDeliveryAddressViewModel::class.java)
    }

    private fun observeLoadingScreen() {
        viewModel?.showLoader?.observe(viewLifecycleOwner) { showLoader ->
            binding.progressView.root.setVisible(showLoader)
        }
    }

    private fun buildStateList(): List<CountryStateModel> {
        val list = mutableListOf<CountryStateModel>()
        // EnumSet iterates in ordinal order, so each list index equals that constant's ordinal.
        // For example, the third constant has ordinal 2 and sits at spinner position 2, which
        // submitAddress sends as state.
        EnumSet.allOf(CountryStateEnum::class.java).forEach {
            list.add(CountryStateModel(it.ordinal, it.stateName))
        }
        return list
    }

    private fun submitAddress() {
        // Only the length is checked here: "56001" stops with the pin error, while any
        // six-character entry goes on to toInt below.
        if (binding.etPincode.length() != 6) {
            binding.pinLayout.error = getString(R.string.invalid_pin_code)
            return
        }
        // -1 is the spinner's no-selection position.
        if (binding.state.selectedItemPosition == -1) {
            ToastUtils.showToast(getString(R.string.please_select_state))
            return
        }
        val city = binding.etCity.text.toString()
        val houseName = binding.etHouseNo.text.toString()
        val street = binding.etArea.text.toString()
        val pin = binding.etPincode.text.toString().toInt()
        val state = binding.state.selectedItemPosition

        val request = DeliveryAddressRequest(
            city = city,
            state = state,
            pincode = pin,
            house_number = houseName,
            address_line_1 = street
        )
        pendingRequest = request
        // Chooses update when the edited model has an id, for example id 42 calls
        // updateAddress(request, 42). When there is no edited model or its id is null, it adds a
        // new address instead.
        deliveryAddress?.id?.toInt()?.let {
            updateAddress(request, it)
        } ?: run {
            addAddress(request)
        }
    }


    private fun setupListeners() {
        binding.cross.setOnClickListener {
            dismiss()
        }
    }

    private fun addAddress(request: DeliveryAddressRequest) {
        val addressModel = viewModel.addAddressLiveData(request)
        // A new LiveData and observer are created for every submit. Each emission hides the loader
        // and forwards the result to updateAddress before branching on error.
        addressModel.observe(viewLifecycleOwner) {
            viewModel?.showLoader?.postValue(false)
            viewModel?.updateAddress?.postValue(it)
            // The error branch only shows a toast, so the sheet stays open for the user to correct
            // and resubmit.
            it.error?.also { error ->
                ToastUtils.showToast(error.message)
            } ?: kotlin.run {
                callback?.onAddressAdded(it.data)
                dismiss()
            }
        }
    }

    private fun updateAddress(request: DeliveryAddressRequest, id: Int) {
        val addressModel = viewModel.updateAddressLiveData(request, id)
        // Same result handling as addAddress, except success goes to onAddressUpdated.
        addressModel.observe(viewLifecycleOwner) {
            viewModel?.showLoader?.postValue(false)
            viewModel?.updateAddress?.postValue(it)
            it.error?.also { error ->
                ToastUtils.showToast(error.message)
            } ?: kotlin.run {
                callback?.onAddressUpdated(it.data)
                dismiss()
            }
        }
    }

    private fun addTextWatchers() {
        binding.etHouseNo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                refreshAddButton()
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        binding.etArea.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                refreshAddButton()
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        binding.etCity.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                refreshAddButton()
            }

            override fun afterTextChanged(p0: Editable?) {
            }
        })
        binding.etPincode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                // Clears the invalid-pin error set by submitAddress as soon as the pincode is
                // edited.
                binding.pinLayout.isErrorEnabled = false
                refreshAddButton()
            }

            override fun afterTextChanged(p0: Editable?) {
            }

        })
    }

    /**
     * All four fields must be non-empty; the state spinner is not part of this check and is
     * validated only on submit.
     */
    private fun refreshAddButton() {
        val shouldBeEnabled =
            isFieldFilled(binding.etHouseNo) && isFieldFilled(binding.etArea) && isFieldFilled(
                binding.etPincode) && isFieldFilled(binding.etCity)
        binding.addAddressButton.setButtonEnabled(
            shouldBeEnabled,
            onButtonClick
        )
    }

    private fun isFieldFilled(editText: LocoTextInputEditText): Boolean {
        // TextUtils.isEmpty is true for null or zero length only, so a field holding just spaces
        // counts as filled.
        return !TextUtils.isEmpty(editText.text)
    }

}
