package taltazo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yamme1.R

/** The vehicle detail screen's tab for a vehicle without a GPS device: it says so. */
class NoGpsFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_no_gps, container, false)

    companion object {
        fun newInstance(vehicleId: Long) = NoGpsFragment().apply {
            arguments = Bundle().apply { putLong("vehicle_id", vehicleId) }
        }
    }
}
