/*
 * Backs the KYC form: it validates input, builds multipart requests and hands them to
 * KycRepository for fetch, create or update. Validation stops at the first failing rule and
 * reports one message through errorLiveData, then returns false or null to the caller. fieldValues
 * holds form values keyed by API field names; buildKycDetailResponse turns them into a request
 * model and validateFieldValues checks them. fieldErrors collects per-field messages from a server
 * error list. The repository is injected in init, so it is set before any method runs.
 */
package app.imageviewer

import android.net.Uri
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import attachment.Attachment2
import app.di.AppComponentHolder
import extensions.ViewExtensions
import app.data.Resource
import utils.AttachmentPartFactory
import util.PasswordMatcher
import com.ixlevio.taltazo.kycFlow.model.KycDetailResponse
import com.ixlevio.taltazo.kycFlow.model.KycDetailsModel
import com.ixlevio.taltazo.kycFlow.model.KycFieldErrorModel
import com.ixlevio.taltazo_new.model.CountryStateEnum
import com.ixlevio.taltazo_new.model.CountryStateModel
import com.yamme1.R
import java.util.EnumSet
import javax.inject.Inject
import okhttp3.RequestBody

class KycViewModel : ViewModel() {

    /**
     * Filled by the injection in init; reading it before injection has run throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var kycRepository: KycRepository

    /**
     * Keyed by the server's field_name and written only by applyFieldErrors; entries are never
     * cleared here, so earlier errors persist until the same field is overwritten.
     */
    val fieldErrors: HashMap<String, String> = hashMapOf()
    /**
     * Keys are the API field names listed in fieldLabel; a null or blank value fails
     * validateFieldValues, and a missing key is simply not checked.
     */
    val fieldValues: HashMap<String, String?> = hashMapOf()

    /**
     * Built once, on first access, and reused after that.
     */
    val countryStates: List<CountryStateModel> by lazy {
        buildCountryStates()
    }

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    /**
     * Each id is the enum ordinal, so reordering CountryStateEnum changes every id.
     */
    private fun buildCountryStates(): List<CountryStateModel> {
        return EnumSet.allOf(CountryStateEnum::class.java).map {
            CountryStateModel(it.ordinal, it.stateName)
        }
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, setting one message; for
     * example, a blank last name plus a bad email reports only the last name.
     */
    private fun validateKycForm(
        firstName: String,
        lastName: String,
        panNumber: String,
        emailId: String,
        aadharNumber: String,
        addressLine1: String,
        addressLine2: String,
        pinCode: String,
        city: String,
        state: Int,
        panAttachment: Attachment2?,
        aadhaarFrontAttachment: Attachment2?,
        aadhaarBackAttachment: Attachment2?
    ): Boolean {

        if (firstName.isBlank()) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_first_name_error)
            return false
        }
        if (lastName.isBlank()) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_last_name_error)
            return false
        }
        if (panNumber.isBlank()) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_pan_number_error)
            return false
        }

        // The blank check runs first, so isValidEmail only sees non-blank input.
        if (emailId.isBlank() || !PasswordMatcher.isValidEmail(emailId)) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_email_error)
            return false
        }
        // Only the length is checked: "1234" passes, while "12345" or a blank value fails, and
        // letters are not rejected.
        if (aadharNumber.isBlank() || aadharNumber.length != 4) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_aadhaar_error)
            return false
        }
        if (addressLine1.isBlank()) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_address_line_1_error)
            return false
        }
        if (addressLine2.isBlank()) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_address_line_2_error)
            return false
        }
        // Exactly six characters are required, e.g. "560001" passes and "5600" fails; digits are
        // not enforced.
        if (pinCode.isBlank() || pinCode.length != 6) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_pin_code_error)
            return false
        }
        if (city.isBlank()) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_city_error)
            return false
        }
        // -1 means no state was chosen; any other value, including other negatives, passes.
        if (state == -1) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_state_error)
            return false
        }
        // Only presence of each attachment is checked here; a null uri is handled when the parts
        // are built.
        if (panAttachment == null) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_pan_card_error)
            return false
        }
        if (aadhaarFrontAttachment == null) {
            errorLiveData.value =
                ViewExtensions.getString(this, R.string.kyc_aadhaar_front_image_error)
            return false
        }
        if (aadhaarBackAttachment == null) {
            errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_aadhaar_back_image_error)
            return false
        }
        return true
    }

    /**
     * A null or empty list does nothing, entries without a field_name are skipped, and a repeated
     * field name keeps the last reasons seen.
     */
    fun applyFieldErrors(fieldErrorList: List<KycFieldErrorModel>?) {
        fieldErrorList?.takeIf { it.isNotEmpty() }?.forEach { fieldError ->
            fieldError.field_name?.let { fieldName ->
                fieldErrors[fieldName] = fieldError.reasons
            }
        }
    }

    /**
     * Each call starts a new request and returns its own LiveData.
     */
    fun fetchKycDetails(): LiveData<Resource<KycDetailResponse>> {
        return kycRepository.fetchKycDetails()
    }

    /**
     * Returns null and sends nothing when the response has no data; otherwise each null field is
     * left out of the map instead of being sent empty.
     */
    fun saveKycDetails(kycDetailResponse: KycDetailResponse): LiveData<Resource<KycDetailResponse>>? {
        val kycDetails = kycDetailResponse.data

        kycDetails?.let {
            val map: HashMap<String, RequestBody> = hashMapOf()
            it.first_name?.let { firstName -> map["first_name"] = ViewExtensions.toRequestBody(firstName) }
            it.last_name?.let { lastName -> map["last_name"] = ViewExtensions.toRequestBody(lastName) }
            it.pan_number?.let { panNumber -> map["pan_number"] = ViewExtensions.toRequestBody(panNumber) }
            it.email?.let { email -> map["email"] = ViewExtensions.toRequestBody(email) }
            it.aadhar_number?.let { aadharNumber -> map["aadhar_number"] = ViewExtensions.toRequestBody(aadharNumber) }
            it.address_line_1?.let { addressLine1 -> map["address_line_1"] = ViewExtensions.toRequestBody(addressLine1) }
            it.address_line_2?.let { addressLine2 -> map["address_line_2"] = ViewExtensions.toRequestBody(addressLine2) }
            it.pin_code?.let { pinCode -> map["pin_code"] = ViewExtensions.toRequestBody(pinCode) }
            it.city?.let { city -> map["city"] = ViewExtensions.toRequestBody(city) }
            // The state number is sent as its decimal text, e.g. 7 becomes "7".
            it.state?.let { state -> map["state"] = ViewExtensions.toRequestBody(state.toString()) }

            // Part names match the fieldValues keys, and each stored URL string is parsed into a
            // Uri before becoming a file part.
            val panMultipart =
                kycDetails.pan_url?.let { panUrl ->
                    AttachmentPartFactory.createFilePart(
                        "pan_url",
                        Uri.parse(panUrl)
                    )
                }
            val aadhaarFrontMultipart =
                kycDetails.aadhar_front_url?.let { aadhaarFrontUrl ->
                    AttachmentPartFactory.createFilePart(
                        "aadhar_front_url",
                        Uri.parse(aadhaarFrontUrl)
                    )
                }
            val aadhaarBackMultipart =
                kycDetails.aadhar_back_url?.let { aadhaarBackUrl ->
                    AttachmentPartFactory.createFilePart(
                        "aadhar_back_url",
                        Uri.parse(aadhaarBackUrl)
                    )
                }

            // Goes to the update endpoint, unlike submitKycDetails, which creates.
            return kycRepository.updateKycDetails(
                map,
                panMultipart,
                aadhaarFrontMultipart,
                aadhaarBackMultipart
            )
        }
        return null
    }


    /**
     * Returns null when validation fails, with the reason already in errorLiveData, so callers
     * must check for null before observing.
     */
    fun submitKycDetails(
        firstName: String,
        lastName: String,
        panNumber: String,
        emailId: String,
        aadharNumber: String,
        addressLine1: String,
        addressLine2: String,
        pinCode: String,
        city: String,
        state: Int,
        panAttachment: Attachment2?,
        aadhaarFrontAttachment: Attachment2?,
        aadhaarBackAttachment: Attachment2?
    ): LiveData<Resource<KycDetailResponse>>? {
        if (!validateKycForm(
                firstName,
                lastName,
                panNumber,
                emailId,
                aadharNumber,
                addressLine1,
                addressLine2,
                pinCode,
                city,
                state,
                panAttachment,
                aadhaarFrontAttachment,
                aadhaarBackAttachment
            )
        ) {
            // Null tells the caller that no request was made.
            return null
        } else {
            val map: HashMap<String, RequestBody> = hashMapOf()
            map["first_name"] = ViewExtensions.toRequestBody(firstName)
            map["last_name"] = ViewExtensions.toRequestBody(lastName)
            map["pan_number"] = ViewExtensions.toRequestBody(panNumber)
            map["email"] = ViewExtensions.toRequestBody(emailId)
            map["aadhar_number"] = ViewExtensions.toRequestBody(aadharNumber)
            map["address_line_1"] = ViewExtensions.toRequestBody(addressLine1)
            map["address_line_2"] = ViewExtensions.toRequestBody(addressLine2)
            map["pin_code"] = ViewExtensions.toRequestBody(pinCode)
            map["city"] = ViewExtensions.toRequestBody(city)
            // For example, state 12 is sent as "12".
            map["state"] = ViewExtensions.toRequestBody(state.toString())

            // Validation guarantees the attachment is non-null, but its uri may still be null, in
            // which case the part is omitted.
            val panPart =
                panAttachment?.uri?.let {
                    AttachmentPartFactory.createFilePart(
                        "pan_url",
                        Uri.parse(it)
                    )
                }
            val aadhaarFrontPart = aadhaarFrontAttachment?.uri?.let {
                AttachmentPartFactory.createFilePart(
                    "aadhar_front_url",
                    Uri.parse(it)
                )
            }
            val aadhaarBackPart = aadhaarBackAttachment?.uri?.let {
                AttachmentPartFactory.createFilePart(
                    "aadhar_back_url",
                    Uri.parse(it)
                )
            }

            // Goes to the create endpoint; saveKycDetails uses update instead.
            return kycRepository.createKycDetails(
                map,
                panPart,
                aadhaarFrontPart,
                aadhaarBackPart
            )
        }
    }

    /**
     * Keys missing from fieldValues become null fields; the state value goes through toInt, so a
     * non-numeric value such as "" or "Kerala" throws NumberFormatException.
     */
    fun buildKycDetailResponse(): KycDetailResponse {
        return KycDetailResponse(
            KycDetailsModel(
                first_name = fieldValues["first_name"],
                last_name = fieldValues["last_name"],
                pin_code = fieldValues["pin_code"],
                pan_number = fieldValues["pan_number"],
                email = fieldValues["email"],
                aadhar_number = fieldValues["aadhar_number"],
                address_line_1 = fieldValues["address_line_1"],
                address_line_2 = fieldValues["address_line_2"],
                city = fieldValues["city"],
                state = fieldValues["state"]?.toInt(),
                aadhar_back_url = fieldValues["aadhar_back_url"],
                aadhar_front_url = fieldValues["aadhar_front_url"],
                pan_url = fieldValues["pan_url"]
            )
        )
    }

    /**
     * Shows the preview under a fixed tag in the given FragmentManager.
     */
    fun showSampleImageDialog(heading: String, imgId: Int, fragmentManager: FragmentManager) {
        SampleImagePreviewDialogFragment.newInstance(heading, imgId).show(
            fragmentManager,
            "kyc_sample_image_dialog"
        )
    }

    /**
     * Only keys present in fieldValues are checked, and the first failing entry ends the loop;
     * HashMap iteration order is not insertion order, so with two bad fields either one may be
     * reported.
     */
    fun validateFieldValues(): Boolean {
        for ((key, value) in fieldValues.entries) {
            if (value == null || value.isBlank()) {
                // fieldLabel returns null for unknown keys, and that null is passed to
                // String.format as the label.
                val fieldName = fieldLabel(key)
                errorLiveData.value = String.format(
                    ViewExtensions.getString(this, R.string.field_cannot_be_empty),
                    fieldName
                )
                return false
            }
            // value is non-null here because the blank check above returned for null.
            if (key == "email" && !PasswordMatcher.isValidEmail(value)) {
                errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_email_error)
                return false
            }
            // Same four-character rule as in validateKycForm.
            if (key == "aadhar_number" && value.length != 4) {
                errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_aadhaar_error)
                return false
            }
            // Same six-character rule as in validateKycForm.
            if (key == "pin_code" && value.length != 6) {
                errorLiveData.value = ViewExtensions.getString(this, R.string.kyc_pin_code_error)
                return false
            }
        }
        return true
    }

    /**
     * Maps each API field name to its localized label; any other name gives null.
     */
    private fun fieldLabel(fieldName: String): String? {
        return when (fieldName) {
            "first_name" -> ViewExtensions.getString(this, R.string.first_name)
            "last_name" -> ViewExtensions.getString(this, R.string.last_name)
            "pan_number" -> ViewExtensions.getString(this, R.string.pan_number)
            "email" -> ViewExtensions.getString(this, R.string.email_id)
            "aadhar_number" -> ViewExtensions.getString(this, R.string.aadhaar_number)
            "address_line_1" -> ViewExtensions.getString(this, R.string.address_line_1)
            "address_line_2" -> ViewExtensions.getString(this, R.string.address_line_2)
            "pin_code" -> ViewExtensions.getString(this, R.string.pincode)
            "city" -> ViewExtensions.getString(this, R.string.city)
            "state" -> ViewExtensions.getString(this, R.string.state)
            "pan_url" -> ViewExtensions.getString(this, R.string.pan_card_image)
            "aadhar_front_url" -> ViewExtensions.getString(this, R.string.aadhaar_front_image)
            "aadhar_back_url" -> ViewExtensions.getString(this, R.string.aadhaar_back_image)
            else -> null
        }
    }

    /**
     * Single channel for every validation message; it is set through value, so validation must run
     * on the main thread, and LiveData keeps the last message for new observers.
     */
    val errorLiveData: MutableLiveData<String> by lazy {
        MutableLiveData<String>()
    }
}
