/*
 * Shows an asset report for one vehicle. newInstance stores the vehicle id and report type in the
 * fragment arguments. onCreateView injects from that vehicle's DI component and inflates the
 * binding, and setupController builds an AssetReportController from the same arguments. The
 * controller joins the event bus in onResume and leaves it in onPause, so it receives bus events
 * only while the fragment is resumed.
 */
package app.assetreport

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.binding.FragmentAssetReportBinding
import app.controller.AssetReportController
import app.di.AppComponentHolder
import com.yamme1.R

class AssetReportFragment : BaseFragment() {
    private var presenter: AssetReportController? = null
    lateinit var binding: FragmentAssetReportBinding

    /**
     * Returns the root view of the binding.
     */
    override fun getBindingRootView(): View? {
        return binding.root
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // requireArguments throws if no arguments were set, so instances should come from
        // newInstance. A missing vehicle_id key reads as 0.
        val vehicleId = requireArguments().getLong("vehicle_id")
        AppComponentHolder.getInstance().getVehicleComponent(vehicleId).inject(this)
        // The lateinit binding must be assigned before getBindingRootView or setupController read
        // it, or they throw.
        binding = FragmentAssetReportBinding.inflate(inflater)
        return setupUI(inflater, container, R.layout.fragment_asset_report)
    }


    override fun onPause() {
        super.onPause()
        // presenter stays null until setupController runs, so the safe call skips bus calls before
        // then.
        presenter?.unregisterBus()
    }

    override fun onResume() {
        super.onResume()
        presenter?.registerBus()
    }


    override fun setupController(view: View) {
        // The binding's root is passed rather than the view argument, so the base setup always
        // works on the inflated binding.
        super.setupController(binding.root)
        presenter = AssetReportController(
            requireArguments().getString("report_type"),
            binding,
            requireActivity().supportFragmentManager,
            requireArguments().getLong("vehicle_id")
        )
    }


    companion object {
        @JvmStatic
        fun newInstance(vehicleId: Long, reportType: String?): AssetReportFragment {
            val args = Bundle()
            val assetReportFragment = AssetReportFragment()
            args.putLong("vehicle_id", vehicleId)
            args.putString("report_type", reportType)
            assetReportFragment.arguments = args
            return assetReportFragment
        }
    }

    override fun getScreenName(): String? {
        return null
    }
}
