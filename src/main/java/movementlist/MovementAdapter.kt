package movementlist

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.yamme1.R
import org.greenrobot.eventbus.EventBus

/**
 * The movements of a vehicle's report: each row shows when it started and ended, how long it took
 * and how far it went; tapping one selects it (MovementReportEventBus) and the selected row is
 * marked.
 */
class MovementAdapter(movements: List<MovementRequestResponse>) : RecyclerView.Adapter<MovementAdapter.MovementHolder>() {

    private val movements = ArrayList(movements)
    private var selectedPosition = -1

    fun setData(list: List<MovementRequestResponse>) {
        movements.clear()
        movements.addAll(list)
        selectedPosition = -1
        notifyDataSetChanged()
    }

    fun updateList(list: List<MovementRequestResponse>) = setData(list)

    /** Moves the mark from the previous row to the selected one. */
    fun updateSelection(previous: Int, selected: Int) {
        selectedPosition = selected
        if (previous in movements.indices) notifyItemChanged(previous)
        if (selected in movements.indices) notifyItemChanged(selected)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        MovementHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_movement, parent, false))

    override fun onBindViewHolder(holder: MovementHolder, position: Int) {
        val movement = movements[position]
        movement.position = position
        with(holder.itemView) {
            findViewById<TextView>(R.id.start_time_tv).text = movement.startTime
            findViewById<TextView>(R.id.end_time_tv).text = movement.endTime
            findViewById<TextView>(R.id.duration_tv).text = movement.duration
            findViewById<TextView>(R.id.distance_tv).text = movement.distanceWithUnit?.valueUptoOneDecimalWithUnit
            isSelected = position == selectedPosition
            findViewById<View>(R.id.selected_mark).visibility = if (isSelected) View.VISIBLE else View.INVISIBLE
            setOnClickListener {
                EventBus.getDefault().post(MovementReportEventBus("individual_movement_selected", movement))
            }
        }
    }

    override fun getItemCount(): Int = movements.size

    class MovementHolder(view: View) : RecyclerView.ViewHolder(view)
}
