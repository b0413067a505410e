/*
 * Lets the user pick a vehicle icon and save it after a confirmation. The presenter is created
 * only once VehicleIconManager is initialised, either at setup or when the initialised event
 * arrives. Icon picks arrive as events that set selectedIconDetail and enable the save button only
 * if the pick differs from the presenter's current icon. Confirming starts the change through the
 * presenter, and the success or failure event ends the flow.
 */
package vehicleicon

import analytics.AnalyticsTracker
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.appcompat.widget.SearchView
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.vehicle1.icon.model.VehicleIconDetail
import com.yamme1.R
import databinding.FragmentSelectIconBinding
import app.di.AppComponentHolder
import dialog.ConfirmDialog
import dialog.ConfirmListener
import extensions.ViewExtensions
import iconevent.TrackingEvent
import app.vehicleicon.VehicleIconManager
import iconselection.SelectIconEventBus
import javax.inject.Inject
import navigation.ActivityNavigator
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import presenter.VehicleIconPresenter
import utils.ToastUtils

class VehicleIconFragment() : BaseFragment2(), View.OnClickListener {

    private var presenter: VehicleIconPresenter? = null
    private var selectedIconDetail: VehicleIconDetail? = null

    companion object {
        fun create(): VehicleIconFragment = VehicleIconFragment()
    }

    private lateinit var binding: FragmentSelectIconBinding

    @Inject
    lateinit var iconManager: ActivityNavigator

    private fun initPresenter() {
        // When the manager is not ready, softInit is called and the presenter stays null until the
        // vehicle_icon_manager_initialised event calls this method again.
        if (VehicleIconManager.getInstance().isInitialised) {
            presenter = VehicleIconPresenter(binding)
        } else {
            VehicleIconManager.getInstance().softInit()
        }
    }

    override val bindingRootView: View
        get() = binding.root

    override fun onClick(v: View) {
        // Clicks on other views, or clicks made while the icon is unchanged, do nothing.
        if (v.id == continueButton.id && hasIconChanged()) {
            showConfirmDialog(
                R.string.sure_change_the_all_vehicle_icon,
                "save_button"
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        title = getString(R.string.select_icon_title)

        binding = FragmentSelectIconBinding.inflate(inflater)

        // continueButton must be assigned here, before setupController or onClick reads it.
        continueButton = binding.continueButtonLayout.continueButton
        // Registering here pairs with the unregister in onDestroyView, so events reach this
        // fragment only while its view exists.
        ViewExtensions.registerEventBus(this)
        AppComponentHolder.getInstance().getAppComponent().inject(this)
        return setupUI(inflater, container, R.layout.fragment_select_icon)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        ViewExtensions.unregisterEventBus(this)
    }

    /**
     * Both this handler and onIconChanged take TrackingEvent, so every such event reaches both of
     * them and each one filters by message.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackgroundThread(iconEvent: TrackingEvent) {
        val message = iconEvent.message
        if ("vehicle_icon_manager_initialised" == message) {
            initPresenter()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onIconChanged(vehicleIconDetailsEventBus: TrackingEvent) {
        val message = vehicleIconDetailsEventBus.message
        when (message) {
            "icon_changed_success_event" -> {
                AnalyticsTracker.trackIconChanged(
                    "Select Icon",
                    selectedIconDetail?.iconKind
                )
                ToastUtils.showToast(R.string.vehicle_icon_changed_successfully)
                requireActivity().finish()
            }

            "icon_changed_failure_event" -> {
                ToastUtils.showToast(R.string.something_went_wrong)
            }
        }
        // The progress view is hidden after every TrackingEvent, including events that carry other
        // messages.
        ViewExtensions.setVisible(binding.progressView.root, false)
    }

    override fun initSearch(searchView: SearchView) {
    }

    override fun setupController(view: View) {
        ViewExtensions.enableButton(continueButton, false, this)
        continueButton.text = resources.getString(R.string.save_caps)
        initPresenter()
    }

    lateinit var continueButton: Button

    /**
     * Only serviceUrl is compared. With no presenter yet, the current detail is null, so any pick
     * with a non-null serviceUrl counts as a change.
     */
    fun hasIconChanged(): Boolean =
        selectedIconDetail?.serviceUrl != presenter?.getCurrentIconDetail()?.serviceUrl

    fun showConfirmDialog(messageId: Int, dialogFrom: String) {
        ConfirmDialog(
            context,
            "",
            requireContext().getString(messageId),
            requireContext().getString(R.string.yes_text),
            requireContext().getString(R.string.no_text),
            ConfirmDialogListener(dialogFrom, this),
            false
        )
    }

    internal class ConfirmDialogListener(
        private val dialogFrom: String,
        private val fragment: VehicleIconFragment
    ) : ConfirmListener {

        override fun onPositiveClick() {
            // This fragment passes only save_button. That branch shows the progress view, which
            // onIconChanged hides again when the result event arrives.
            if (dialogFrom == "save_button") {
                ViewExtensions.setVisible(fragment.binding.progressView.root, true)
                fragment.selectedIconDetail?.let { fragment.presenter?.changeIcon(it) }
            } else {
                fragment.requireActivity().finish()
            }
        }

        override fun onNegativeClick() {
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEventBackgroundThread(selectIconEventBus: SelectIconEventBus) {
        if (selectIconEventBus.message == "icon_selected_event") {
            // The as? cast gives null for any payload that is not a VehicleIconDetail, and the
            // button state is recomputed for that null value too.
            selectedIconDetail = selectIconEventBus.getObject() as? VehicleIconDetail?
            ViewExtensions.enableButton(continueButton, hasIconChanged(), this)
        }
    }

    override val screenName: String
        get() = "Change Vehicle Icon Fragment"
}
