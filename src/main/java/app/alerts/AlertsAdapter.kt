/*
 * Binds a list of AlertsDataModel to rows inflated from item_fuel_alert. setData swaps the whole
 * list and redraws it. Each row formats its epoch-second timestamp and, when both coordinates are
 * present, hands them to the map click lambda.
 */
package app.alerts

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.model.LatLng
import com.ixlevio.R
import com.ixlevio.sensor.model.AlertsDataModel
import formats.DateFormats
import java.util.Date
import java.util.concurrent.TimeUnit

/**
 * The rows of the fuel alerts sheet: when, how much, and where; tapping a place opens it on the
 * map.
 */
class AlertsAdapter(
    private var alerts: List<AlertsDataModel>,
    private val mapClickListener: (LatLng) -> Unit
) : RecyclerView.Adapter<AlertsAdapter.AlertViewHolder>() {

    /**
     * A null list empties the sheet; notifyDataSetChanged rebinds every row because no diff is
     * computed.
     */
    fun setData(alerts: List<AlertsDataModel>?) {
        this.alerts = alerts.orEmpty()
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = AlertViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_fuel_alert, parent, false)
    )

    override fun getItemCount() = alerts.size

    override fun onBindViewHolder(holder: AlertViewHolder, position: Int) = holder.bind(alerts[position])

    inner class AlertViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val dateTime: TextView = view.findViewById(R.id.tv_date_and_time)
        private val quantity: TextView = view.findViewById(R.id.tv_fuel_quantity)
        private val location: TextView = view.findViewById(R.id.tv_location)

        fun bind(alert: AlertsDataModel) {
            // timeStamp is in seconds, so 1700000000 becomes 1700000000000 ms before formatting; a
            // null timestamp sets null text, which shows as empty.
            dateTime.text = alert.timeStamp?.let {
                DateFormats.dateTimeFormat().format(Date(TimeUnit.SECONDS.toMillis(it)))
            }
            quantity.text = alert.quantity?.valueWithUnit
            location.text = alert.address
            val latitude = alert.latitude
            val longitude = alert.longitude
            // Set on every bind, so a recycled row never keeps an earlier alert's target; without
            // both coordinates the listener is null and a tap does nothing.
            location.setOnClickListener(
                if (latitude != null && longitude != null) View.OnClickListener { mapClickListener(LatLng(latitude, longitude)) } else null
            )
        }
    }
}
