/*
 * Runs a KYC form that either collects identity details and three document images for a first
 * submission or, when started with the rejected kyc_status extra, loads the earlier details, locks
 * them and reopens only the fields the server flagged. onCreate wires image previews, the state
 * spinner, sample dialogs and the consent checkbox, and only the checkbox can enable the submit
 * button. Each tap is routed by the same extra: the rejected path copies enabled fields into
 * viewModel.fieldValues, validates and saves them, and the other path reads every field for
 * submitKycDetails. Success posts an EventBus event and finishes, and errorLiveData messages hide
 * the loader and show a toast.
 */
package com.ixlevio.taltazo.kycFlow

import android.os.Bundle
import android.view.View
import android.widget.ArrayAdapter
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import binding.ActivityKycBinding
import com.ixlevio.R
import com.ixlevio.common.base.AttachmentPickerActivity
import com.ixlevio.common.widget.LocoSpinner
import com.ixlevio.common.widget.imageSelector.FileSelectorFragment
import com.ixlevio.taltazo.kycFlow.model.KycDetailResponse
import com.ixlevio.taltazo.kycFlow.model.KycDetailsMeta
import com.ixlevio.taltazo.kycFlow.model.KycDetailsModel
import app.imageviewer.ImageDisplayFragment
import app.imageviewer.KycErrorEvent
import app.imageviewer.KycStatus
import app.imageviewer.KycViewModel
import app.imageviewer.copyFieldIfEnabled
import app.imageviewer.setFieldText
import app.imageviewer.showFieldError
import attachment.Attachment2
import app.data.Resource
import org.greenrobot.eventbus.EventBus
import extensions.hide
import extensions.setButtonEnabled
import extensions.show
import extensions.showToast

class KYCActivity : AttachmentPickerActivity() {

    /**
     * Inflated in onCreate before any helper runs. Every other method reads views through it, so
     * none of them may be called earlier.
     */
    private lateinit var kycBinding: ActivityKycBinding

    /**
     * Scoped to this activity by viewModels(), so it outlives configuration changes. It holds the
     * fieldValues and fieldErrors maps shared by bindFormFields, validation and showFieldErrors.
     */
    private val viewModel: KycViewModel by viewModels()

    /**
     * Handed to the submit button only when the checkbox turns on. onCreate starts the button
     * disabled with no listener.
     */
    private val actionClickListener = View.OnClickListener {
        onActionClick(it)
    }

    /**
     * Each selector that is present opens a full-screen ImageDisplayFragment for the URI its crop
     * listener reports. The other two callback arguments are ignored, and all three dialogs share
     * one tag.
     */
    private fun setupImageViewers() {
        getPanFragment()?.setCropListener { panFileUri, _, _ ->
            val fragment = ImageDisplayFragment.newInstance(
                panFileUri
            )
            fragment.show(
                supportFragmentManager,
                "image_display_full_screen_dialog"
            )
        }
        getAadhaarFrontFragment()?.setCropListener { aadhaarFrontFileUri, _, _ ->
            val fragment = ImageDisplayFragment.newInstance(
                aadhaarFrontFileUri
            )
            fragment.show(
                supportFragmentManager,
                "image_display_full_screen_dialog"
            )
        }
        getAadhaarBackFragment()?.setCropListener { aadhaarBackFileUri, _, _ ->
            val fragment = ImageDisplayFragment.newInstance(
                aadhaarBackFileUri
            )
            fragment.show(
                supportFragmentManager,
                "image_display_full_screen_dialog"
            )
        }
    }

    /**
     * Each sample link asks the view model to show a dialog with a heading and the bundled
     * drawable for the matching document side.
     */
    private fun setupSampleButtons() {
        kycBinding.panSample.setOnClickListener(::showPanFrontSample)
        kycBinding.aadharBackSample.setOnClickListener(::showAadhaarBackSample)
        kycBinding.aadharFrontSample.setOnClickListener(::showAadhaarFrontSample)
    }

    private fun showPanFrontSample(view: View?) {
        val heading = getString(R.string.pan_front_sample_heading)
        val drawableRes = R.drawable.pan_card_front
        viewModel.showSampleImageDialog(heading, drawableRes, supportFragmentManager)
    }

    private fun showAadhaarBackSample(view: View?) {
        val heading = getString(R.string.aadhaar_back_sample_heading)
        val drawableRes = R.drawable.aadhar_card_back
        viewModel.showSampleImageDialog(heading, drawableRes, supportFragmentManager)
    }

    private fun showAadhaarFrontSample(view: View?) {
        val heading = getString(R.string.aadhaar_front_sample_heading)
        val drawableRes = R.drawable.aadhar_card_front
        viewModel.showSampleImageDialog(heading, drawableRes, supportFragmentManager)
    }

    /**
     * Spinner positions index viewModel.countryStates. Both submit paths send the selected
     * position rather than the label, and populateForm restores the server's state value as a
     * position.
     */
    private fun setupStateSpinner() {
        kycBinding.kycStateSpinner.adapter =
            ArrayAdapter(this, R.layout.spinner_view, viewModel.countryStates)
    }

    /**
     * Fills viewModel.fieldValues for the rejected path. Text fields go through copyFieldIfEnabled
     * with their key and inner text view. The spinner is written only when it is enabled, as its
     * position string, so position 3 becomes "3".
     */
    private fun bindFormFields() {
        kycBinding.kycFirstNameEt.copyFieldIfEnabled(viewModel.fieldValues, "first_name", kycBinding.kycFirstNameText)
        kycBinding.kycLastNameEt.copyFieldIfEnabled(viewModel.fieldValues, "last_name", kycBinding.kycLastNameText)
        kycBinding.kycPanNumberEt.copyFieldIfEnabled(viewModel.fieldValues, "pan_number", kycBinding.kycPanNumberText)
        kycBinding.kycEmailIdEt.copyFieldIfEnabled(viewModel.fieldValues, "email", kycBinding.kycEmailIdText)
        kycBinding.kycAdhaarNumberEt.copyFieldIfEnabled(viewModel.fieldValues, "aadhar_number", kycBinding.kycAdhaarNumberText)
        kycBinding.kycAddressLine1Et.copyFieldIfEnabled(viewModel.fieldValues, "address_line_1", kycBinding.kycAddressLine1Text)
        kycBinding.kycAddressLine2Et.copyFieldIfEnabled(viewModel.fieldValues, "address_line_2", kycBinding.kycAddressLine2Text)
        kycBinding.kycPinCodeEt.copyFieldIfEnabled(viewModel.fieldValues, "pin_code", kycBinding.kycPinCodeText)
        kycBinding.kycCityEt.copyFieldIfEnabled(viewModel.fieldValues, "city", kycBinding.kycCityText)

        kycBinding.kycStateSpinner.takeIf(LocoSpinner::isEnabled)?.apply {
            viewModel.fieldValues["state"] = selectedItemPosition.toString()
        }

        // Each image key is set only while its selector allows selection. The value is the first
        // attachment's uri, or null when the list is empty. showFieldErrors reopens a selector by
        // calling setMultiSelect(true) and clearing its attachments.
        getPanFragment()?.takeIf(FileSelectorFragment::isSelectionEnabled)?.apply {
            viewModel.fieldValues["pan_url"] = getAttachments().firstOrNull()?.uri
        }

        getAadhaarFrontFragment()?.takeIf(FileSelectorFragment::isSelectionEnabled)?.apply {
            viewModel.fieldValues["aadhar_front_url"] = getAttachments().firstOrNull()?.uri
        }

        getAadhaarBackFragment()?.takeIf(FileSelectorFragment::isSelectionEnabled)?.apply {
            viewModel.fieldValues["aadhar_back_url"] = getAttachments().firstOrNull()?.uri
        }
    }

    /**
     * Resubmission path for a rejected KYC: shows the loader, refreshes fieldValues, and saves the
     * response built by the view model only if validateFieldValues returns true.
     */
    private fun fetchKycDetails() {
        kycBinding.kycLoader.llLoader.show()
        bindFormFields()
        viewModel.takeIf(KycViewModel::validateFieldValues)?.apply {
            // Observed only when the returned LiveData is non-null and has no observer yet, so
            // repeated taps on a reused instance don't attach duplicate callbacks.
            saveKycDetails(buildKycDetailResponse())?.takeUnless { it.hasObservers() }
                ?.observe(this@KYCActivity, ::onKycFetchResponse)
        }
    }

    private fun onKycFetchResponse(response: Resource<KycDetailResponse>?) {
        // A null response or null data returns before the loader is hidden. Only a response that
        // carries data posts the success event and closes the screen.
        response?.data ?: return
        kycBinding.kycLoader.llLoader.hide()
        postSuccessEvent()
        finish()
    }

    /**
     * Locks every text field and the spinner, and turns off multi-select on the three selectors.
     * showFieldErrors later reopens the flagged ones.
     */
    private fun disableFormFields() {
        kycBinding.kycFirstNameEt.isEnabled = false
        kycBinding.kycLastNameEt.isEnabled = false
        kycBinding.kycPanNumberEt.isEnabled = false
        kycBinding.kycEmailIdEt.isEnabled = false
        kycBinding.kycAdhaarNumberEt.isEnabled = false
        kycBinding.kycAddressLine1Et.isEnabled = false
        kycBinding.kycAddressLine2Et.isEnabled = false
        kycBinding.kycPinCodeEt.isEnabled = false
        kycBinding.kycCityEt.isEnabled = false
        kycBinding.kycStateSpinner.isEnabled = false
        getPanFragment()?.setMultiSelect(false)
        getAadhaarFrontFragment()?.setMultiSelect(false)
        getAadhaarBackFragment()?.setMultiSelect(false)
    }

    /**
     * The three lookups find selectors by tags taken from string resources. The result is
     * nullable, so every caller uses safe calls and skips a missing selector.
     */
    private fun getAadhaarBackFragment(): FileSelectorFragment? {
        return findFileSelectorFragment(getString(R.string.aadhar_back_image_frag))
    }

    private fun getAadhaarFrontFragment(): FileSelectorFragment? {
        return findFileSelectorFragment(getString(R.string.aadhar_front_image_frag))
    }

    private fun getPanFragment(): FileSelectorFragment? {
        return findFileSelectorFragment(getString(R.string.pan_image_frag))
    }

    /**
     * Inside apply, data and meta are the response's own properties. A response without data
     * leaves the field loader showing and the form hidden.
     */
    private fun onKycDetailsLoaded(response: Resource<KycDetailResponse>) {
        response.data?.apply {
            kycBinding.kycFieldLoaderLl.hide()
            kycBinding.kycFormLayout.show()
            // populateForm must run before showServerErrors, because it disables everything and
            // the error pass then re-enables the spinner and the selectors the server flagged.
            populateForm(data)
            showServerErrors(meta)
        }
    }

    /**
     * First-submission path. Each image is the first attachment of its selector, or null when the
     * selector is missing or empty. The state is sent as the spinner's selected position.
     */
    private fun submitKyc() {
        kycBinding.kycLoader.llLoader.show()

        val panImage = getPanFragment()?.getAttachments()?.takeIf(List<Attachment2>::isNotEmpty)?.first()
        val aadhaarFrontImage =
            getAadhaarFrontFragment()?.getAttachments()?.takeIf(List<Attachment2>::isNotEmpty)?.first()
        val aadhaarBackImage =
            getAadhaarBackFragment()?.getAttachments()?.takeIf(List<Attachment2>::isNotEmpty)?.first()
        val firstName = kycBinding.kycFirstNameText.text.toString()
        val lastName = kycBinding.kycLastNameText.text.toString()
        val panNumber = kycBinding.kycPanNumberText.text.toString()
        val email = kycBinding.kycEmailIdText.text.toString()
        val aadhaarNumber = kycBinding.kycAdhaarNumberText.text.toString()
        val addressLine1 = kycBinding.kycAddressLine1Text.text.toString()
        val addressLine2 = kycBinding.kycAddressLine2Text.text.toString()
        val pinCode = kycBinding.kycPinCodeText.text.toString()
        val city = kycBinding.kycCityText.text.toString()
        val selectedCountry = kycBinding.kycStateSpinner.selectedItemPosition

        viewModel.submitKycDetails(
            firstName,
            lastName,
            panNumber,
            email,
            aadhaarNumber,
            addressLine1,
            addressLine2,
            pinCode,
            city,
            selectedCountry,
            panImage,
            aadhaarFrontImage,
            aadhaarBackImage
        )?.takeUnless { it.hasObservers() }?.observe(this, ::onKycSubmitResponse)
    }

    private fun onKycSubmitResponse(response: Resource<KycDetailResponse>?) {
        // Unlike the resubmit callback, this hides the loader before the data check, so an empty
        // response still dismisses it.
        kycBinding.kycLoader.llLoader.hide()
        response?.data ?: return
        postSuccessEvent()
        finish()
    }

    private fun postSuccessEvent() {
        // Posts the kyc_req_success key on the default EventBus for any subscriber. Both success
        // callbacks call this just before finish().
        EventBus.getDefault().post(KycErrorEvent("kyc_req_success"))
    }

    /**
     * isChecked is captured by the click lambda and starts from the checkbox's selected state at
     * setup. Each click flips it, mirrors it to isSelected, and enables or disables submit with
     * actionClickListener.
     */
    private fun setupCheckbox() {
        var isChecked = kycBinding.kycCheckbox.isSelected
        kycBinding.kycCheckbox.setOnClickListener {
            isChecked = !isChecked
            kycBinding.kycCheckbox.isSelected = isChecked
            kycBinding.kycSubmit.setButtonEnabled(isChecked, actionClickListener)
        }
    }

    private fun populateForm(kycDetailsModel: KycDetailsModel?) {
        // Runs before the null check, so even a response without a model leaves every field
        // locked.
        disableFormFields()
        kycDetailsModel?.apply {
            kycBinding.kycNoticeText.text = getString(R.string.kyc_rejection_notice_text)
            kycBinding.kycNoticeText.setTextColor(ContextCompat.getColor(this@KYCActivity, R.color.errortext_red))
            kycBinding.kycNoticeText.setBackgroundColor(ContextCompat.getColor(this@KYCActivity, R.color.very_light_red))
            kycBinding.kycFirstNameText.setText(first_name)
            kycBinding.kycLastNameText.setText(last_name)
            kycBinding.kycPanNumberText.setText(pan_number)
            kycBinding.kycEmailIdText.setText(email)
            kycBinding.kycAdhaarNumberText.setText(aadhar_number)
            kycBinding.kycAddressLine1Text.setText(address_line_1)
            kycBinding.kycAddressLine2Text.setText(address_line_2)
            kycBinding.kycPinCodeText.setText(pin_code)
            kycBinding.kycCityText.setText(city)
            // A null state falls back to -1 as the selection index.
            kycBinding.kycStateSpinner.setSelection(state ?: -1)

            // Each selector is seeded with a one-item list built from the server URL, which
            // bindFormFields later reads back as the first attachment.
            getPanFragment()?.setAttachments(listOf(Attachment2(pan_url)))
            getAadhaarFrontFragment()?.setAttachments(listOf(Attachment2(aadhar_front_url)))
            getAadhaarBackFragment()?.setAttachments(listOf(Attachment2(aadhar_back_url)))
        }
    }

    private fun showServerErrors(meta: KycDetailsMeta?) {
        // Field errors apply only when meta exists and its status equals the rejected value. Any
        // other status leaves the locked form as it was loaded.
        val rejectedMeta = meta?.takeIf { it.status == KycStatus.REJECTED.statusValue } ?: return
        viewModel.applyFieldErrors(rejectedMeta.errors)
        showFieldErrors()
    }

    private fun observeErrors() {
        // Skipped when the LiveData already has an observer, so only one toast callback is
        // attached.
        viewModel.errorLiveData.takeUnless { it.hasObservers() }?.observe(this, ::onErrorMessage)
    }

    private fun onErrorMessage(msg: String?) {
        kycBinding.kycLoader.llLoader.hide()
        msg.showToast()
    }

    /**
     * Each key present in viewModel.fieldErrors marks its field, and keys without an error leave
     * their field untouched. Text fields receive the message through showFieldError.
     */
    private fun showFieldErrors() {
        val errors = viewModel.fieldErrors

        "first_name".takeIf(errors::containsKey)?.apply {
            kycBinding.kycFirstNameEt.showFieldError(errors[this])
        }
        "last_name".takeIf(errors::containsKey)?.apply {
            kycBinding.kycLastNameEt.showFieldError(errors[this])
        }
        "pan_number".takeIf(errors::containsKey)?.apply {
            kycBinding.kycPanNumberEt.showFieldError(errors[this])
        }
        "email".takeIf(errors::containsKey)?.apply {
            kycBinding.kycEmailIdEt.showFieldError(errors[this])
        }
        "aadhar_number".takeIf(errors::containsKey)?.apply {
            kycBinding.kycAdhaarNumberEt.showFieldError(errors[this])
        }
        "address_line_1".takeIf(errors::containsKey)?.apply {
            kycBinding.kycAddressLine1Et.showFieldError(errors[this])
        }
        "address_line_2".takeIf(errors::containsKey)?.apply {
            kycBinding.kycAddressLine2Et.showFieldError(errors[this])
        }
        "pin_code".takeIf(errors::containsKey)?.apply {
            kycBinding.kycPinCodeEt.showFieldError(errors[this])
        }
        "city".takeIf(errors::containsKey)?.apply {
            kycBinding.kycCityEt.showFieldError(errors[this])
        }
        "state".takeIf(errors::containsKey)?.apply {
            // The spinner is re-enabled so that bindFormFields copies a corrected state, and its
            // error label is shown with the message.
            kycBinding.kycStateSpinner.isEnabled = true
            kycBinding.kycStateSpinnerError.show()
            kycBinding.kycStateSpinnerError.text = errors[this]
        }

        "pan_url".takeIf(errors::containsKey)?.apply {
            // An image error shows its message, turns multi-select back on and clears the old
            // attachment, so a new file must be picked.
            kycBinding.panImageFragError.setFieldText(errors[this])
            getPanFragment()?.apply {
                setMultiSelect(true)
                clearAttachments()
            }
        }
        "aadhar_front_url".takeIf(errors::containsKey)?.apply {
            kycBinding.aadharFrontImageFragError.setFieldText(errors[this])
            getAadhaarFrontFragment()?.apply {
                setMultiSelect(true)
                clearAttachments()
            }
        }
        "aadhar_back_url".takeIf(errors::containsKey)?.apply {
            kycBinding.aadharBackImageFragError.setFieldText(errors[this])
            getAadhaarBackFragment()?.apply {
                setMultiSelect(true)
                clearAttachments()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be inflated and set as content before any setup helper runs, since all
        // of them read kycBinding.
        kycBinding = ActivityKycBinding.inflate(layoutInflater)
        setContentView(kycBinding.root)
        setupImageViewers()
        setupStateSpinner()
        setupToolbar(getString(R.string.kyc_screen_title), true)
        observeErrors()
        // Submit starts disabled with no listener, and only the checkbox handler in setupCheckbox
        // enables it.
        kycBinding.kycSubmit.setButtonEnabled(false, null)
        // A missing extra reads as 0. In the rejected case the form stays hidden behind the field
        // loader until onKycDetailsLoaded swaps them.
        intent.getIntExtra("kyc_status", 0).takeIf {
            it == KycStatus.REJECTED.statusValue
        }?.apply {
            kycBinding.kycFieldLoaderLl.show()
            kycBinding.kycFormLayout.hide()
            viewModel.fetchKycDetails().takeUnless { it.hasObservers() }
                ?.observe(this@KYCActivity, ::onKycDetailsLoaded)
        }
        setupSampleButtons()
        setupCheckbox()
    }

    /**
     * apply returns the non-null status, so the elvis branch runs only when takeIf yields null. A
     * rejected status resubmits through fetchKycDetails, and any other value calls submitKyc.
     */
    private fun onActionClick(v: View?) {
        intent.getIntExtra("kyc_status", 0).takeIf {
            it == KycStatus.REJECTED.statusValue
        }?.apply {
            fetchKycDetails()
        } ?: submitKyc()
    }

    companion object
}
