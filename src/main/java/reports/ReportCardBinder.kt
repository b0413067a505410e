/*
 * Declares sixteen callbacks that return Unit, each taking one non-null report component: summary
 * cards, report fragments, controllers, a search pager adapter or an OBD fuel view model. An
 * implementer gets each component through its matching method. Nothing here sets the call order or
 * says whether a method may be called more than once. Several method names do not match their
 * parameter types, so an implementer should go by the declared type.
 */
package reports

import app.assetreport.AssetReportFragment
import app.driversummary.DriverCardSummaryCard
import app.driversummary.DriverSummaryCard
import app.fuelcard.FuelCardSummaryCard
import app.fuelsummary.FuelSummaryCard
import app.inputreport.ui.InputReportFragment
import app.inputreport.ui.StopSummaryCard
import app.mileage.MileageSummaryCard
import app.mileage.TemperatureSummaryCard
import app.reportlist.ReportsFragment
import app.search.SearchPagerAdapter
import app.speedsummary.AssetReportController
import com.ixlevio.reports.controller.ReportFragmentController
import com.ixlevio.reports.inputcard.InputPagerFragmentController
import com.ixlevio.reports.movementcard.MovementFragmentController
import com.ixlevio.reports.obd_fuel.viewmodel.OBDFuelReportViewModel

interface ReportCardBinder {
    fun bindFuelSummary(card: FuelSummaryCard)
    fun bindAlertSummary(fragment: InputReportFragment)
    /**
     * Takes an AssetReportFragment, not a card.
     */
    fun bindTripSummary(fragment:AssetReportFragment)
    fun bindStopSummary(card: StopSummaryCard)
    fun bindIdleSummary(fragment: ReportsFragment)
    fun bindDriverSummary(card: DriverSummaryCard)
    /**
     * Takes a SearchPagerAdapter, not a card or fragment.
     */
    fun bindGeofenceSummary(adapter: SearchPagerAdapter)
    fun bindMileageSummary(card: MileageSummaryCard)
    fun bindReportController(controller: ReportFragmentController)
    fun bindMovementController(controller: MovementFragmentController)
    fun bindSpeedSummary(controller: AssetReportController)
    fun bindTemperatureSummary(card: TemperatureSummaryCard)
    fun bindFuelCardSummary(card: FuelCardSummaryCard)
    fun bindObdFuelViewModel(viewModel: OBDFuelReportViewModel)
    fun bindDriverCardSummary(card: DriverCardSummaryCard)
    fun bindInputPagerController(controller: InputPagerFragmentController)
}
