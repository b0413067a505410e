/*
 * Shows the DVR list for one vehicle over one date range, and opens a screen for requesting a new
 * DVR. Two inputs drive each fetch: onVehicleSelected stores the vehicle id, and a DatePickerEvent
 * received over EventBus stores the range in server time, then each calls fetchList. The view
 * model publishes the fetched list through LiveData, which renderDvrList draws as rows or as an
 * empty message. A successful result from the request screen replays the picker selection, so the
 * list reloads through the same event path.
 */
package app.dvr

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.vt.dvr.data.DvrItemModel
import com.yamme1.R
import databinding.FragmentDvrListBinding
import app.vt.manager.VtLookupDataManager
import vehicle.manager.VehicleFragmentDataManager
import navigation.ActivityNavigator
import util.ToastUtils
import extensions.gone
import extensions.registerEventBus
import extensions.toServerTime
import extensions.unregisterEventBus
import extensions.visible
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import callback.DateRange
import events.DatePickerEvent

class DvrListFragment : BaseFragment() {

  private var binding: FragmentDvrListBinding? = null
  private var adapter: DvrListAdapter? = null
  private val viewModel by viewModels<DvrListViewModel>()

  /**
   * Created as a property initializer because the Activity Result API needs launchers registered
   * before the fragment is created; the request screen's outcome arrives in onActivityResult.
   */
  private val intentLauncher =
      registerForActivityResult(ActivityResultContracts.StartActivityForResult(), this::onActivityResult)

  fun getTrackingName(): String = "DVR"

  override fun setViewId(): Int = 0

  override fun setupComponents() = Unit

  override fun getScreenName(): String = "DVR"

  private fun fetchList() {
    // The loader goes once the fetch ends, whether or not it published a list.
    binding?.loader?.loadingLayout?.visible()
    viewModel.fetchDvrListFromServer().invokeOnCompletion { binding?.loader?.loadingLayout?.gone() }
  }

  private fun setupRecyclerView() {
    adapter = DvrListAdapter(childFragmentManager)
    binding?.recyclerView?.layoutManager =
        LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
    binding?.recyclerView?.adapter = adapter
  }

  private fun attachDatePicker() {
    (childFragmentManager.findFragmentById(R.id.date_time_picker) as? DatePickerFragment)?.apply {
      // The host is set before dispatching so the resulting event carries DVR_LIST, the only host
      // getSpinnerSelectedItem acts on; that event supplies the date range for the first fetch.
      setHost(DatePickerFragment.Host.DVR_LIST)
      selectAndDispatch(0)
    }
  }

  private fun openVehicleChooser(view: View) {
    // Going through intentLauncher routes the outcome back to onActivityResult; the vehicle id
    // passed on is null until a vehicle has been selected.
    ActivityNavigator.openRequestDvr(intentLauncher, requireContext(), viewModel.vehicleId)
  }

  private fun onActivityResult(result: ActivityResult) {
    if (result.resultCode == Activity.RESULT_OK) {
      ToastUtils.showToast(getString(R.string.request_success))
      (childFragmentManager.findFragmentById(R.id.date_time_picker) as? DatePickerFragment)?.apply {
        // Replaying the selection posts a fresh DVR_LIST event, which reloads the list.
        selectAndDispatch(0)
      }
    }
  }

  private fun observeDvrList() {
    val dvrList = viewModel.dvrList
    val owner = viewLifecycleOwner
    // Only attach one observer per view lifecycle.
    if (!dvrList.hasObservers()) {
      dvrList.observe(owner) { list -> renderDvrList(list) }
    }
  }

  private fun renderDvrList(list: List<DvrItemModel>) {
    // Both the loader and the list are hidden first, so only the list or the empty message ends up
    // shown; an empty list leaves the adapter's old rows in place but hidden.
    binding?.loader?.loadingLayout?.gone()
    binding?.recyclerView?.gone()
    if (list.isNotEmpty()) {
      binding?.emptyText?.gone()
      adapter?.setItems(list)
      binding?.recyclerView?.visible()
    } else {
      binding?.emptyText?.visible()
    }
  }

  override fun onVehicleSelected(vehicleId: Long, setDefault: Boolean) {
    // The id is stored before fetchList because the view model reads it when the fetch starts;
    // until a date range has also arrived, that fetch publishes nothing.
    viewModel.vehicleId = vehicleId
    adapter?.setVehicleNumber(
        VehicleFragmentDataManager.getInstance().getVehicleNumber2(viewModel.vehicleId))
    fetchList()
  }

  override fun getBindingRootView(): View? = binding?.root

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
    if (DatePickerFragment.Host.DVR_LIST == datePickerBus.host) {
      // Every cast here is a safe cast: a payload that is not a DateRange, or bounds that are not
      // Long (for example Int bounds), yield null, and the event is dropped without a fetch.
      val dateRange = datePickerBus.`object` as? DateRange<*, *>
      val temporaryStartTime = (dateRange?.start as? Long)?.toServerTime()
      val temporaryEndTime = (dateRange?.end as? Long)?.toServerTime()
      if (temporaryStartTime != null && temporaryEndTime != null) {
        viewModel.dateRange =
            DateRange(start = temporaryStartTime.toLong(), end = temporaryEndTime.toLong())
        fetchList()
      }
    }
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    setHasOptionsMenu(true)
    // Registering here pairs with the unregister in onDestroyView, so picker events reach the
    // fragment only while its view exists.
    registerEventBus(this)
    binding = FragmentDvrListBinding.inflate(inflater)
    return setupUI(inflater, container, R.layout.fragment_dvr_list)
  }

  override fun onDestroyView() {
    super.onDestroyView()
    unregisterEventBus(this)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    observeDvrList()
    attachDatePicker()
    setupRecyclerView()
    VtLookupDataManager.getInstance().softInit()
    binding?.vehicleChooser?.setOnClickListener { openVehicleChooser(it) }
  }

  companion object {

    fun newInstance(): Fragment = DvrListFragment()
  }
}
