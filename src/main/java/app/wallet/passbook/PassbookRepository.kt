/*
 * Sends three passbook requests through ApiService asynchronously: the download URL, report
 * creation and the email. Results come back only as a PermissionEvent on the default EventBus, and
 * the methods return nothing. Subscribers such as the download dialog match on the event's message
 * string; the payload is a URL, a token, an error list, a response body or a failure message. A
 * success response with no body posts no event.
 */
package app.wallet.passbook

import app.api.ApiService
import com.ixlevio.network.http.HttpCallback
import com.ixlevio.wallet.model.PassbookDownloadUrlResponse
import com.ixlevio.wallet.model.PassbookReportResponse
import events.PermissionEvent
import org.greenrobot.eventbus.EventBus
import responses.SendEmailResponse
import retrofit2.Call
import retrofit2.Response

class PassbookRepository(
    private val httpApiService: ApiService
) {


    fun fetchPassbookUrl(token: String) {
        // The callback posts the URL only when performed is true; a false or null flag posts
        // nothing.
        httpApiService.getPassbookDownloadUrl(token).enqueue(PassbookUrlCallback())
    }

    fun createPassbookReport(filters: HashMap<String, String>, selectedVehicles : List<String>?) {
        httpApiService.downloadPassbookReport(filters, selectedVehicles).enqueue(PassbookReportCallback())
    }

    fun sendPassbookEmail(token: String, email: String?) {
        // A null email sends no request and posts no event, so a subscriber waiting for the email
        // result gets nothing.
        email?.let {

            httpApiService.sendWalletTxnEmail(token, it).enqueue(PassbookEmailCallback())
        }
    }


    class PassbookUrlCallback : HttpCallback<PassbookDownloadUrlResponse>() {
        override fun handleSuccess(
            call: Call<PassbookDownloadUrlResponse>,
            response: Response<PassbookDownloadUrlResponse>?
        ) {
            response?.body()?.takeIf { it.performed == true }?.let {
                EventBus.getDefault().post(
                    PermissionEvent("response_success_get_passbook_url", it.url)
                )
            }
        }

        override fun handleFailure(call: Call<PassbookDownloadUrlResponse>?, t: Throwable?) {
            // The payload is the throwable's message, which may be null; the other failure
            // handlers do the same.
            EventBus.getDefault().post(PermissionEvent("response_failure_get_passbook_url", t?.message))
        }

    }

    class PassbookReportCallback : HttpCallback<PassbookReportResponse>() {

        override fun handleSuccess(
            call: Call<PassbookReportResponse>,
            response: Response<PassbookReportResponse>?
        ) {
            response?.body()?.let {
                // Only scheduled == true counts as success and carries the token. A false or null
                // value posts the partial-failure message with the response's errors instead.
                if (it.scheduled == true) {
                    EventBus.getDefault().post(
                        PermissionEvent(
                            "response_success_create_passbook_report",
                            it.token
                        )
                    )
                } else {
                    EventBus.getDefault().post(
                        PermissionEvent(
                            "response_partial_failure_create_passbook_report",
                            it.errors
                        )
                    )
                }
            }
        }

        override fun handleFailure(call: Call<PassbookReportResponse>?, t: Throwable?) {
            EventBus.getDefault().post(
                PermissionEvent(
                    "response_failure_create_passbook_report",
                    t?.message
                )
            )
        }

    }

    class PassbookEmailCallback : HttpCallback<SendEmailResponse>() {
        override fun handleSuccess(
            call: Call<SendEmailResponse>,
            response: Response<SendEmailResponse>?
        ) {
            response?.body()?.let {

                // The whole response body is the payload; the download dialog does not read it.
                EventBus.getDefault().post(
                    PermissionEvent("response_success_send_passbook_email", it)
                )
            }
        }

        override fun handleFailure(call: Call<SendEmailResponse>?, t: Throwable?) {
            EventBus.getDefault().post(
                PermissionEvent(
                    "response_failure_send_passbook_email",
                    t?.message
                )
            )
        }

    }


}
