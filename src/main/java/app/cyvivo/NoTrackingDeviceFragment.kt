package app.cyvivo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.yamme1.R

/** The tracking tab's screen while none of the fleet's vehicles has a GPS device. */
class NoTrackingDeviceFragment : Fragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_no_tracking_device, container, false)
}
