package fueltank

import android.content.Context
import android.widget.ArrayAdapter
import com.ixlevio.sensor.model.FuelSensor

/** The fuel tank spinner's options (the overall option first), shown by their names. */
class FuelTankSpinnerAdapter(context: Context, items: ArrayList<FuelSensor>) :
    ArrayAdapter<String>(context, android.R.layout.simple_spinner_dropdown_item, ArrayList(items.map { it.name.orEmpty() })) {

    /** Shows these options; the same options again leave the spinner (and its selection) as it is. */
    fun setItems(items: List<FuelSensor>?) {
        val names = items.orEmpty().map { it.name.orEmpty() }
        if (names == (0 until count).map { getItem(it) }) return
        setNotifyOnChange(false)
        clear()
        addAll(names)
        notifyDataSetChanged()
    }
}
