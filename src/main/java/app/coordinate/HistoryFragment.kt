/*
 * Shows a vehicle's recorded route on a Google map, with a bottom sheet and a playback player.
 * setupController builds the player, map helper and sheet controller, and reads the vehicle id
 * from the arguments that newInstance stores. Between onStart and onStop the fragment is on the
 * event bus. A "history_data_received" event stores the PolylineList and only then requests the
 * map, so onMapReady and setupMap find the movements they need to draw the route, the fit button
 * and the start and end markers. When the map is ready the map config fragment is added and the
 * back key listener is installed; onDestroyView drops the map, the controllers and the vehicle
 * component.
 */
package app.coordinate

import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.binding.FragmentVehicleHistoryBinding
import config.AppConfigFlags
import app.di.AppComponentHolder
import vehicledetail.VehicleDetailEvent
import extensions.hide
import extensions.registerEventBus
import extensions.show
import extensions.unregisterEventBus
import utils.MapUtils
import util.DateFormatter
import util.ToastUtils
import app.vehicle.expired.getPolylineCoordinates
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Polyline
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.MapProvider
import tracking.AnalyticsManager
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.vehicle1.history.HistoryPlayerController
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import com.ixlevio.vehicle1.passbook.PassbookController
import com.yamme1.R
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HistoryFragment : BaseFragment(), MapProvider, CoordinateInfoListener {
  private lateinit var binding: FragmentVehicleHistoryBinding
  /**
   * Zero means no id was passed; readVehicleId treats it as an error and skips the injection.
   */
  private var vehicleId: Long = 0
  private var mapConfigFragment: MapConfigFragment? = null
  /**
   * Also created in setupController, because onDestroyView sets it to null and a recreated view
   * needs a new helper.
   */
  private var mapHelper: VehicleMapHelper? = VehicleMapHelper()
  private var googleMap: GoogleMap? = null
  private var sheetController: HistorySheetController? = null
  private var playerController: HistoryPlayerController? = null
  /**
   * Set in onStart and compared in stopChildren to decide whether the screen was visible long
   * enough to log.
   */
  private var resumedAtMillis = 0L
  /**
   * Becomes true on the first "history_data_received" event and is never reset here.
   */
  private var dataReceived = false
  private var emptyView: View? = null
  /**
   * Taken from the event payload; it stays null when the payload is not a PolylineList, and then
   * setupMap draws nothing.
   */
  private var polylineList: PolylineList? = null
  private var mapFragment: TouchSupportMapFragment? = null
  private var routePolyline: Polyline? = null

  private val dialogTag = "coordinate_dialog"

  /**
   * Read in setupMap and onPolylineClick but never assigned in this class, so the inject call in
   * fetchVehicleDetails must set it before the map is ready.
   */
  lateinit var mapUtils: MapUtils

  override fun getTitle() = "History"

  private val mapReadyCallback = OnMapReadyCallback { googleMap -> onMapReady(googleMap) }

  override fun getMap() = googleMap

  private fun fetchVehicleDetails() {
    // Builds a vehicle component for the current vehicleId and injects this fragment;
    // onVehicleChanged calls it again, and onDestroyView releases the component.
    AppComponentHolder.getInstance().createVehicleComponent(vehicleId, context).inject(this)
  }

  private fun initMapFragment() {
    // The cast is non-null, so the layout must hold a TouchSupportMapFragment with this id;
    // getMapAsync then reaches onMapReady through mapReadyCallback.
    mapFragment =
      childFragmentManager.findFragmentById(R.id.map_fragment) as TouchSupportMapFragment
    mapFragment?.getMapAsync(mapReadyCallback)
  }

  private fun initMapConfigFragment() {
    // Deferred until the fragment is at least started, so the transaction is not committed while
    // it is stopped.
    lifecycleScope.launchWhenStarted {
      if (mapConfigFragment == null) mapConfigFragment = MapConfigFragment.newInstance()
      // The isAdded check stops the same fragment from being added twice when another history
      // event makes the map ready again, so the back listener is installed once per add.
      if (mapConfigFragment?.isAdded == false) {
        childFragmentManager
          .beginTransaction()
          .replace(
            R.id.map_config_container,
            mapConfigFragment!!
          ).commit()
        installBackKeyListener()
      }
    }
  }

  /**
   * A null passbook type yields false.
   */
  private fun isHistoryOrLiveData(passbookType: PassbookController.PassbookType?) =
    passbookType != null &&
      (
        passbookType == PassbookController.PassbookType.HISTORY ||
          passbookType == PassbookController.PassbookType.LIVE_DATA
        )

  private fun onMapReady(googleMap: GoogleMap) {
    setupMap(googleMap)
    mapFragment?.setTouchListener(
      object : TouchSupportMapFragment.TouchListener {
        override fun onTouch(event: MotionEvent?): Boolean {

          // Only the first touch of a gesture hides the floating button, and the listener returns
          // true for every event.
          if (event?.action == MotionEvent.ACTION_DOWN) {
            mapConfigFragment?.hideFabIfShown()
          }
          return true
        }
      }
    )

    initMapConfigFragment()
  }

  /**
   * Stores the id argument, 0 if it is absent, in vehicleId. With id 0 it shows an error toast and
   * returns false, so setupController creates no sheet controller. Any other id injects the
   * vehicle component and returns true.
   */
  private fun readVehicleId(): Boolean =
    requireArguments().getLong("vehicle_id").also { vehicleId = it }
      .takeIf { it == 0L }
      ?.run {
        ToastUtils.showToast(resources.getString(R.string.some_err_occ))
        false
      }
      ?: fetchVehicleDetails().let { true }

  /**
   * Despite its name, this registers for events and starts or resumes the sheet, the player and
   * the map helper; onStart calls it.
   */
  private fun pauseChildren() {
    registerEventBus(this)
    sheetController?.onStart()
    playerController?.resume()
    mapHelper?.onStart()
  }

  private fun installBackKeyListener() {
    val root = binding.root
    // The root must be focusable and hold focus for its key listener to receive the back key.
    root.isFocusableInTouchMode = true
    root.requestFocus()
    root.setOnKeyListener { view, keyCode, event -> handleBackKey(view, keyCode, event) }
  }

  private fun handleBackKey(
    view: View,
    keyCode: Int,
    keyEvent: KeyEvent
  ):Boolean {
    // A back press first collapses an expanded sheet and consumes the event; the next press only
    // hides the floating button.
    return when {
      keyEvent.action == KeyEvent.ACTION_DOWN &&
        keyCode == KeyEvent.KEYCODE_BACK -> {
        val sheet = sheetController?.getBottomSheetBehavior()
        if (sheet?.state == BottomSheetBehavior.STATE_EXPANDED) {
          sheet.state = BottomSheetBehavior.STATE_COLLAPSED
          true
        } else {
          mapConfigFragment?.hideFabIfShown()

          // keep default back behavior
          false
        }
      }

      else -> false
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  fun onHistoryEventRecieved(vehicleDetailEventBus: VehicleDetailEvent) {
    // Events whose passbook type is HISTORY or LIVE_DATA are skipped, and all others, including a
    // null type, go through the message switch.
    takeUnless { isHistoryOrLiveData(vehicleDetailEventBus.getPassbookType()) }?.run {
      when (vehicleDetailEventBus.getMessage()) {
        "history_data_received" -> {
          dataReceived = true
          emptyView?.hide()
          // Pauses a running playback before the route data is replaced.
          playerController?.takeIf { it.isPlaying() }?.pause()
          // Must be set before initMapFragment, because setupMap reads it once the map is ready.
          polylineList = vehicleDetailEventBus.getObject() as? PolylineList
          hideEmptyFields()
          initMapFragment()
          binding.progressBar.hide()
        }
        "history_data_not_received" -> {
          // The payload is the message text; a non-String payload becomes null.
          ToastUtils.showToast(vehicleDetailEventBus.getObject() as? String)
          emptyView?.hide()
          binding.progressBar.hide()
        }
        "show_coordinate_info_dialog" -> {
          // A payload of any other type becomes null, and showCoordinateDialog then shows nothing.
          val dialogFragment = vehicleDetailEventBus.getObject() as? CoordinateInfoFragment
          showCoordinateDialog(dialogFragment)
        }
      }
    }
  }

  private fun hideEmptyFields() {
    // Returns early when there are movements. A null list, null movements or an empty list hide
    // the player view and show the no-location toast.
    polylineList?.getMovements()?.let {
      if (it.isNotEmpty()) return
    }
    emptyView?.hide()
    ToastUtils.showToast(getString(R.string.no_loc_avl))
  }

  private fun setupMap(googleMap: GoogleMap) {
    googleMap.uiSettings.isMapToolbarEnabled = false
    this.googleMap = googleMap
    // The helper is attached even when there is no route to draw.
    mapHelper?.attachMap(googleMap, binding.fragmentVehicleBottomBar.speedDistanceCard, vehicleId)
    polylineList?.getMovements()?.let { movements ->
      if (!movements.isEmpty()) {
        polylineList?.let { polylineList ->
          playerController?.initMap(googleMap, polylineList, vehicleId)
          // The coordinate conversion and the drawing run in the fragment's lifecycleScope, which
          // is cancelled when the fragment is destroyed.
          lifecycleScope.launch {
            val list = getPolylineCoordinates(movements)
            // The player view is shown only once coordinates are available.
            emptyView?.show()

            // Draw route on map
            routePolyline =
              playerController?.drawPolyline(list, googleMap).also { polyline ->
                playerController?.setPolyline(polyline)
                polyline?.let {
                  binding.fitRouteButton.show()
                  mapUtils.zoomToPolyline(polyline, googleMap)
                  binding.fitRouteButton.setOnClickListener { _ ->
                    onPolylineClick(polyline, googleMap)
                  }
                }
              }

            // Markers go on the last coordinate (red end icon) and the first one (green start
            // icon), tagged "end_tag" with 2 and "start_tag" with 1.
            val endMarker = mapUtils.addMarker(list[list.size - 1], R.drawable.ic_trip_end_red, googleMap)
            val startMarker = mapUtils.addMarker(list[0], R.drawable.ic_trip_start_green, googleMap)

            startMarker?.setTag(MarkerTag("start_tag", 1))
            endMarker?.setTag(MarkerTag("end_tag", 2))
          }
        }
      }
    }
  }

  private fun onPolylineClick(polyline: Polyline, googleMap: GoogleMap) {
    mapUtils.zoomToPolyline(polyline, googleMap)
  }

   private fun showCoordinateDialog(dialogFragment: CoordinateInfoFragment?) {
    // A null fragment shows nothing, and the fixed tag names the dialog in the child manager.
    dialogFragment?.show(childFragmentManager, dialogTag)
  }

  private fun stopChildren() {
    // The elapsed time is measured from onStart. With the strict comparison, a stop exactly
    // MIN_SCREEN_TIME after start logs nothing.
    if (
      dataReceived &&
      System.currentTimeMillis() - resumedAtMillis > DateFormatter.MIN_SCREEN_TIME
    ) {
      AnalyticsManager.logEvent("LANDING")
    }
    // Leaving the event bus here means events posted while the fragment is stopped are not
    // delivered to it.
    playerController?.pause()
    unregisterEventBus(this)
    sheetController?.onStop()
    mapHelper?.onStop()
  }

  override fun getScreenName() = "History"
  override fun initSearch(searchView: SearchView) {}

  override fun onVehicleChanged(newVehicleId: Long, isFromMap: Boolean) {
    // Re-injects for the new vehicle and updates the sheet; the drawn route and the player are
    // left unchanged.
    vehicleId = newVehicleId
    fetchVehicleDetails()
    sheetController?.updateVehicle(vehicleId)
  }

  override fun onCloseClicked() {
    playerController?.stop()

  }

  fun expandBottomSheet() {
    // Has no effect when setupController created no sheet controller.
    sheetController?.getBottomSheetBehavior()?.state = BottomSheetBehavior.STATE_EXPANDED
  }

  override fun getBindingRootView(): View = binding.root

  fun applyFilter(filterString: String?) {
    sheetController?.applyFilter(filterString)
  }

  override fun onMenuItemActionCollapse() {

  }

  override fun onMenuItemActionExpand() {}

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)
    // Forwards each result to every child fragment, such as the date picker and the map config
    // fragment.
    childFragmentManager.fragments.forEach { fragment ->
      fragment.onActivityResult(requestCode, resultCode, data)
    }
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    setHasOptionsMenu(true)
    // The binding is inflated here, but the returned view comes from setupUI with the layout id,
    // while getBindingRootView reports binding.root.
    binding = FragmentVehicleHistoryBinding.inflate(inflater)
    return setupUI(
      inflater,
      container,
      R.layout.fragment_vehicle_history
    )
  }

  override fun onDestroy() {
    super.onDestroy()
    playerController?.release()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops references tied to the destroyed view; setupController recreates the controllers for a
    // new view.
    mapFragment = null
    googleMap = null
    playerController?.release()
    playerController = null
    mapHelper = null
    sheetController = null
    // Pairs with createVehicleComponent in fetchVehicleDetails.
    AppComponentHolder.getInstance().releaseVehicleComponent()
  }

  override fun onStart() {
    super.onStart()
    // Start time for the screen-time check in stopChildren.
    resumedAtMillis = System.currentTimeMillis()
    pauseChildren()
  }

  override fun onStop() {
    super.onStop()
    stopChildren()
  }

  override fun onViewCreated(
    view: View,
    savedInstanceState: Bundle?
  ) {
    super.onViewCreated(view, savedInstanceState)
    emptyView = binding.playerLayout.root
    if (AppConfigFlags.isEnabled(6)) {
      showInAppNotif("History")
    } else {
      dismissInAppIfFinished()
    }

    val datePickerFragment =
      childFragmentManager.findFragmentById(R.id.date_time_picker) as DatePickerFragment?
    datePickerFragment?.setHost(DatePickerFragment.Host.HISTORY)
  }

  override fun setupController(view: View?) {
    super.setupController(view)

    // The null checks keep existing controllers when this runs again, and the player observes the
    // fragment lifecycle, not the view lifecycle.
    if (playerController == null) {
      val playerView = binding.playerLayout
      playerController = HistoryPlayerController(playerView).also { getLifecycle().addObserver(it) }
    }
    if (mapHelper == null) mapHelper = VehicleMapHelper()
    if (readVehicleId()) {
      val filterString = requireArguments().getString("filters")
      // Created only when a valid vehicle id was read; its callback clears both the Google map and
      // the helper's map content.
      sheetController =
        HistorySheetController(
          vehicleId, binding,
          viewLifecycleOwner, filterString
        ) {
          googleMap?.clear()
          mapHelper?.clearMap()
        }
    }
  }

  companion object {
    /**
     * readVehicleId and setupController read these arguments back under the same keys.
     */
    fun newInstance(
      vehicleId: Long,
      filterString: String?
    ): Fragment =
      HistoryFragment().apply {
        arguments = Bundle()
        arguments?.putLong("vehicle_id", vehicleId)
        arguments?.putString("filters", filterString)
      }
  }
}
