/*
 * Shows a vehicle's movement report: a bottom-sheet list of movements over a map that draws and
 * replays the selected movement's path through HistoryPlayerController. onViewCreated runs
 * loadInitialData, which observes the view model's report, distance and count; a report flows
 * through updateMovementList, onResponseReceived and updateItemsList, which selects the first
 * movement. Any selection calls handleMovementResponse, whose history reaches showHistory, fills
 * polylineList and is drawn by drawTrackOnMap. A DatePickerEvent tears down map, player, list and
 * selection and hands the new range to the view model. Event-bus handlers are registered only
 * between onStart and onStop.
 */
package reports.movement

import analytics.Analytics
import analytics.AnalyticsConstants
import analytics.AnalyticsParams
import analytics.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.cardview.widget.CardView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.whenStarted
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.FragmentTripReportBinding
import app.di.AppComponentHolder
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.ixlevio.common.application.LocoApplication
import com.ixlevio.common.base.BaseFragment2
import com.ixlevio.common.base.MapProvider
import com.ixlevio.common.manager.MixPanelManager
import com.ixlevio.common.widget.ImprovedBottomSheetBehavior
import com.ixlevio.common.widget.TouchSupportMapFragment
import com.ixlevio.common.widget.date_time_picker.DatePickerFragment
import com.ixlevio.reports.movement.model.MovementRequestResponse
import com.ixlevio.vehicle1.history.HistoryData
import com.ixlevio.vehicle1.history.HistoryPlayerController
import com.ixlevio.vehicle1.history.PolylineList
import com.ixlevio.vehicle1.location.fragment.MapConfigFragment
import com.yamme1.R
import app.coordinate.CoordinateInfoFragment
import app.coordinate.MarkerTag
import callback.DateRange
import events.DatePickerEvent
import extensions.makeGone
import extensions.makeHidden
import extensions.makeVisible
import extensions.registerEventBus
import extensions.setVisible
import extensions.unregisterEventBus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import markers.MarkerType
import movementlist.MovementAdapter
import movementlist.MovementReportEventBus
import movement.report.viewmodel.MovementReportViewModel
import network.NetworkUtils
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import polyline.getPolylineCoordinates
import reportutil.ReportUtil
import app.data.Resource
import util.CurrencyFormatter
import util.DateFormatter
import util.DimensionUtils
import utils.MapUtils
import util.ToastUtils
import vehicledata.VehicleDataRepository
import vehicledetail.VehicleDetailEvent
import java.util.Collections
import javax.inject.Inject

class MovementReportFragment : BaseFragment2(), MapProvider {
    /**
     * Collapsed-state height of the bottom sheet, 230 dp in pixels, applied in setupBottomSheet
     * and again in updateItemsList.
     */
    private val peekHeight = DimensionUtils.dpToPx(230f)
    private var vehicleNumber: String? = null
    /**
     * Movement indexes for the list highlight, where -1 means none; scrollToPosition shifts
     * selected into previous before storing the new index, and resetSelection puts both back to -1
     * on a date change.
     */
    private var previousPosition = -1
    private var selectedPosition = -1
    /**
     * Routes getMapAsync's result into onMapReady.
     */
    private val mapReadyCallback = OnMapReadyCallback { googleMap: GoogleMap -> onMapReady(googleMap) }
    private var vehicleId: Long = 0
    private var adapter: MovementAdapter? = null
    private lateinit var layoutManager: LinearLayoutManager

    @Inject
    lateinit var reportUtil: ReportUtil

    @Inject
    lateinit var mapUtils: MapUtils
    private lateinit var movementViewModel: MovementReportViewModel
    /**
     * True while scrollToPosition's extra bottom padding is on the list; cleared when the sheet
     * reaches state 3, so the next scroll adds it again.
     */
    private var paddingApplied = false
    lateinit var binding: FragmentTripReportBinding
    private var googleMap: GoogleMap? = null
    /**
     * Internal so MapTouchListener can reach it; created on first use in setupMapConfig and reused
     * after that.
     */
    internal var configFragment: MapConfigFragment? = null
    private var mapFragment: TouchSupportMapFragment? = null
    private lateinit var bottomSheetBehavior: ImprovedBottomSheetBehavior<CardView>
    /**
     * Track data handed from showHistory to drawTrackOnMap and the player controller.
     */
    private val polylineList = PolylineList()
    private var playerController: HistoryPlayerController? = null
    /**
     * Fragment tag under which the coordinate info dialog is shown.
     */
    private val coordinateDialogTag = "coordinate_dialog_movement"
    private var screenStartTime: Long = 0L

    override fun getBindingRootView(): View = binding.root
    /**
     * Builds the view model and injected members first; binding and playerController come into
     * being here, so members that use them are valid only from this call on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        movementViewModel = ViewModelProvider(this, ViewModelProvider.AndroidViewModelFactory.getInstance(LocoApplication.getInstance())).get(MovementReportViewModel::class.java)
        AppComponentHolder.getInstance().getComponent().inject(this)
        binding = FragmentTripReportBinding.inflate(inflater)
        playerController = HistoryPlayerController(binding.playerCard)
        return setupUI(inflater, container, R.layout.fragment_trip_report)
    }

    private fun setClickListeners() {
        // Jumps back to position 0, which reverseLayout places at the bottom of the list.
        binding.partialTripReport.scroll.setOnClickListener { binding.partialTripReport.movementsRecyclerView.scrollToPosition(0) }
        binding.partialTripReport.bottomSheetHeader.setOnClickListener { toggleBottomSheet() }
    }

    /**
     * Flips the sheet between states 4 and 3 on a header tap; any other state is left as is.
     */
    private fun toggleBottomSheet() {
        when {
            bottomSheetBehavior.state == 4 -> bottomSheetBehavior.state = 3
            bottomSheetBehavior.state == 3 -> bottomSheetBehavior.state = 4
        }
    }


    private fun setupRecyclerView(movementRequestResponses: List<MovementRequestResponse>) {
        layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
        adapter = MovementAdapter(movementRequestResponses)
        binding.partialTripReport.movementsRecyclerView.layoutManager = layoutManager
        // Stacks items from the bottom, so position 0, the movement selected first, appears at the
        // bottom.
        layoutManager.reverseLayout = true
        binding.partialTripReport.movementsRecyclerView.adapter = adapter
        binding.partialTripReport.movementsRecyclerView.itemAnimator = DefaultItemAnimator()
    }

    /**
     * Marks index 0 as selected without touching previousPosition, then fetches that movement's
     * history; showHistory hides the map progress bar when the history arrives.
     */
    private fun showFirstMovement(movementRequestResponse: MovementRequestResponse) {
        selectedPosition = 0
        adapter?.updateSelection(previousPosition, 0)
        handleMovementResponse(movementRequestResponse)
        binding.progressBarMap.makeVisible()
    }

    /**
     * Logs the time since onStart against the last tracked screen, e.g. start at 10000 ms and stop
     * at 25000 ms logs 15000, then records this screen as the last one.
     */
    private fun logScreenReport() {
        Analytics.logEvent(AnalyticsConstants.SCREEN_TIME_SPENT, AnalyticsTracker.getLastScreen(),
            AnalyticsParams().put(AnalyticsConstants.TIME_SPENT, System.currentTimeMillis() - screenStartTime)

        )
        AnalyticsTracker.setLastScreen("Movements")
    }

    /**
     * Offline, only a toast is shown. Online, the history for the movement's start and end
     * timestamps is fetched; an observer is attached only when the returned LiveData has none
     * active, so a LiveData returned again does not call showHistory twice per emission.
     */
    private fun handleMovementResponse(movementRequestResponse: MovementRequestResponse) {
        if (NetworkUtils.isOnline()) {
            movementViewModel.fetchHistory(vehicleId, movementRequestResponse.getTripStartTs(), movementRequestResponse.getTripEndTs())?.let { historyDataWrapperLiveData ->
                if (!historyDataWrapperLiveData.hasActiveObservers()) {
                    historyDataWrapperLiveData.observe(viewLifecycleOwner) { historyDataWrapper ->
                        showHistory(historyDataWrapper)
                    }
                }
            }
        } else
            ToastUtils.showToast(R.string.no_internet)
    }

    /**
     * With data, rebuilds the polyline list from the location list when one exists, marks
     * polylineList successful and draws it; a null or empty location list also shows the no-path
     * toast. Without data, hides the progress bar and shows that toast.
     */
    private fun showHistory(historyDataWrapper: Resource<HistoryData?>) {
        val historyData = historyDataWrapper.data
        if (historyData != null) {
            if (historyData.getLocationList().isNullOrEmpty()) Toast.makeText(requireContext(), R.string.sorry_no_path_found, Toast.LENGTH_SHORT).show()
            historyData.getLocationList()?.let {
                historyData.invalidateAndSetPolyLineDataList(it)
            }
            val trackDataList = historyData.getPolyLineDataList()
            polylineList.setSuccess(true)
            polylineList.setMovements(trackDataList)
            drawTrackOnMap()
            binding.progressBarMap.makeHidden()
        } else {
            binding.progressBarMap.makeHidden()
            Toast.makeText(requireContext(), R.string.sorry_no_path_found, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Suspends until the vehicle lookup finishes; a null result leaves vehicleNumber unchanged,
     * and updateMovementList copies whatever value it holds at that moment into the header.
     */
    private suspend fun getVehicleNoForBottomSheet() {
        VehicleDataRepository.getInstance().getVehicleAsync(vehicleId).await()?.let {
            vehicleNumber = it.vehicleNumber
        }
    }

    /**
     * The hard cast throws if map_fragment is missing or of another type; the map itself arrives
     * later through mapReadyCallback.
     */
    private fun initMapFragment() {
        (childFragmentManager.findFragmentById(R.id.map_fragment) as TouchSupportMapFragment).apply {
            mapFragment = this
            getMapAsync(mapReadyCallback)
        }
    }

    /**
     * Runs once the fragment is started; the config fragment is created once, added only if not
     * already attached, and the back-key listener is set only together with that transaction.
     */
    private fun setupMapConfig() {
        lifecycleScope.launchWhenStarted {
            configFragment = configFragment ?: MapConfigFragment.newInstance()
            configFragment?.takeIf { fragment ->
                fragment.isAdded.not()
            }?.let { fragment ->
                childFragmentManager.beginTransaction().apply {
                    replace(R.id.map_config_container, fragment)
                }.commit()
                setBackKeyListener()
            }
        }
    }

    /**
     * bottomSheetBehavior is lateinit and assigned only here, inside initViews' started block, so
     * code reading it must run after that. The sheet starts in state 2 with the card hidden, the
     * recenter margin at 16 dp and the scroll button hidden.
     */
    private fun setupBottomSheet() {
        bottomSheetBehavior = ImprovedBottomSheetBehavior.from(binding.bottomSheetCardview).apply {
            state = 2
            this.peekHeight = this@MovementReportFragment.peekHeight
            binding.bottomSheetCardview.makeHidden()
            setRecenterVisible(false)
            binding.partialTripReport.scroll.hide()
            setBottomSheetCallback(object : ImprovedBottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    // The seekbar card and recenter button show only in state 4.
                    binding.playerCard.completeSeekbarCardView.setVisible(newState == 4)
                    binding.recenter.setVisible(newState == 4)
                    // Reaching state 3 drops the padding scrollToPosition added and clears the
                    // flag, so the next selection adds it again.
                    if (newState == 3) {
                        binding.partialTripReport.movementsRecyclerView.setPaddingRelative(0, 0, 0, 0)
                        paddingApplied = false
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                }
            })
        }
    }

    /**
     * The map is stored before the touch listener is set, and the config fragment is added only
     * after the map is ready.
     */
    private fun onMapReady(googleMap: GoogleMap) {
        setMap(googleMap)
        mapFragment?.setTouchListener(MapTouchListener(this))
        setupMapConfig()
    }

    private fun onResponseReceived(response: List<MovementRequestResponse>) {
        // Works off the main thread until the fragment is started; every view change switches back
        // to Dispatchers.Main.
        lifecycleScope.launch(Dispatchers.Default) {
            this@MovementReportFragment.whenStarted {
                if (response.isNullOrEmpty()) {
                    withContext(Dispatchers.Main) {
                        showNoData()
                    }
                } else {
                    // Reverses the caller's list in place before it goes to the view model.
                    Collections.reverse(response)
                    movementViewModel.getListAsync(response)?.let {
                        withContext(Dispatchers.Main) {
                            updateItemsList(it.await())
                            binding.playerCard.completeSeekbarCardView.makeVisible()
                        }
                    } ?: withContext(Dispatchers.Main) {
                        showNoData()
                    }
                }
            }
        }
    }

    private fun clearAdapter() {
        adapter?.setData(ArrayList())
    }

    private fun resetSelection() {
        previousPosition = -1
        selectedPosition = -1
    }

    /**
     * On first use adds bottom padding of height / 1.2, e.g. 1200 px gives 1000 px, so items near
     * the bottom edge can still be scrolled up to the top; then shifts the selection and
     * smooth-scrolls with TopSnapScroller.
     */
    private fun scrollToPosition(position: Int) {
        if (paddingApplied.not()) {
            val bottomPadding = (binding.partialTripReport.movementsRecyclerView.height / 1.2f).toInt()
            binding.partialTripReport.movementsRecyclerView.setPaddingRelative(0, 0, 0, bottomPadding)
            paddingApplied = true
        }
        previousPosition = selectedPosition
        selectedPosition = position
        layoutManager.startSmoothScroll(TopSnapScroller(requireContext()).apply {
            targetPosition = position
        })
    }

    /**
     * Makes the root view focusable and focused so it receives key events. A back press is
     * consumed only when hideFabIfShown returns true; otherwise, and for every other key or
     * action, returning false lets normal handling go on.
     */
    private fun setBackKeyListener() {
        view?.apply {
            isFocusableInTouchMode = true
            requestFocus()
            setOnKeyListener(object : View.OnKeyListener {
                override fun onKey(v: View?, keyCode: Int, event: KeyEvent?): Boolean {
                    if (event?.action == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
                        return configFragment?.hideFabIfShown() == true
                    }
                    return false
                }
            })
        }
    }

    /**
     * Sets the bottom margin only when the view has FrameLayout params, otherwise nothing changes;
     * the relayout is requested on binding.recenter, the only view passed here.
     */
    private fun setRecenterBottomMargin(bottomMargin: Float, view: View?) {
        (view?.layoutParams as? FrameLayout.LayoutParams)?.let { params ->
            params.bottomMargin = bottomMargin.toInt()
            binding.recenter.requestLayout()
        }
    }

    /**
     * Every step waits for the started state; the vehicle-number lookup comes last because it
     * suspends.
     */
    private fun initViews() {
        lifecycleScope.launchWhenStarted {
            setupBottomSheet()
            binding.progressBarContent.makeVisible()
            binding.progressBarMap.makeVisible()
            getVehicleNoForBottomSheet()
        }
    }

    /**
     * Shows the sheet with a 280 dp recenter margin, reuses the adapter if one exists or builds
     * the list on first data, restores the peek height and, for a non-empty list, selects and
     * loads the first movement.
     */
    private fun updateItemsList(response: List<MovementRequestResponse>) {
        binding.progressBarContent.makeHidden()
        binding.bottomSheetCardview.makeVisible()
        setRecenterVisible(true)
        binding.partialTripReport.scroll.show()
        adapter?.let {
            adapter?.updateList(response)
        } ?: run {
            setupRecyclerView(response)
        }
        bottomSheetBehavior.peekHeight = peekHeight
        if (!response.isNullOrEmpty()) {
            showFirstMovement(response[0])
        }
    }

    /**
     * Empty-result state: hides the sheet and both progress bars, resets the recenter margin to 16
     * dp and hides the seekbar card.
     */
    private fun showNoData() {
        binding.bottomSheetCardview.makeHidden()
        setRecenterVisible(false)
        binding.partialTripReport.scroll.makeVisible()
        binding.progressBarContent.makeHidden()
        binding.progressBarMap.makeHidden()
        Toast.makeText(requireContext(), requireContext().getString(R.string.no_mv_found), Toast.LENGTH_SHORT).show()
        binding.playerCard.completeSeekbarCardView.makeHidden()
    }

    /**
     * Changes only the recenter button's bottom margin, not its visibility: 280 dp when true, 16
     * dp when false, converted to pixels.
     */
    private fun setRecenterVisible(isExpanded: Boolean) {
        setRecenterBottomMargin(bottomMargin = CurrencyFormatter.dpToPx(if (isExpanded) 280f else 16f, requireContext()), view = binding.recenter)
    }

    /**
     * Empties the list first so old movements are not shown while the new list is prepared off the
     * main thread.
     */
    private fun updateMovementList(response: List<MovementRequestResponse>) {
        clearAdapter()
        binding.partialTripReport.vehicleNumberTv.text = vehicleNumber
        onResponseReceived(response)
    }

    /**
     * The vehicle id is 0 when the argument is absent. It reaches the view model before the time
     * range and loadReport; the report LiveData is observed only if it has no active observer,
     * while distance and trip count are observed on every call.
     */
    private fun loadInitialData() {
        vehicleId = requireArguments().getLong("vehicle_id")
        movementViewModel.setVehicleId(vehicleId)
        initViews()
        initMapFragment()
        setClickListeners()
        // The initial range comes from ReportUtil; a date-picker event replaces it later.
        movementViewModel.updateStartEndTime(reportUtil.getStartTime(), reportUtil.getEndTime())
        movementViewModel.loadReport()?.let { data ->
            if (!data.hasActiveObservers()) data.observe(viewLifecycleOwner) { listDataWrapper ->
                listDataWrapper.data?.let {
                    updateMovementList(it)
                }
            }
        }
        movementViewModel.getDistanceSummary()?.observe(viewLifecycleOwner) { distance ->
            showDistance(distance)
        }
        movementViewModel.getTripCount()?.observe(viewLifecycleOwner) { count ->
            showTripCount(count)
        }
    }

    private fun showDistance(distance: String?) {
        // A null distance leaves the view untouched, so after a date change it stays gone.
        distance?.let {
            binding.partialTripReport.totalMovementDistance.makeVisible()
            binding.partialTripReport.totalMovementDistance.text = it
        }
    }

    private fun showTripCount(count: Int?) {
        count?.let {
            binding.partialTripReport.movementCountTv.makeVisible()
            // Formats the count and the movements label through the int_s_str pattern.
            binding.partialTripReport.movementCountTv.text = String.format(requireContext().getString(R.string.int_s_str), it, requireContext().getString(R.string.movements_count))
        }
    }


    private fun setMap(googleMap: GoogleMap) {
        this.googleMap = googleMap
    }

    /**
     * Turns off the map toolbar and clears earlier shapes and markers, then draws only once the
     * fragment is started. It stops early if there are no tracks or no coordinates; the player is
     * initialised before the coordinate check.
     */
    private fun drawTrackOnMap() {
        val googleMap = googleMap
        googleMap?.uiSettings?.isMapToolbarEnabled = false
        googleMap?.clear()

        if (googleMap != null)
            lifecycleScope.launchWhenStarted {
                val tracks = polylineList.getMovements()
                if (tracks.isNullOrEmpty()) return@launchWhenStarted
                playerController?.initMap(googleMap, polylineList, vehicleId)
                val polyLineCoordinates = tracks.getPolylineCoordinates()
                if (polyLineCoordinates.isEmpty()) return@launchWhenStarted
                binding.playerCard.completeSeekbarCardView.makeVisible()
                val cameraPath = playerController?.drawPolyline(polyLineCoordinates, googleMap)
                playerController?.setPolyline(cameraPath)
                // With a camera path, the recenter button appears, the map gets a bottom padding
                // of 300 and zooms to the path; the button later re-zooms to this same path.
                cameraPath?.let { path ->
                    binding.recenter.show()
                    mapUtils.setPadding(googleMap, 0, 0, 0, 300)
                    mapUtils.zoomToPolyline(path, googleMap)
                    binding.recenter.setOnClickListener {
                        mapUtils.zoomToPolyline(path, googleMap)
                    }
                }

                // End marker at the last coordinate, start at the first, so a single-point track
                // puts both on the same spot; both are tagged as TRIP_POINT markers.
                val end = mapUtils.addMarker(polyLineCoordinates[polyLineCoordinates.size - 1], R.drawable.ic_trip_end_red, googleMap)
                val start = mapUtils.addMarker(polyLineCoordinates[0], R.drawable.ic_trip_start_green, googleMap)
                end?.tag = MarkerTag("end_tag", MarkerType.TRIP_POINT)
                start?.tag = MarkerTag("start_tag", MarkerType.TRIP_POINT)
            }
    }

    private fun showCoordinateDialog(dialog: CoordinateInfoFragment?) {
        dialog?.show(childFragmentManager, coordinateDialogTag)
    }


    /**
     * Handles a new date range: start and end are cast to Long, which throws for other types, and
     * a null object does nothing. Stops and releases the player, clears the map, shows loading,
     * hides distance and count, then hands the range to the view model and empties the list and
     * selection.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun getSpinnerSelectedItem(datePickerBus: DatePickerEvent) {
        datePickerBus.getObject()?.let {
            val dateRange = it as DateRange<*, *>
            val startTime = dateRange.start as Long
            val endTime = dateRange.end as Long
            playerController?.stop()
            playerController?.release()
            googleMap?.clear()
            binding.playerCard.completeSeekbarCardView.makeGone()
            binding.progressBarContent.makeVisible()
            binding.progressBarMap.makeVisible()
            binding.partialTripReport.totalMovementDistance.makeGone()
            binding.partialTripReport.movementCountTv.makeGone()
            movementViewModel.updateStartEndTime(startTime, endTime)
            clearAdapter()
            resetSelection()
        }
    }

    /**
     * Reacts only to the individual_movement_selected message: moves the sheet to state 4, scrolls
     * to the movement's position, moves the highlight from the previous to the new index, tears
     * down current playback and fetches the new history.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onItemSelectedListener(movementReportEventBus: MovementReportEventBus) {
        if (movementReportEventBus.getMessage() == "individual_movement_selected") {
            binding.progressBarMap.makeVisible()
            bottomSheetBehavior.state = 4
            val movementRequestResponse = movementReportEventBus.getObject() as MovementRequestResponse
            scrollToPosition(movementRequestResponse.getPosition())
            adapter?.updateSelection(previousPosition, selectedPosition)
            playerController?.stop()
            playerController?.release()
            handleMovementResponse(movementRequestResponse)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onCoordinateDialogEventReceived(vehicleDetailEventBus: VehicleDetailEvent) {
        // Shows the carried dialog only when the object is a CoordinateInfoFragment.
        if (vehicleDetailEventBus.getMessage() == "show_coordinate_info_dialog")
            showCoordinateDialog(vehicleDetailEventBus.getObject() as? CoordinateInfoFragment)
    }

    override fun getScreenName(): String = "Reports_Movements_report"
    /**
     * Event subscriptions and the screen timer start here and end in onStop.
     */
    override fun onStart() {
        super.onStart()
        registerEventBus()
        screenStartTime = System.currentTimeMillis()
        playerController?.resume()
    }

    /**
     * The entry point is set only when the visit lasted more than MIN_SCREEN_TIME; logScreenReport
     * runs last and reads screenStartTime before the next onStart resets it.
     */
    override fun onStop() {
        super.onStop()
        if ((System.currentTimeMillis() - screenStartTime) > DateFormatter.MIN_SCREEN_TIME) {
            MixPanelManager.setEntryPoint("VEHICLE_DETAIL")
        }
        unregisterEventBus()
        playerController?.pause()
        playerController?.stop()
        logScreenReport()
    }

    override fun initSearch(item: SearchView?) {

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        playerController?.let { lifecycle.addObserver(it) }
    }

    /**
     * Passes each result on to every child fragment.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        for (fragment in childFragmentManager.fragments) fragment.onActivityResult(
            requestCode,
            resultCode,
            data
        )
    }

    /**
     * The player follows the view lifecycle; the date picker, if present, is told it serves the
     * movements screen.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        playerController?.let { viewLifecycleOwner.lifecycle.addObserver(it) }
        loadInitialData()
        (childFragmentManager.findFragmentById(R.id.date_time_picker) as? DatePickerFragment)?.setHost(
            DatePickerFragment.Host.MOVEMENTS
        )
    }

    override fun getMap(): GoogleMap? = googleMap

    companion object {
        /**
         * Stores the id under vehicle_id, the key loadInitialData reads.
         */
        fun newInstance(modelId: Long) = MovementReportFragment().apply {
            arguments = Bundle().apply {
                this.putLong("vehicle_id", modelId)
            }
        }
    }
}
