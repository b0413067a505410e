/*
 * Binds each SensorData to one grid cell showing its name, a display text from SensorUtil and an
 * info icon that passes the sensor to selectedSensorListener. Sensors whose id is "fuel" also get
 * an optional fuel icon and a cell click listener built by SensorUtil from the repository and
 * navigator in AppComponentHolder. The fragment manager is read on each bind and passed on as it
 * stands, possibly null, so setFragmentManager must run before cells bind for fuel clicks to
 * receive it. submitList replaces the list and rebinds every cell.
 */
package com.ixlevio.sensor.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponentHolder
import app.fuel.SensorUtil
import com.ixlevio.R
import com.ixlevio.sensor.model.SensorData

/**
 * The sensor grid of the sensor information screen: each sensor's name and value. Its info icon
 * reports the sensor to selectedSensorListener; a fuel sensor's card opens its statistics or its
 * tank setup as SensorUtil decides.
 */
class VehicleSensorAdapter(
    private var sensors: List<SensorData>,
    private val vehicleId: Long,
    private val selectedSensorListener: (SensorData) -> Unit
) : RecyclerView.Adapter<VehicleSensorAdapter.SensorViewHolder>() {

    private var fragmentManager: FragmentManager? = null

    fun setFragmentManager(fragmentManager: FragmentManager) {
        this.fragmentManager = fragmentManager
    }

    fun submitList(sensors: List<SensorData>) {
        this.sensors = sensors
        notifyDataSetChanged()
    }

    override fun getItemCount() = sensors.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = SensorViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.item_vehicle_sensor, parent, false)
    )

    override fun onBindViewHolder(holder: SensorViewHolder, position: Int) = holder.bind(sensors[position])

    inner class SensorViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val name: TextView = view.findViewById(R.id.tv_sensor_name)
        private val value: TextView = view.findViewById(R.id.tv_sensor_value)
        private val infoIcon: ImageView = view.findViewById(R.id.iv_sensor_info)
        private val fuelIcon: ImageView = view.findViewById(R.id.iv_fuel_icon)

        fun bind(sensor: SensorData) {
            name.text = sensor.sensorName
            value.text = SensorUtil.getFuelDisplayText(sensor)
            infoIcon.setOnClickListener { selectedSensorListener(sensor) }
            // Only the exact id "fuel" counts; any other id, including null, is treated as a plain
            // sensor.
            val isFuel = sensor.sensorId == "fuel"
            val icon = if (isFuel) SensorUtil.getFuelIcon(sensor) else null
            // The icon and its visibility are set on every bind, so a recycled cell never keeps
            // another sensor's fuel icon.
            fuelIcon.setImageDrawable(icon)
            fuelIcon.visibility = if (icon != null) View.VISIBLE else View.GONE
            val graph = AppComponentHolder.getInstance()
            // Passing null for a non-fuel sensor also clears a click listener left on a recycled
            // cell by a fuel sensor.
            itemView.setOnClickListener(
                if (isFuel) {
                    SensorUtil.getFuelClickListener(
                        itemView.context, sensor, vehicleId, fragmentManager,
                        graph.sensorsRepository(), graph.activityNavigator()
                    )
                } else null
            )
        }
    }
}
