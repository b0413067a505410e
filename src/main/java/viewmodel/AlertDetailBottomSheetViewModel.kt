package viewmodel

import adapter.AlertDataAdapter
import adapter.CommentsAdapter
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.ixlevio.alertsAndSubscriptions.model.AlertDetailCommentsModel
import com.ixlevio.alertsAndSubscriptions.model.EvvaLixResponseModel
import com.ixlevio.common.base.BasePaginatedViewModel
import com.ixlevio.common.base.PaginatedResponseModel
import com.ixlevio.network.http.HttpErrorHandler
import app.di.AppComponentHolder
import extensions.getStringResource
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import livedata.SingleLiveEvent
import network.ApiResult
import network.ApiState
import app.alerts.AlertsAndSubscriptionRepository
import util.ToastUtils

/**
 * setAlertIdentity must run before loadPage or addComment; until then both send no request.
 */
class AlertDetailBottomSheetViewModel : BasePaginatedViewModel<AlertDetailCommentsModel>() {
    private var alertId: Int? = null
    private var commentableType: String? = null
    private var commentsJob: Job? = null
    private var commentsIsFirstCall = false
    private var addCommentJob: Job? = null
    lateinit var alertsAndSubscriptionRepository: AlertsAndSubscriptionRepository

    lateinit var defaultDispatcher: CoroutineDispatcher

    // Live data to observe comments response
    var comments: LiveData<PaginatedResponseModel<AlertDetailCommentsModel>> = SingleLiveEvent()
        private set

    // Live data to observe adding result response
    val addCommentResult: LiveData<Boolean> = SingleLiveEvent()

    // Adapter for displaying the comment list
    val commentList: CommentsAdapter by lazy {
        CommentsAdapter()
    }

    // Alert data adapter, created on first use with an empty list
    val pageState: AlertDataAdapter by lazy {
        AlertDataAdapter(ArrayList(), true)
    }

    // Live data to observe video response
    private var videoData = MutableLiveData<EvvaLixResponseModel>()
    val video: LiveData<EvvaLixResponseModel> = videoData

    /**
     * Injection fills the lateinit repository and dispatcher; reading either before this throws
     * UninitializedPropertyAccessException.
     */
    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    // funcation to observe comments responses
    private fun observeCommentResponses(isFirstCall: Boolean) {
        // The first call starts a single collector on commentsFlow; later calls update the
        // isFirstCall it posts.
        commentsIsFirstCall = isFirstCall
        if (commentsJob != null) return
        commentsJob = viewModelScope.launch {
            alertsAndSubscriptionRepository.commentsPublicFlow.collect { commentsData ->
                if (commentsData is ApiState.Success) {
                    (commentsData.value?.data)?.commentsList?.let { commentsList ->
                        (comments as MutableLiveData).postValue(
                            PaginatedResponseModel(
                                commentsIsFirstCall,
                                commentsList,
                            )
                        )
                    }
                }
                if (commentsData is ApiState.ServerFailure) {
                    ToastUtils.showMessage(commentsData.message)
                }
                if (commentsData is ApiState.RandomFailure) {
                    // RandomFailure holds a string resource id, hence showMessageRes; a null
                    // message shows nothing.
                    commentsData.message?.let { ToastUtils.showMessageRes(it) }
                }
            }
        }
    }

    // funcation to observe add comment response
    private fun observeAddCommentResponse() {
        if (addCommentJob != null) return
        addCommentJob = viewModelScope.launch {
            alertsAndSubscriptionRepository.commentAddPublicFlow.collect { addCommentResponse ->
                if (addCommentResponse is ApiState.Success) {
                    // A null success flag posts false; only an explicit true counts as added.
                    val data = addCommentResponse.value
                    (addCommentResult as MutableLiveData).postValue(data?.success == true)
                }
                if (addCommentResponse is ApiState.RandomFailure) {
                    val message = addCommentResponse.message
                    (addCommentResult as MutableLiveData).postValue(false)
                    // The false result is posted before the toast; a null resource id skips the
                    // toast only.
                    message?.let { ToastUtils.showMessageRes(it) }
                }
                if (addCommentResponse is ApiState.ServerFailure) {
                    val message = addCommentResponse.message
                    (addCommentResult as MutableLiveData).postValue(false)
                    ToastUtils.showMessage(message)
                }
            }
        }
    }

    // Function to add a comment
    fun addComment(comment: String) {
        // Collection is started before postComment, even when the request is then skipped.
        observeAddCommentResponse()
        // The non-null check guards the !! reads below, since both are mutable properties.
        if (alertId != null && commentableType != null) {
            alertsAndSubscriptionRepository.postComment(
                alertId = alertId!!,
                commentableType = commentableType!!,
                comment = comment,
            )
        }
    }

    // The detail sheet adds each page of comments it receives to the list.
    fun addComments(list: List<AlertDetailCommentsModel>) = appendReports(list)

    // Function to set alert ID and commentable type
    fun setAlertIdentity(alertId: Int, commentableType: String) {
        this.alertId = alertId
        this.commentableType = commentableType
    }

    // Override function to get the adapter
    override fun getPaginatedAdapter() = commentList

    // Override function to check if there are more pages to load
    override fun hasMorePages(): Boolean {
        // Only a full page can have a page after it.
        return loadedCount >= getPageSize()
    }

    // Override function to load a page of data
    override fun loadPage(page: Int, pageSize: Int, isFirstCall: Boolean) {
        observeCommentResponses(isFirstCall)
        // Either return leaves loadPage without fetching, while the collector started above keeps
        // running.
        alertsAndSubscriptionRepository.fetchComments(
            alertId = alertId ?: return,
            commentableType = commentableType ?: return,
            page = page,
            pageSize = pageSize,
        )
    }

    // Override function to get the page size
    override fun getPageSize() = 50

    // Function to fetch the alert video
    fun fetchEvvaLix(alertId: String, alertType: String) {
        // Runs on the injected dispatcher, so results are delivered with postValue.
        viewModelScope.launch(defaultDispatcher) {
            val result = alertsAndSubscriptionRepository.fetchEvvaLix(alertId, alertType)

            if (result is ApiResult.Success) {
                result.value?.let {
                    videoData.postValue(it)
                }
            }

            if (result is ApiResult.ServerFailure) {
                // An explicit errorMessage wins; otherwise one is read from errorBody, and null
                // shows no toast.
                val errorMessage = result.errorMessage ?: HttpErrorHandler.getErrorMessage(result.errorBody)
                errorMessage?.let { ToastUtils.showMessage(it) }
            }

            if (result is ApiResult.RandomFailure) {
                // The message is a resource id, turned into text before showing.
                result.message?.let { ToastUtils.showMessage(getStringResource(it)) }
            }
        }
    }
}
