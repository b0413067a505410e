/*
 * Turns the toll tag limit calls into events. Each method enqueues its ApiService call with a
 * callback built by the shared helper, which posts a LimitingTaltazoEvent on the default EventBus.
 * Subscribers tell the outcomes apart only by the event's message name, and callers of createLimit
 * can choose those names.
 */
package taltazo.limit

import app.api.ApiService
import com.ixlevio.network.http.HttpErrorHandler
import com.ixlevio.taltazo.model.SuccessMessageResponse
import org.greenrobot.eventbus.EventBus
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A toll tag's spending limit requests; each answers with a LimitingTaltazoEvent. */
class LimitingTaltazoApiService(private val apiService: ApiService) {

    /**
     * No failure name is passed, so an error reply or a network failure posts nothing. Only a
     * successful page reaches subscribers, as limitDetails carrying the parsed body.
     */
    fun fetchTransactions(taltazoId: String, offset: Int, count: Int) =
        apiService.getTaltazoLimitTransactions(taltazoId, offset, count)
            .enqueue(callback(LimitingTaltazoEvent.limitDetails(), null))

    fun deactivateLimit(taltazoId: String) = apiService.deactivateTaltazoLimit(taltazoId)
        .enqueue(callback(LimitingTaltazoEvent.deactivateSuccess(), LimitingTaltazoEvent.deactivateFailure()))

    /** A limit again with a former one's amount and name (reapply), or a new one (create). */
    fun createLimit(
        taltazoId: String,
        createLimitModel: CreateLimitModel,
        success: String = LimitingTaltazoEvent.reapplySuccess(),
        failure: String = LimitingTaltazoEvent.reapplyFailure()
    ) = apiService.createTaltazoLimit(taltazoId, createLimitModel).enqueue(callback<SuccessMessageResponse>(success, failure))

    /**
     * A fresh callback is made for each request and carries its two message names. A null failure
     * silences both error paths.
     */
    private fun <T> callback(success: String, failure: String?) = object : Callback<T> {
        override fun onResponse(call: Call<T>, response: Response<T>) {
            if (response.isSuccessful) {
                EventBus.getDefault().post(LimitingTaltazoEvent(success, response.body()))
            } else if (failure != null) {
                // A non-2xx reply posts the failure name with whatever HttpErrorHandler makes of
                // the error body.
                EventBus.getDefault().post(LimitingTaltazoEvent(failure, HttpErrorHandler.handle(response.errorBody())))
            }
        }

        override fun onFailure(call: Call<T>, t: Throwable) {
            // Timeouts, lost connections and cancellation arrive here and post the failure name
            // with the exception's message, which may be null.
            failure?.let { EventBus.getDefault().post(LimitingTaltazoEvent(it, t.message)) }
        }
    }
}
