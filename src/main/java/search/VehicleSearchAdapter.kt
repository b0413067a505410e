package search

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import android.widget.TextView
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import kotlinx.coroutines.runBlocking
import vehicle.manager.VehicleFragmentDataManager

/**
 * The vehicle search field's suggestions: the fleet's vehicles (only those with GPS when gpsOnly)
 * whose number holds the typed text.
 */
class VehicleSearchAdapter(
    context: Context,
    private val gpsOnly: Boolean = false,
) : ArrayAdapter<VehicleDataModel>(context, android.R.layout.simple_dropdown_item_1line) {

    private var shown: List<VehicleDataModel> = emptyList()

    override fun getCount(): Int = shown.size

    override fun getItem(position: Int): VehicleDataModel = shown[position]

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view = super.getView(position, convertView, parent)
        (view as? TextView)?.text = shown[position].vehicleNumber
        return view
    }

    override fun getFilter(): Filter = object : Filter() {
        // Runs on the filter's worker thread, so the vehicles can be read from the database here.
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val manager = VehicleFragmentDataManager.getInstance()
            val vehicles = runBlocking {
                if (gpsOnly) manager.getAllVehiclesHavingGps().await() else manager.getDataList().await()
            }
            val text = constraint?.toString().orEmpty()
            val found = if (text.isEmpty()) vehicles else vehicles.filter { it.doesSearchPresent(text) }
            return FilterResults().apply {
                values = found
                count = found.size
            }
        }

        @Suppress("UNCHECKED_CAST")
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            shown = (results?.values as? List<VehicleDataModel>).orEmpty()
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any?): CharSequence =
            (resultValue as? VehicleDataModel)?.vehicleNumber.orEmpty()
    }
}
