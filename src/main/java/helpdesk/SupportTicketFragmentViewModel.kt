/*
 * Holds the state of a support-ticket screen: it submits new tickets and loads one ticket's
 * details through the injected helpdesk repository. Submitting a ticket does not wait for a
 * result. createTicket only hands multipart data to the repository, and the outcome arrives later
 * on the repository's submitResultFlow. This model collects that flow for its whole lifetime and
 * turns each result into the loading flag plus a one-shot success or error event. Loading details
 * works per call: each fetch collects a fresh flow on the IO dispatcher and passes every emitted
 * Resource to the details LiveData.
 */
package helpdesk

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import attachment.Attachment2
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.helpdesk.models.SupportTicketIssueDetails
import app.data.Resource
import livedata.SingleLiveEvent
import app.di.AppComponentHolder
import extensions.toRequestBodyPart
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import network.ApiState
import okhttp3.MultipartBody
import okhttp3.RequestBody
import helpdesk.repository.HelpdeskSupportRepository
import utils.AttachmentPartFactory
import util.CurrencyFormatter
import util.FeatureFlags

class SupportTicketFragmentViewModel : ViewModel() {

    /**
     * Filled by the app component in init; reading it before injection throws, as with any unset
     * lateinit property.
     */
    @Inject
    lateinit var helpdeskSupportRepository: HelpdeskSupportRepository
    /**
     * Form field names of the multipart request; every file part uses attachmentsKey, so several
     * files go under the same name.
     */
    private val attachmentsKey = "attachments[]"
    private val categoryIdKey = "category_id"
    private val phoneNumberKey = "phone_number"
    private val countryCodeKey = "country_code"
    private val truckIdKey = "truck_id"
    private val titleKey = "title"
    private val descriptionKey = "description"

    /**
     * Exposed as read-only LiveData but backed by a MutableLiveData, which emitDetailsResult casts
     * back in order to write to it.
     */
    private val ticketDetailsLiveData: LiveData<Resource<SupportTicketIssueDetails>> = MutableLiveData()
    private val loadingMutable = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = loadingMutable

    private val createSuccessEvent = SingleLiveEvent<Boolean>()
    val createSuccess: SingleLiveEvent<Boolean> = createSuccessEvent

    private val errorMessageEvent = SingleLiveEvent<String>()
    val errorMessage: SingleLiveEvent<String> = errorMessageEvent

    init {
        // Injection has to run before observeCreateTicketFlow, because that reads the lateinit
        // repository.
        AppComponentHolder.getInstance().getAppComponent().injectSupportTicketFragmentViewModel(this)
        observeCreateTicketFlow()
    }

    private fun observeCreateTicketFlow() {
        viewModelScope.launch {
            helpdeskSupportRepository.submitResultFlow
                .collect(CreateTicketCollector(this@SupportTicketFragmentViewModel))
        }
    }

    /**
     * Passes each state from the submit flow to emitCreateResult; the flow is collected in
     * viewModelScope, so collection stops when the ViewModel is cleared.
     */
    private class CreateTicketCollector(private val viewModel: SupportTicketFragmentViewModel) : FlowCollector<ApiState<SuccessMessageResponse>> {
        override suspend fun emit(value: ApiState<SuccessMessageResponse>) {
            viewModel.emitCreateResult(value)
        }
    }

    /**
     * Success clears loading and fires the one-shot success event. Failure clears loading and posts the message.
     * Any other state is ignored.
     */
    private fun emitCreateResult(result: ApiState<SuccessMessageResponse>) {
        if (result is ApiState.Success) {
            loadingMutable.postValue(false)
            createSuccessEvent.postValue(true)
        }
        if (result is ApiState.ServerFailure) {
            loadingMutable.postValue(false)
            errorMessageEvent.postValue(result.message)
        }
    }

    fun createTicket(
        title: String?,
        description: String?,
        truckId: String?,
        categoryId: Int?,
        attachments: List<Attachment2>?,
    ) {
        // Loading is switched on here and is only switched off by emitCreateResult, when the
        // submit flow reports success or a server failure.
        loadingMutable.postValue(true)

        val fileParts = ArrayList<MultipartBody.Part>()
        attachments?.forEach { attachment ->
            val uri = Uri.parse(attachment.uri)
            val partForFile = AttachmentPartFactory.createFilePart(
                attachmentsKey,
                uri
            )
            // An attachment whose URI the factory cannot turn into a part is skipped rather than
            // failing the whole ticket; three attachments with one unreadable give two file parts.
            partForFile?.let { fileParts.add(it) }
        }

        // The phone number comes from FeatureFlags, not from the caller, and country_code is the
        // region derived from that same number.
        val rawPhone = FeatureFlags.getInstance().getPhoneNumber()
        val fields = hashMapOf<String, RequestBody?>().apply {
            put(categoryIdKey, categoryId.toString().toRequestBodyPart())
            // put stores the key even when the value is null, unlike the optional fields below,
            // which are left out of the map when their argument is null.
            put(phoneNumberKey, rawPhone?.toRequestBodyPart())
            put(countryCodeKey, CurrencyFormatter.getRegionCodeFromPhoneNumber(rawPhone)?.toRequestBodyPart())
            description?.let { put(descriptionKey, it.toRequestBodyPart()) }
            title?.let { put(titleKey, it.toRequestBodyPart()) }
            truckId?.let { put(truckIdKey, it.toRequestBodyPart()) }
        }

        // Nothing is returned here; the outcome is delivered through submitResultFlow.
        helpdeskSupportRepository.createSupportTicketIssue(fields, fileParts)
    }


    fun getTicketDetails(): LiveData<Resource<SupportTicketIssueDetails>> {
        return ticketDetailsLiveData
    }

    fun fetchSupportTicketDetails(id: Int) {
        loadingMutable.postValue(true)
        // Collection runs on the IO dispatcher, which is why results are handed over with
        // postValue rather than setValue.
        viewModelScope.launch(Dispatchers.IO) {
            helpdeskSupportRepository.getSupportTicketDetails(id)
                .collect(SupportTicketDetailsCollector(this@SupportTicketFragmentViewModel))
        }
    }

    private class SupportTicketDetailsCollector(private val viewModel: SupportTicketFragmentViewModel) : FlowCollector<Resource<SupportTicketIssueDetails>> {
        override suspend fun emit(value: Resource<SupportTicketIssueDetails>) {
            viewModel.emitDetailsResult(value)
        }
    }

    /**
     * Every Resource is passed on unchanged, so observers see whatever states the repository flow
     * emits, in the same order.
     */
    private fun emitDetailsResult(result: Resource<SupportTicketIssueDetails>) {
        (ticketDetailsLiveData as MutableLiveData<Resource<SupportTicketIssueDetails>>).postValue(result)
    }

}
