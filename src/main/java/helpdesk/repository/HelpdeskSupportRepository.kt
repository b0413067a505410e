/*
 * Wraps asynchronous calls on ApiService and reports their results three different ways. Issue
 * categories go out as EventBus events, ticket creation and the ticket list go to shared flows
 * exposed as properties, and ticket details go to a flow that each call creates and returns. Each
 * HTTP callback hands its result to a coroutine on defaultDispatcher, which emits into the
 * matching flow. The two property flows keep no replay, so callers must be collecting before a
 * request finishes or that result is lost.
 */
package helpdesk.repository

import app.api.ApiService
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.taltazo.model.SuccessMessageResponse
import com.ixlevio.helpdesk.models.IssueCategoryModelResponse
import com.ixlevio.helpdesk.models.SupportIssueTicketDetailsResponseModel
import com.ixlevio.helpdesk.models.SupportTicketIssueDetails
import com.ixlevio.helpdesk.models.SupportTicketListEvents
import com.ixlevio.helpdesk.models.SupportTicketResponseModel
import com.ixlevio.network.http.HttpCallback
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import app.data.Resource
import network.ApiState
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Response

class HelpdeskSupportRepository(
    private var httpApiService: ApiService,
    private val defaultDispatcher: CoroutineDispatcher
) {
    /**
     * This is the same dispatcher that backs scope. createSupportTicketIssue uses it to build a
     * new scope inside each callback.
     */
    val dispatcher: CoroutineDispatcher
        get() = defaultDispatcher
    private val scope = CoroutineScope(defaultDispatcher)

    /**
     * With no replay and no buffer, an emit made while nobody collects is dropped. When collectors
     * are present, emit suspends until each of them has taken the value.
     */
    private val ticketListChannel = MutableSharedFlow<ApiState<SupportTicketResponseModel>>()
    val supportTicketListFlow: SharedFlow<ApiState<SupportTicketResponseModel>> = ticketListChannel

    private val submitResultChannel = MutableSharedFlow<ApiState<SuccessMessageResponse>>()
    val submitResultFlow: SharedFlow<ApiState<SuccessMessageResponse>> = submitResultChannel

    //Fetch Support Categories
    fun fetchIssueCategories(
        categoryId: Int?,
        page: Int,
        limit: Int,
        isFirstCall: Boolean?
    ) {

        // The call receives categoryId, page and limit in that order. Results reach subscribers
        // only through EventBus, never through a flow or a return value.
        httpApiService.getSupportIssueCategories( categoryId,page, limit).enqueue(object :
            HttpCallback<IssueCategoryModelResponse?>() {
            override fun handleFailure(call: Call<IssueCategoryModelResponse?>?, t: Throwable?) {
                // The failure event carries the throwable's message, which may be null because t
                // is nullable.
                EventBus.getDefault()
                    .post(SupportTicketListEvents("support_issue_category_received_failed", t?.message))
            }

            override fun handleSuccess(
                call: Call<IssueCategoryModelResponse?>?,
                response: Response<IssueCategoryModelResponse?>?
            ) {
                val body = response?.body()
                // An event is posted only when both the body and its data are non-null. In any
                // other case subscribers receive no event at all.
                if (body != null) {
                    val data = body.data
                    if (data != null) {
                        EventBus.getDefault().post(
                            SupportTicketListEvents(
                                "support_issue_category_received_success",
                                PaginatedResponseModel(
                                    isFirstCall,
                                    data
                                )
                            )
                        )
                    }

                }
            }
        })
    }

    //Submit Support Tickets
    fun createSupportTicketIssue(
        partMap: HashMap<String, RequestBody?>,
        parts: List<MultipartBody.Part>
    ) {
        httpApiService.createSupportIssue(partMap, parts)
            .enqueue(object : HttpCallback<SuccessMessageResponse>() {
                override fun handleFailure(
                    call: Call<SuccessMessageResponse>,
                    t: Throwable
                ) {
                    // A new scope is created here instead of reusing scope. The result still goes
                    // to submitResultFlow.
                    CoroutineScope(dispatcher).launch {
                        submitResultChannel.emit(ApiState.ServerFailure(t.message))
                    }
                }

                override fun handleSuccess(
                    call: Call<SuccessMessageResponse>,
                    response: Response<SuccessMessageResponse>
                ) {

                    CoroutineScope(dispatcher).launch {
                        val responseData = response.body()
                        if (responseData != null) {
                            submitResultChannel.emit(ApiState.Success(responseData))
                        } else {
                            // A null body becomes a RandomFailure with no message, so collectors
                            // cannot tell it apart by its text.
                            submitResultChannel.emit(ApiState.RandomFailure())
                        }
                    }
                }

            })
    }


    //Support Tickets Api List
    fun getSupportTicketListFlowable(
        searchText: String,
        page: Int,
        limit: Int,
        filterText: Int?
    ) {
        // Arguments go in as page, limit, searchText and filterText, which differs from the order
        // of this method's own parameters.
        httpApiService.getSupportTickets(
            page,
            limit,
            searchText,
            filterText
        ).enqueue(object : HttpCallback<SupportTicketResponseModel?>() {
            override fun handleFailure(call: Call<SupportTicketResponseModel?>?, t: Throwable?) {
                scope.launch {
                    ticketListChannel.emit(ApiState.ServerFailure(t?.message))
                }
            }

            override fun handleSuccess(
                call: Call<SupportTicketResponseModel?>?,
                response: Response<SupportTicketResponseModel?>?
            ) {
                scope.launch {
                    // emit returns Unit, which is non-null, so let never yields null here. The run
                    // branch therefore fires only when the response or its body is null.
                    response?.body()?.let { ticketListChannel.emit(ApiState.Success(it)) }
                        ?: run { ticketListChannel.emit(ApiState.RandomFailure()) }

                }
            }

        }
        )

    }

    //Get Support Ticket Details
    fun getSupportTicketDetails(id: Int): Flow<Resource<SupportTicketIssueDetails>> {
        // Replays the latest value, so a caller that starts collecting after the response
        // arrives still receives it.
        val ticketChannel = MutableSharedFlow<Resource<SupportTicketIssueDetails>>(replay = 1)
        // A single Resource is shared by both callbacks and changed just before it is emitted. A
        // failure sets only error, and a success sets only data.
        val resource: Resource<SupportTicketIssueDetails> = Resource()

        httpApiService.getSupportTicketDetails(id).enqueue(object :
            HttpCallback<SupportIssueTicketDetailsResponseModel?>() {
            override fun handleFailure(
                call: Call<SupportIssueTicketDetailsResponseModel?>,
                t: Throwable
            ) {
                scope.launch {
                    resource.error = t
                    ticketChannel.emit(resource)
                }

            }

            override fun handleSuccess(
                call: Call<SupportIssueTicketDetailsResponseModel?>,
                response: Response<SupportIssueTicketDetailsResponseModel?>
            ) {
                scope.launch {
                    var responseData = response.body()
                    // When the body is null, nothing is emitted and collectors keep waiting. When
                    // the body's data is null, the resource is still emitted, with null data.
                    responseData?.let { resource.data = it.data;  ticketChannel.emit(resource) }
                }
            }

        })
        // The flow is returned before the response arrives. Its replay of 1 lets a collector that
        // subscribes later still receive the single emitted resource.
        return ticketChannel
    }
}
