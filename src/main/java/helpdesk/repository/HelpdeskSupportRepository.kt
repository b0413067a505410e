package helpdesk.repository

import app.api.ApiService
import com.ixlevio.common.base.PaginatedResponse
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
import common.Resource
import network.ApiState
import pq.c_2
import qp.c0_2
import qp.y_2
import yq.b_2
import yq.t_2

internal class HelpdeskSupportRepository(
    private var httpApiService: ApiService,
    private val defaultDispatcher: CoroutineDispatcher
) {
    val dispatcher: CoroutineDispatcher
        get() = defaultDispatcher
    private val scope = CoroutineScope(defaultDispatcher)

    /**
     * Default MutableSharedFlow has no replay or buffer: emit waits for current collectors and is
     * dropped when none are collecting.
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

        httpApiService.getSupportIssueCategories( categoryId,page, limit).U0(object :
            HttpCallback<IssueCategoryModelResponse?>() {
            override fun handleFailure(call: b_2<IssueCategoryModelResponse?>?, t: Throwable?) {
                c_2.c()
                    .l(SupportTicketListEvents("support_issue_category_received_failed", t?.message))
            }

            override fun handleSuccess(
                call: b_2<IssueCategoryModelResponse?>?,
                response: t_2<IssueCategoryModelResponse?>?
            ) {
                val body = response?.a()
                // Only a non-null body with non-null data posts a success event; otherwise nothing
                // is posted.
                if (body != null) {
                    val data = body.data
                    if (data != null) {
                        // isFirstCall travels with the page so the receiver can tell the first
                        // page from later ones.
                        c_2.c().l(
                            SupportTicketListEvents(
                                "support_issue_category_received_success",
                                PaginatedResponse(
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
        partMap: HashMap<String, c0_2>,
        parts: ArrayList<y_2.c_2>
    ) {
        httpApiService.createSupportIssue(partMap, parts)
            .U0(object : HttpCallback<SuccessMessageResponse>() {
                override fun handleFailure(
                    call: b_2<SuccessMessageResponse>,
                    t: Throwable
                ) {
                    // emit suspends and the callback does not, so each result is emitted from a
                    // launched coroutine.
                    CoroutineScope(dispatcher).launch {
                        submitResultChannel.emit(ApiState.ServerFailure(t.message))
                    }
                }

                override fun handleSuccess(
                    call: b_2<SuccessMessageResponse>,
                    response: t_2<SuccessMessageResponse>
                ) {

                    CoroutineScope(dispatcher).launch {
                        val responseData = response.a()
                        if (responseData != null) {
                            submitResultChannel.emit(ApiState.Success(responseData))
                        } else {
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
        // The service takes page and limit before searchText, unlike this method's own parameter
        // order.
        httpApiService.getSupportTickets(
            page,
            limit,
            searchText,
            filterText
        ).U0(object : HttpCallback<SupportTicketResponseModel?>() {
            override fun handleFailure(call: b_2<SupportTicketResponseModel?>?, t: Throwable?) {
                // Launched on the shared scope, which runs on defaultDispatcher.
                scope.launch {
                    ticketListChannel.emit(ApiState.ServerFailure(t?.message))
                }
            }

            override fun handleSuccess(
                call: b_2<SupportTicketResponseModel?>?,
                response: t_2<SupportTicketResponseModel?>?
            ) {
                scope.launch {
                    // A null response or a null body both become RandomFailure, so collectors
                    // always get one state per call.
                    response?.a()?.let { ticketListChannel.emit(ApiState.Success(it)) }
                        ?: run { ticketListChannel.emit(ApiState.RandomFailure()) }

                }
            }

        }
        )

    }

    //Get Support Ticket Details
    fun getSupportTicketDetails(id: Int): Flow<Resource<SupportTicketIssueDetails>> {
        // No replay: whatever is emitted before the caller starts collecting is dropped, so
        // collect the returned flow before the response arrives.
        val ticketChannel = MutableSharedFlow<Resource<SupportTicketIssueDetails>>()
        // One Resource per call, filled by setError or setData and then emitted.
        val resource: Resource<SupportTicketIssueDetails> = Resource()

        httpApiService.getSupportTicketDetails(id).U0(object :
            HttpCallback<SupportIssueTicketDetailsResponseModel?>() {
            override fun handleFailure(
                call: b_2<SupportIssueTicketDetailsResponseModel?>,
                t: Throwable
            ) {
                scope.launch {
                    resource.setError(t)
                    ticketChannel.emit(resource)
                }

            }

            override fun handleSuccess(
                call: b_2<SupportIssueTicketDetailsResponseModel?>,
                response: t_2<SupportIssueTicketDetailsResponseModel?>
            ) {
                scope.launch {
                    var responseData = response.a()
                    // A null body emits nothing, so the collector gets no value at all for this
                    // call.
                    responseData?.let { resource.setData(it.data);  ticketChannel.emit(resource) }
                }
            }

        })
        return ticketChannel
    }
}
