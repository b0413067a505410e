/*
 * Builds a DriverSearchList from the arguments that newInstance stores, and records the driver
 * picked in it from EventBus messages. When continue is pressed, it posts that driver's id and
 * closes the activity. When the view is destroyed, both the fragment and the list are passed to
 * unregisterEventBus.
 */
package driver

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.RecyclerView
import app.drivers.DriverSearchList
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.drivers.model.base.DriverModel
import com.yamme1.R
import event.MessageEvent
import extensions.registerEventBus
import extensions.setVisible
import extensions.unregisterEventBus
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The driver picker of a vehicle (VehicleAssetActivity): the fleet's drivers with the current one
 * selected, and an "unselect driver" row first when asked. Continue posts the picked driver as
 * MessageEvent("Select_driver", id), -1 for no driver, and closes the screen.
 */
class DriverNameListFragment : BaseFragment() {
    private var driverList: DriverSearchList? = null
    /**
     * Null until a driver_layout_selected message arrives; while it is null, continue does
     * nothing.
     */
    private var selectedDriverId: Long? = null

    override fun getScreenName(): String = "Driver_Name_List"

    override fun setViewId(): Int = R.layout.fragment_driver_name_list

    override fun onFragmentViewInflated() {
        val view = requireView()
        // Registration happens each time the view is inflated and is undone in onDestroyView,
        // which keeps the two balanced when the view is recreated.
        registerEventBus(this)
        val emptyText = view.findViewById<TextView>(R.id.empty_driver_list)
        val continueButton = view.findViewById<View>(R.id.continue_button)
        driverList = DriverSearchList(
            requireArguments().getLong("driver_id"),
            view.findViewById<RecyclerView>(R.id.driver_list),
            requireArguments().getBoolean("add_unselect_driver"),
        ) { isEmpty ->
            emptyText.setVisible(isEmpty)
            continueButton.setVisible(!isEmpty)
        }.also { it.bindSearchView(view.findViewById<SearchView>(R.id.driver_search)) }
        continueButton.setOnClickListener {
            selectedDriverId?.let {
                EventBus.getDefault().post(MessageEvent("Select_driver", it))
                requireActivity().finish()
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDriverSelected(event: MessageEvent) {
        // Any other MessageEvent is ignored. A driver_layout_selected whose object is not a
        // DriverModel resets the id to null, so continue does nothing until another pick.
        if (event.message == "driver_layout_selected") selectedDriverId = (event.`object` as? DriverModel)?.id
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
        // The list is unregistered too and then dropped, so a recreated view builds a fresh one.
        driverList?.let { unregisterEventBus(it) }
        driverList = null
    }

    companion object {
        fun newInstance(driverId: Long, addUnselectDriver: Boolean) = DriverNameListFragment().apply {
            arguments = Bundle().apply {
                putLong("driver_id", driverId)
                putBoolean("add_unselect_driver", addUnselectDriver)
            }
        }
    }
}
