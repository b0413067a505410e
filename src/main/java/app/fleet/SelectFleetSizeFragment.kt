/*
 * Second step of fleet onboarding: it shows the vehicle type chosen on the previous screen, with a
 * shared-element transition on its icon, and uploads the fleet size the user picks. The arguments
 * written by newInstance are read back when the view is built and again for analytics. A pick
 * arrives through onStateChanged, which shows a progress bar and sends a FleetModel to OnboardApi.
 * The result comes back as a FleetUploadEvent on the event bus, which is registered in onCreate
 * and unregistered in onDestroy, and uploadInProgress blocks repeat uploads between the two.
 */
package app.fleet

import tracking.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.doOnPreDraw
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.transition.TransitionInflater
import app.binding.SelectFleetSizeBinding
import app.callback.ActionCallback
import app.di.AppComponentHolder
import com.yamme1.R
import extensions.ViewExtensions
import fleet.FleetModel
import fleet.FleetUploadEvent
import javax.inject.Inject
import navigation.ActivityNavigator
import onboard.OnboardApi
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PreferenceManager
import requestform.VehicleCategory
import requestform.VehicleType
import analytics.AnalyticsConstants
import analytics.AnalyticsTracker
import utils.InstallChecker
import util.ToastUtils

/**
 * A simple [Fragment] subclass.
 * Use the [SelectFleetSizeFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class SelectFleetSizeFragment : Fragment, ActionCallback {
    lateinit var binding: SelectFleetSizeBinding
    private var vehicleType: VehicleType? = null
    private var startTime = 0L

    /**
     * Injection runs here, so the injected fields are set before any lifecycle callback; the
     * framework recreates fragments through this no-argument constructor.
     */
    constructor() {
        // Required empty public constructor
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    @Inject
    lateinit var onboardHttpApiService: OnboardApi

    @Inject
    lateinit var dialogHelper: ActivityNavigator

    companion object {
        /**
         * transitionName must equal the name the tapped view had on the previous screen, or the
         * shared-element move has no pair to animate.
         */
        fun newInstance(transitionName:String, vehicleType: VehicleType): SelectFleetSizeFragment =
            SelectFleetSizeFragment().apply {
                arguments = Bundle().apply {
                    putString("EXTRA_TRANSITION_NAME", transitionName)
                    putParcelable("EXTRA_VEHICLE_TYPE", vehicleType)
                }
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ViewExtensions.registerEventBus(this)
        sharedElementEnterTransition = TransitionInflater.from(requireContext())
            .inflateTransition(android.R.transition.move)
        // Holds the enter transition until onViewCreated releases it at the first pre-draw, after
        // the icon has its image and transition name.
        postponeEnterTransition()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_select_fleet_size, container, false)
        binding.lifecycleOwner = this
        binding.callback = this
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        onFragmentViewInflated()
        val parent = view.parent
        (parent as ViewGroup).doOnPreDraw { startPostponedEnterTransition() }
    }

    fun onFragmentViewInflated() {
        val transitionName = requireArguments().getString("EXTRA_TRANSITION_NAME")
        // vehicleType is null only if the argument is missing, and the two !! below would then
        // throw.
        vehicleType = requireArguments().getParcelable("EXTRA_VEHICLE_TYPE")
        binding.vehicleIcon.transitionName = transitionName
        binding.vehicleIcon.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                vehicleType!!.icon
            )
        )
        binding.vehicleBackground.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                vehicleType!!.backgroundColor
            )
        )
        val animation = AnimationUtils.loadAnimation(context, R.anim.left_to_right)
        binding.animatedContent.startAnimation(animation)
    }

    /**
     * Maps the category number to an analytics label. For example, a VehicleType carrying BUS's
     * num gives VEHICLE_BUS, and a number that matches no category falls back to VEHICLE_TRUCK.
     */
    private fun getVehicleAnalyticsName(): String {
        val vehicleType: VehicleType = requireArguments().get("EXTRA_VEHICLE_TYPE") as VehicleType
        return when(vehicleType.num){
            VehicleCategory.TRUCK.num -> AnalyticsConstants.VEHICLE_TRUCK
            VehicleCategory.BUS.num -> AnalyticsConstants.VEHICLE_BUS
            VehicleCategory.TAXI.num -> AnalyticsConstants.VEHICLE_TAXI
            VehicleCategory.CAR.num -> AnalyticsConstants.VEHICLE_CAR
            VehicleCategory.BIKE.num -> AnalyticsConstants.VEHICLE_BIKE
            VehicleCategory.OTHER.num -> AnalyticsConstants.VEHICLE_OTHER
            else -> AnalyticsConstants.VEHICLE_TRUCK
        }
    }

    override fun onStart() {
        super.onStart()
        // Visible time is measured from each start to the next stop.
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        // The event bus stays registered until onDestroy, so upload results posted while stopped
        // are still delivered to this fragment.
        logSelectionTime()
    }

    override fun onDestroy() {
        ViewExtensions.unregisterEventBus(this)
        super.onDestroy()
    }

    /**
     * Logs under the screen name that was current before this one, then sets this screen's name so
     * the next screen's log names it as the previous screen.
     */
    private fun logSelectionTime() {
        Analytics.logDetailEvent(
            AnalyticsTracker.getCurrentScreen(),
            getVehicleAnalyticsName(),
            System.currentTimeMillis() - startTime
        )
        AnalyticsTracker.setCurrentScreen("Select Vehicles Number")
    }

    override fun onStateChanged(state: Int) {
        // Taps are ignored while an upload is pending, and the flag is cleared only in
        // onFleetDataUpload. The request is sent only when the vehicle type has a num.
        if (!uploadInProgress) {
            binding.progressBar.visibility = View.VISIBLE
            vehicleType?.num?.let {
                onboardHttpApiService.uploadFleetInfo(FleetModel(it, state))
            }
            uploadInProgress = true
        }
    }

    override fun onCompleted() {
        requireActivity().supportFragmentManager.popBackStack()
    }

    private var uploadInProgress = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFleetDataUpload(event: FleetUploadEvent) {
        ViewExtensions.hide(binding.progressBar)
        uploadInProgress = false
        when (event.message) {
            FleetUploadEvent.successAction -> {
                PreferenceManager.getInstanceOrNull()!!.putValue("FLEET_INFO_UPLOADED", true)
                if (!InstallChecker.isInstalled(requireActivity())) ActivityNavigator.navigateToHome(requireActivity())
            }
            FleetUploadEvent.failureAction -> {
                ToastUtils.showToast(event.getObject().toString())
            }
        }
    }
}
