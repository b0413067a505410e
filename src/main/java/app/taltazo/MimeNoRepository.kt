/*
 * Turns each enqueued call into one ApiState emitted on state, for any collector listening at that
 * moment.
 */
package app.taltazo

import app.api.ApiService
import com.ixlevio.taltazo.emptyState.model.MimeNoModel
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import network.ApiState
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** Fetches the toll tab's empty state; each fetch's result arrives on state. */
class MimeNoRepository(private val apiService: ApiService) {
    /**
     * There is no replay, so results emitted while nothing collects are lost; the one-slot buffer
     * lets tryEmit succeed for a collector that is slow.
     */
    private val mutableState = MutableSharedFlow<ApiState<MimeNoModel>>(extraBufferCapacity = 1)
    val state: SharedFlow<ApiState<MimeNoModel>> = mutableState

    fun fetchEmptyState() {
        apiService.getTaltazoEmptyState().enqueue(object : Callback<MimeNoModel> {
            override fun onResponse(call: Call<MimeNoModel>, response: Response<MimeNoModel>) {
                val body = response.body()
                // A null body, as on an error status, becomes a ServerFailure carrying the HTTP
                // message.
                mutableState.tryEmit(if (body != null) ApiState.Success(body) else ApiState.ServerFailure(response.message()))
            }

            override fun onFailure(call: Call<MimeNoModel>, t: Throwable) {
                // A network or conversion failure keeps its throwable alongside the message.
                mutableState.tryEmit(ApiState.ServerFailure(t.message, t))
            }
        })
    }
}
