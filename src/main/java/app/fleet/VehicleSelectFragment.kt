/*
 * First step of fleet onboarding: a two-column grid of vehicle types, each built from string,
 * drawable and color resources and handed to VehicleListAdapter together with the activity's
 * fragment manager. The list and the adapter are both lazy, so they are first built in
 * onViewCreated, when getString and requireActivity can succeed. The enter transition is postponed
 * until the parent's first pre-draw, and the time between onStart and onStop is logged for
 * analytics.
 */
package app.fleet

import adapter.VehicleListAdapter
import tracking.Analytics
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.doOnPreDraw
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.VehicleSelectBinding
import com.ixlevio.common.base.BaseFragment
import com.yamme1.R
import requestform.VehicleCategory
import requestform.VehicleType
import analytics.AnalyticsTracker
import utils.ScreenNameResolver

/**
 * A simple [Fragment] subclass.
 * Use the [VehicleSelectFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class VehicleSelectFragment : BaseFragment() {
    lateinit var binding: VehicleSelectBinding
    /**
     * Built on first access from vehicleList, which is created at that moment; both need the
     * fragment to be attached.
     */
    private val adapter: VehicleListAdapter by lazy {
        VehicleListAdapter(vehicleList, requireActivity().supportFragmentManager)
    }
    private val vehicleList: ArrayList<VehicleType> by lazy {
        createVehicleList()
    }
    private var startTime = 0L

    companion object {
        fun newInstance(): VehicleSelectFragment {
            return VehicleSelectFragment()
        }
    }

    /**
     * Four entries in display order (truck, bus, car and bike), so the two-column grid lays out
     * two rows. Each entry pairs a name, an icon, its category num and two color resources.
     */
    private fun createVehicleList() =
        ArrayList<VehicleType>().apply {
            add(VehicleType(
                getString(R.string.vehicle_name_truck),
                R.drawable.ic_fleet_truck_vector,
                VehicleCategory.TRUCK.num,
                R.color.fleet_type_truck_bg,
                R.color.fleet_type_truck_status_bar, )
            )
            add(VehicleType(getString(R.string.vehicle_name_bus),
                R.drawable.ic_fleet_bus_vector,
                VehicleCategory.BUS.num,
                R.color.fleet_type_bus_bg,
                R.color.fleet_type_bus_status_bar))
            add(VehicleType(getString(R.string.vehicle_name_car),
                R.drawable.ic_fleet_car_vector,
                VehicleCategory.CAR.num,
                R.color.fleet_type_car_bg,
                R.color.fleet_type_car_status_bar
            ))
            add(VehicleType(getString(R.string.vehicle_name_bike),
                R.drawable.ic_fleet_bike_vector,
                VehicleCategory.BIKE.num,
                R.color.fleet_type_bike_bg,
                R.color.fleet_type_bike_status_bar
            ))
        }

    override fun setupComponents() {
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        binding = VehicleSelectBinding.inflate(inflater, container, false)
        setView(binding.root)
        return binding.root
    }

    override fun getScreenName(): String? {
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Postponed before the grid is filled, and released by the pre-draw listener below once
        // the list has been laid out.
        postponeEnterTransition()
        setupRecyclerView()

        val parent = view.parent
        if (parent is ViewGroup) {
            parent.doOnPreDraw { startPostponedEnterTransition() }
        }
    }

    private fun setupRecyclerView() {
        binding.recyclerView.layoutManager = GridLayoutManager(context, 2)
        binding.recyclerView.adapter = adapter
    }

    override fun setViewId(): Int {
        return 0
    }

    override fun onStart() {
        super.onStart()
        startTime = System.currentTimeMillis()
    }

    override fun onStop() {
        super.onStop()
        logScreenTime()
    }

    /**
     * Logs the elapsed time against the screen that was current before this one and the name
     * ScreenNameResolver gives for the activity. It then marks this screen as current for the next
     * screen's log.
     */
    private fun logScreenTime() {
        Analytics.logLanguageChange(
            AnalyticsTracker.getCurrentScreen(),
            ScreenNameResolver.getScreenName(activity),
            System.currentTimeMillis() - startTime
        )
        AnalyticsTracker.setCurrentScreen("Select Vehicle")
    }
}
