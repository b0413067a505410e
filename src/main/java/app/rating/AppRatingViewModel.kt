package app.rating

import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.app.Application
import android.content.res.Resources
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.api.ApiClient
import app.api.ApiService
import com.ixlevio.network.http.ApiCallHandler
import com.ixlevio.network.http.HttpErrorHandler
import com.yamme1.R
import kotlinx.coroutines.launch
import network.ApiResult
import util.ToastUtils

/**
 * The rate-the-app flow, shared by AppRatingActivity and its RatingBottomSheet. The sheet reports
 * the stars chosen (ratingLiveData) or that it was cancelled (stateLiveData). A rating of 1 to 5
 * stars opens the feedback form; its submit sends the rating and the feedback to the backend.
 * Every step is also logged as an analytics event.
 */
class AppRatingViewModel(application: Application) : AndroidViewModel(application) {

    private val apiService: ApiService by lazy { ApiClient.apiService }

    private var resources: Resources = application.resources

    private val stateData = MutableLiveData<Boolean>()
    private val ratingData = MutableLiveData<Float>()

    fun setResources(resources: Resources) {
        this.resources = resources
    }

    /** Emits when the rating sheet is cancelled without a rating. */
    fun stateLiveData(): LiveData<Boolean> = stateData

    /** Emits the stars chosen on the rating sheet. */
    fun ratingLiveData(): LiveData<Float> = ratingData

    fun onRatingChosen(value: Float) {
        ratingData.value = value
    }

    fun onSheetCancelled() {
        stateData.value = true
    }

    fun defaultRating(): Float = MIN_RATING

    /** A rating bar can report 0 stars; fewer than one star is no rating. */
    fun shouldIgnoreRating(value: Float): Boolean = value < MIN_RATING

    fun isFeedbackRequired(value: Float): Boolean = value in MIN_RATING..MAX_RATING

    fun getRatingContent(value: Float): RatingContent {
        val stars = value.toInt().coerceIn(MIN_RATING.toInt(), MAX_RATING.toInt())
        return RatingContent(resources.getString(TITLES[stars - 1]), IMAGES[stars - 1])
    }

    /**
     * Sends the rating and the feedback text to the backend. A failure is shown as a toast; the
     * screen has already moved on.
     */
    fun onFeedbackSubmitted(rating: Float, feedback: String) {
        val request = AppRatingRequest(rating.toInt(), feedback.trim())
        viewModelScope.launch {
            when (val result = ApiCallHandler.safeApiCall { apiService.submitAppRating(request) }) {
                is ApiResult.Success -> Unit
                is ApiResult.ServerFailure ->
                    ToastUtils.showToast(result.errorMessage ?: HttpErrorHandler.parseErrorMessage(result.errorBody))
                is ApiResult.RandomFailure ->
                    ToastUtils.showToast(resources.getString(result.message ?: R.string.error_something_went_wrong))
            }
        }
    }

    fun onScreenOpened() = log("app_rating_screen_open")

    fun onRatingSelected(rating: Float) = log("app_rating_selected", rating)

    fun onFeedbackFormShown(rating: Float) = log("app_rating_feedback_form_shown", rating)

    fun onRatingBarSelected(rating: Float) = log("app_rating_bar_changed", rating)

    fun onLaterClicked(rating: Float) = log("app_rating_later_click", rating)

    fun onFeedbackSent(rating: Float, feedback: String) =
        AnalyticsTracker.trackEvent(
            "app_rating_submit_click",
            AnalyticsParams().put(RATING_KEY, rating.toInt()).put("has_feedback", feedback.isNotBlank()),
            AnalyticsTracker.AnalyticsProvider.FIREBASE
        )

    fun onPositiveRatingShown(rating: Float) = log("app_rating_store_prompt_shown", rating)

    fun onThanksShown(rating: Float) = log("app_rating_thanks_shown", rating)

    fun onCloseClicked(rating: Float) = log("app_rating_play_store_click", rating)

    fun onNotNowClicked(rating: Float) = log("app_rating_not_now_click", rating)

    fun onFeedbackClicked(rating: Float) = log("app_rating_feedback_click", rating)

    fun onDismissed() = log("app_rating_dismissed")

    fun onStateChanged(rating: Float) = log("app_rating_sheet_cancelled", rating)

    private fun log(eventName: String, rating: Float? = null) {
        val params = AnalyticsParams()
        rating?.let { params.put(RATING_KEY, it.toInt()) }
        AnalyticsTracker.trackEvent(eventName, params, AnalyticsTracker.AnalyticsProvider.FIREBASE)
    }

    companion object {
        const val MIN_RATING = 1f
        const val MAX_RATING = 5f
        private const val RATING_KEY = "rating"

        private val TITLES = intArrayOf(
            R.string.rating_title_1, R.string.rating_title_2, R.string.rating_title_3,
            R.string.rating_title_4, R.string.rating_title_5
        )
        private val IMAGES = intArrayOf(
            R.drawable.ic_rating_1, R.drawable.ic_rating_2, R.drawable.ic_rating_3,
            R.drawable.ic_rating_4, R.drawable.ic_rating_5
        )
    }
}
