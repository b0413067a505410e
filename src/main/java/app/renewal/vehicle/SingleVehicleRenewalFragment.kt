/*
 * Shows one vehicle's number and distance value on a renewal screen and embeds a
 * DistanceInfoFragment whose data the parent can read back. Once the view exists, the child
 * fragment is attached first. A coroutine then sets the parent's title and loading state and
 * awaits the vehicle lookup to fill the number. Only after that does it start observing unit
 * details, with a shimmer shown until the first value arrives. The parent fragment supplies the
 * vehicle ids and must implement RenewalInterface.
 */
package app.renewal.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.binding.VehicleRenewalBinding
import com.ixlevio.user.data.model.UnitModel
import com.yamme1.R
import extensions.hide
import extensions.show
import app.renewal.callbacks.RenewalInterface
import vehicle.manager.VehicleFragmentDataManager
import vehicle.renewal.VehicleRenewalUnitViewModel

class SingleVehicleRenewalFragment : Fragment() {
    private var binding: VehicleRenewalBinding? = null

    private val viewModel: VehicleRenewalUnitViewModel by viewModels()
    /**
     * The cast runs on first access, so a parent that does not implement RenewalInterface fails
     * with ClassCastException at that point.
     */
    private val renewalInterface: RenewalInterface by lazy { parentFragment as RenewalInterface }
    /**
     * Created once per fragment instance, so getDistanceDetails reads from the same child that
     * attachDistanceFragment placed in the frame.
     */
    private val distanceFragment: DistanceInfoFragment
            by lazy {
                DistanceInfoFragment.newInstance()
            }

    companion object {
        fun create() = SingleVehicleRenewalFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = VehicleRenewalBinding.inflate(inflater)
        return binding?.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every later binding access uses ?., so callbacks that arrive after the view is gone do
        // nothing.
        binding = null

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        attachDistanceFragment()
        setDataAndFetchDistanceInformation()
    }

    private fun attachDistanceFragment() {
        childFragmentManager.beginTransaction().replace(
            R.id.frame,
            distanceFragment
        ).commit()
    }

    private fun setDataAndFetchDistanceInformation() {
        // The block suspends whenever the lifecycle drops below STARTED and resumes later, so
        // loadUnitData starts only after the vehicle lookup has been awaited.
        lifecycleScope.launchWhenStarted {
            renewalInterface.setTitle(getString(R.string.request_for_renewal))
            renewalInterface.setLoading(false)
            binding?.vehicleNumber?.let {
                // Only the first id is used; a null id list yields a null id for the lookup.
                val vehicleId = renewalInterface.getVehicleIds()?.get(0)
                val vehicleDataModel =
                    VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleId).await()
                it.text = vehicleDataModel?.vehicleNumber
            }
            loadUnitData()
        }
    }



     private fun loadUnitData() {
        binding?.shimmerView?.show()
        // With a null id, no observer is registered.
        val vehicleId = renewalInterface.getVehicleIds()?.get(0)
        vehicleId?.let {
            // Tied to the view lifecycle, so the observer is removed in step with onDestroyView;
            // every emission hides the shimmer and overwrites the distance text.
            viewModel.getUnitDetails(it).observe(viewLifecycleOwner) { unitDetails ->
                onUnitModelChanged(unitDetails)
            }
        }
    }
    private fun onUnitModelChanged(unitModel: UnitModel) {
        binding?.shimmerView?.hide()
        binding?.distanceText?.text = unitModel.valueUptoOneDecimalWithUnit
    }

    fun getDistanceDetails() = distanceFragment.getDistanceInfo()




}
