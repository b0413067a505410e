/*
 * Opens a sorting dialog when the sort control is tapped and remembers the sorting type picked
 * there, so the next dialog opens with it. It registers itself with EventBus on construction and
 * learns the pick from a sorting_type_selected event; unregister must be called to stop receiving
 * events. The click listener can be attached and detached repeatedly.
 */
package app.sorting

import android.view.View
import androidx.fragment.app.FragmentManager
import app.binding.DashboardPerformanceBinding
import app.events.MessageEvent
import extensions.registerEventBus
import extensions.unregisterEventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import sortingdialog.SortingDialogFragment

class SortingButton(
    private val binding: DashboardPerformanceBinding,
    sortingGroup: Int,
    fragmentManager: FragmentManager
) {

    init {
        registerEventBus(this)
    }

    private var sortingType: Int = 0
    private val clickListener = View.OnClickListener { view ->
        showSortingDialog(
            sortingGroup,
            fragmentManager,
            view
        )
    }

    private fun showSortingDialog(
        sortingGroup: Int,
        fragmentManager: FragmentManager,
        view: View
    ) {
        SortingDialogFragment.newInstance(sortingType, sortingGroup)
            .show(fragmentManager, "sorting_tag")
    }


    fun attachClickListener() {
        // The check skips when any listener is already set, so a listener set elsewhere is not
        // replaced.
        if (!binding.spinnerSort.hasOnClickListeners()) {
            binding.spinnerSort.setOnClickListener(clickListener)
        }
    }


    fun detachClickListener() {
        binding.spinnerSort.setOnClickListener(null)
    }

    fun unregister() {
        unregisterEventBus(this)
    }

    // Remembers the sorting type picked in the dialog so it is preselected next time
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun itemSelected(dashboardEventBus: MessageEvent) {
        when (dashboardEventBus.message) {
            "sorting_type_selected" -> {
                // A missing or non-Int payload resets the type to 0.
                sortingType = dashboardEventBus.`object` as? Int ?: 0
            }
        }
    }

    companion object
}
