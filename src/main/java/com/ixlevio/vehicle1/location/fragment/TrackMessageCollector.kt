/*
 * Turns raw socket text into track models by reading each message as JSON. Only a "message" object
 * whose action is "current_coordinate" and whose payload is an object is decoded with the view
 * model's Gson and passed on.
 */
package com.ixlevio.vehicle1.location.fragment

import com.ixlevio.vehicle1.model.VehicleTrackSocketModel
import kotlinx.coroutines.flow.FlowCollector
import org.json.JSONObject
import logging.Logger

class TrackMessageCollector(
    private val collector: FlowCollector<VehicleTrackSocketModel>,
    private val viewModel: LocationFragmentViewModel
) : FlowCollector<Any?> {
  override suspend fun emit(value: Any?) {
    val msg = value as String
    try {
      // A missing key or malformed JSON throws here and is logged in the catch, so that message is
      // dropped while collection goes on.
      val messageObj = JSONObject(msg).get("message")
      (messageObj as? JSONObject)?.let { jsonMessage ->
        val action = jsonMessage.get("action")
        if (action is String) {
          // For example, {"message":{"action":"current_coordinate","payload":{...}}} emits one
          // model, while any other action emits nothing.
          if (action == "current_coordinate") {
            val payloadObj = jsonMessage.get("payload")
            (payloadObj as? JSONObject)?.let { payload ->
              val parsed =
                viewModel.getGson().fromJson(payload.toString(), VehicleTrackSocketModel::class.java)
              collector.emit(parsed)
            }
          }
        }
      }
    } catch (e: Exception) {
      Logger.logError(e.message.toString())
    }
  }
}
