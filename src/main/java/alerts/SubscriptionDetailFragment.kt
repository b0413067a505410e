/*
 * Shows one subscription's details in a bottom sheet that opens fully expanded. The subscription
 * comes from a SubscriptionSelectionViewModel scoped to the activity, not from fragment arguments.
 * The view is inflated under a Material theme, and a ChipGroupController built over the chip group
 * binding is tied to the fragment lifecycle. After view creation the sheet is expanded, the close
 * and view-alert buttons are wired, and each update of the selected subscription rebinds the name,
 * details, entity type and chips. The view-alert button passes the current selection's ids to the
 * ActivityNavigator and then closes the sheet.
 */
package alerts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.core.content.ContextCompat
import androidx.fragment.app.activityViewModels
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.alertsAndSubscriptions.model.Subscription
import com.ixlevio.maintenanceReminders.ChipGroupController
import com.yamme1.R
import app.binding.SubscriptionDetailBinding
import app.di.AppComponentHolder
import base.BaseBottomSheetFragment
import extensions.setTextOrHide
import extensions.setVisible
import alert.viewmodel.SubscriptionSelectionViewModel
import navigation.ActivityNavigator
import javax.inject.Inject

class SubscriptionDetailFragment : BaseBottomSheetFragment() {
    companion object Factory {
        fun create(): SubscriptionDetailFragment = SubscriptionDetailFragment()
    }

    init {
        // Injection runs in the constructor, so activityNavigator is set before any lifecycle
        // callback or click can use it.
        AppComponentHolder.getInstance().getComponent().inject(this)
    }

    override fun getThemeResId(): Int = R.style.LocoBottomSheetDialogTheme

    override fun getDefaultHeight(): Int = 0

    private var binding: SubscriptionDetailBinding? = null
    private var chipGroupController: ChipGroupController? = null
    private val viewModel: SubscriptionSelectionViewModel by activityViewModels()

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    private fun bindSubscription(sub: Subscription) {
        binding?.alertName?.text = sub.alertName
        binding?.alertDetails?.setTextOrHide(sub.alertDetails)
        // The details header is hidden along with the details text whenever the details are null
        // or empty.
        binding?.detailsHeader?.setVisible(!sub.alertDetails.isNullOrEmpty())
        binding?.entityType?.setTextOrHide(sub.alertNotificationTopic?.entityType)
        // Chips are replaced only when the entity list is an ArrayList. Otherwise the chip group
        // keeps what it showed before.
        if (sub.alertNotificationTopic?.entities is ArrayList<String>) {
            chipGroupController?.setChips(sub.alertNotificationTopic!!.entities as ArrayList<String>)
        }
    }

    private fun setClickListeners() {
        binding?.closeButton?.setOnClickListener { onCloseClicked(it) }
        binding?.viewAlertButton?.setOnClickListener { onViewAlertClicked(it) }
    }

    private fun onCloseClicked(view: View) {
        dismiss()
    }

    private fun onViewAlertClicked(view: View) {
        // Each value is read from the view model at click time, so every field is passed as null
        // when no subscription is selected.
        activityNavigator.openSubscription(
            requireContext(),
            viewModel.selectedSubscription.value?.subscriptionId,
            viewModel.selectedSubscription.value?.alertName,
            viewModel.selectedSubscription.value?.alertKind,
            viewModel.selectedSubscription.value?.alertId,
        )
        dismiss()
    }

    /**
     * BottomSheetBehavior.from requires the parent view's layout params to carry a bottom sheet
     * behavior and throws IllegalArgumentException if they do not.
     */
    private fun expandBottomSheet(view: View) {
        // 3 is the expanded state of the bottom sheet
        BottomSheetBehavior.from(view.parent as View).state = 3
    }

    private fun applyBackground(@DrawableRes resId: Int) {
        // Skips the call when there is no view or context yet (or any longer), where requireView
        // or requireContext would throw.
        if (view != null && context != null) {
            requireView().background = ContextCompat.getDrawable(requireContext(), resId)
        }
    }

    override fun setDefaultBackground() = applyBackground(R.drawable.bg_savings_calculator_white)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Cloning the inflater with a ContextThemeWrapper inflates the layout with the Material
        // theme layered over the activity's theme.
        binding = SubscriptionDetailBinding.inflate(inflater.cloneInContext(ContextThemeWrapper(requireActivity(),
            R.style.LocoThemeMaterial)))
        setView(binding?.root)
        chipGroupController = binding?.chipGroupBinding?.let { ChipGroupController(it).also { lifecycle.addObserver(it) } }
        chipGroupController?.enableViewAll()
        setDefaultBackground()
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Both references are dropped along with the view, so later null-safe calls on them become
        // no-ops instead of touching a destroyed view.
        binding = null
        chipGroupController = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        expandBottomSheet(view)
        setClickListeners()
        observeSubscription()
    }

    private fun observeSubscription() {
        // Registration is skipped if the LiveData already has any observer, so repeated calls
        // never attach a second observer that would bind the same data.
        if (!viewModel.selectedSubscription.hasObservers()) {
            viewModel.selectedSubscription.observe(viewLifecycleOwner) { subscription ->
                bindSubscription(subscription)
            }
        }
    }
}
