/*
 * Extension helpers for vehicle screens. They label a location string, map a movement status code
 * to an analytics label, turn coordinate records into map points on a chosen dispatcher, and judge
 * and describe how old a data timestamp is.
 */
package app.vehicle.expired

import android.content.Context
import android.content.res.Resources
import analytics.AnalyticsConstants
import util.DateFormatter
import app.coordinate.LocationCoordinates
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.yamme1.R
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Status 11 prefixes the text with the "last reliable location" label
fun String?.withLastReliableLocation(status: Int?, resources: Resources?): String? =
    if (status == 11) resources?.getString(
        R.string.str_s_colon_s_str,
        resources.getString(R.string.last_reliable_location),
        this
    ) else this

/**
 * Only codes 1, 3, 6, 10 and 11 have their own label; a null status or any other code gets the
 * unknown label.
 */
fun VehicleDataModel.movementStatusText(): String = when (vehicleMovementStatus?.movementStatus) {
    1 -> AnalyticsConstants.movementStatusLabel1()
    3 -> AnalyticsConstants.movementStatusLabel3()
    6 -> AnalyticsConstants.movementStatusLabel6()
    10 -> AnalyticsConstants.movementStatusLabel10()
    11 -> AnalyticsConstants.movementStatusLabel11()
    else -> AnalyticsConstants.movementStatusLabelUnknown()
}

/**
 * The loop runs inside withContext on the given dispatcher, which is Default unless the caller
 * passes another. The caller suspends until the list is built.
 */
suspend fun getPolylineCoordinates(
    coordinates: List<LocationCoordinates>,
    dispatcher: CoroutineDispatcher = Dispatchers.Default
): ArrayList<LatLng> = withContext(dispatcher) {
    val polylineCoordinates = ArrayList<LatLng>()
    // Entries missing latitude or longitude are dropped, so the result can be shorter than the
    // input, though it keeps the input order.
    coordinates.forEach { locationCoordinate ->
        locationCoordinate.latitude?.let { lat ->
            locationCoordinate.longitude?.let { lng ->
                polylineCoordinates.add(
                    LatLng(
                        lat.toDouble(),
                        lng.toDouble()
                    )
                )
            }
        }
    }
    return@withContext polylineCoordinates
}

/**
 * Compares against the wall clock. A timestamp 90000 ms in the past gives true, one 30000 ms in
 * the past gives false, and null gives false.
 */
fun Long?.isDataOld(): Boolean =
    this?.let { System.currentTimeMillis() - it > 60000L } ?: false

/**
 * Null gives an empty string. Otherwise the elapsed milliseconds since the timestamp are
 * formatted, trimmed and placed into the data_received_at template.
 */
fun Long?.dataReceivedText(context: Context): String = this?.let {
    String.format(
        context.getString(R.string.data_received_at),
        DateFormatter.formatElapsed(System.currentTimeMillis() - it, context).trim()
    )
} ?: ""
