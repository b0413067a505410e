/*
 * Every test signs in against the stub, starts the singleton vehicle manager with softInit, and
 * waits until it reports initialised. It then reads back what the manager stored through the
 * manager's own async queries. watchDao puts a reflection proxy in front of the real DAO before
 * the manager starts, so a test can see each DAO call after it has run. A test can also block
 * inside the watcher to force one operation to run inside another. Tests change a vehicle in the
 * stub and trigger one sync path: the full status fetch, a batch by ids, or a single vehicle's
 * details.
 */
package vehicles

import com.ixlevio.common.manager.data.SensorDataManager
import com.ixlevio.landing.vehiclefragment.model.VehicleDataModel
import com.ixlevio.landing.vehiclefragment.model.VehiclesDao
import database.AlertsRepositoryProvider
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import vehicle.manager.VehicleFragmentDataManager

/**
 * The local vehicle database (Room's AppDatabase with the vehicle DAO), kept in step with the
 * server by the vehicle manager: the vehicles by motion status, the expiring ones, and a vehicle's
 * details.
 */
@RunWith(RobolectricTestRunner::class)
class VehicleDatabaseTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @Before
    fun signedIn() = signIn(stub)

    private fun startedManager(): VehicleFragmentDataManager {
        val manager = VehicleFragmentDataManager.getInstance()
        // softInit returns before loading is done, so isInitialised is polled until the first sync
        // has finished.
        manager.softInit()
        waitUntil { manager.isInitialised() }
        return manager
    }

    /** The manager made after this uses the real DAO, and watch sees each call's method name and arguments once it has run. */
    private fun watchDao(watch: (String, Array<out Any?>) -> Unit) {
        val realDao = AlertsRepositoryProvider.getVehiclesDao()
        // The proxy implements only the VehiclesDao interface and forwards each call to the real
        // DAO, so it must be installed before the manager fetches its DAO.
        AlertsRepositoryProvider.setVehiclesDao(java.lang.reflect.Proxy.newProxyInstance(
            VehiclesDao::class.java.classLoader, arrayOf(VehiclesDao::class.java)
        ) { _, method, args ->
            method.invoke(realDao, *(args ?: emptyArray())).also { watch(method.name, args ?: emptyArray()) }
        } as VehiclesDao)
    }

    /**
     * Rows are keyed by id with !!, so a stored vehicle without an id fails the test, and
     * associateBy keeps the last row for a repeated id.
     */
    private fun stored(manager: VehicleFragmentDataManager): Map<Long, VehicleDataModel> =
        runBlocking { manager.getDataList().await() }.associateBy { it.id!! }

    @Test
    fun theManagerStoresTheFleetByStatusInTheLocalDatabase() {
        val manager = startedManager()

        val vehicles = stored(manager)
        // All five vehicles seeded in the stub are stored after the first sync, whatever their
        // status.
        assertEquals(setOf(501L, 502L, 503L, 504L, 505L), vehicles.keys)
        assertEquals("KA01AB1234", vehicles[501]!!.number)
        assertEquals(3, vehicles[501]!!.vehicleMovementStatus?.movementStatus)
        assertEquals(true, vehicles[503]!!.isExpired)
        assertEquals(false, vehicles[503]!!.hasSubscription)
        assertEquals(false, vehicles[504]!!.isGpsInstalled)
        // Only 504 lacks a device, which matches its isGpsInstalled being false above.
        assertEquals(listOf(504L), runBlocking { manager.getVehiclesWithNoGps().await() }.map { it.id })
        // The names are sorted before comparing, so the manager's order does not matter.
        assertEquals(listOf("DL03GH3456", "KA01AB1234", "KA02CD5678", "MH12EF9012", "TN09JK7890"),
            runBlocking { manager.getVehicleNamesList().await() }.sorted())
        // Expired or without a device counts as invalid; an unknown vehicle too.
        assertTrue(runBlocking { manager.isVehicleExpiredAsync(503L).await() })
        assertTrue(runBlocking { manager.isVehicleExpiredAsync(504L).await() })
        assertFalse(runBlocking { manager.isVehicleExpiredAsync(501L).await() })
        assertTrue(manager.hasVehicleWithGps())
    }

    @Test
    fun anExpiringVehicleIsMarkedExpiringAndStaysActive() {
        val manager = startedManager()

        val expiring = stored(manager)[502]!!
        assertEquals(true, expiring.isExpiring)
        assertEquals(false, expiring.isExpired)
        assertEquals(true, expiring.hasSubscription)
        // One expired (503) and one expiring (502) vehicle with GPS, as the landing's counts read them.
        assertEquals(Pair(1, 1), manager.getVehicleCounts())
    }

    @Test
    fun eachNewVehicleIsInsertedOnceWhateverItsStatusGroup() {
        val inserted = mutableListOf<Long?>()
        // insertAllData receives one list per call, and ids are collected across all calls, so a
        // vehicle inserted twice would appear twice and fail the equality below.
        watchDao { name, args -> if (name == "insertAllData") (args[0] as List<*>).forEach { inserted += (it as VehicleDataModel).id } }

        startedManager()

        // Sorting first makes the check independent of the order in which the status groups are
        // inserted.
        assertEquals(listOf(501L, 502L, 503L, 504L, 505L), inserted.sortedBy { it })
    }

    @Test
    fun aVehicleTheServerNoLongerListsLeavesTheDatabaseAtTheNextSync() {
        val manager = startedManager()
        // JsonArray.remove(element) matches by equals, which for Gson's JsonObject compares
        // contents.
        stub.list("vehicles").remove(stubVehicle(stub, 505))
        stubVehicle(stub, 501).addProperty("status", "stopped")

        // runBlocking makes this sync finish before the reads below.
        runBlocking { manager.fetchAndUpdateVehicleStatus() }

        val vehicles = stored(manager)
        assertEquals(setOf(501L, 502L, 503L, 504L), vehicles.keys)
        // The stored movement status follows the server's new status string for 501.
        assertEquals(1, vehicles[501]!!.vehicleMovementStatus?.movementStatus)
    }

    @Test
    fun aBatchOfVisibleVehiclesFetchedFromTheServerUpdatesTheirRows() {
        val manager = startedManager()
        stubVehicle(stub, 502).addProperty("dtc_fault_count", 4)

        manager.fetchVehiclesByIds(listOf(502L))
        // The batch's write is polled for here rather than awaited.
        waitUntil { stored(manager)[502]!!.dtcFaultCount == 4 }

        // Fields the batch did not change keep their values.
        assertEquals("KA02CD5678", stored(manager)[502]!!.number)
    }

    @Test
    fun aVehiclesDetailsFromTheServerReplaceItsStoredRow() {
        val manager = startedManager()
        stubVehicle(stub, 501).getAsJsonObject("location").getAsJsonObject("speed").addProperty("value", 65.5)

        val vehicle = runBlocking { manager.getAndFetchVehicleDetailAsync("501").await() }

        assertEquals(65.5, vehicle?.location?.speed?.value)
        assertEquals(65.5, stored(manager)[501]!!.location?.speed?.value)
        // An id that neither the server nor the database holds gives null.
        assertNull(runBlocking { manager.getVehicleByIdAsync(999L).await() })
    }

    @Test
    fun sensorsStoredWhileABatchOrADetailIsWrittenStayOnTheRow() {
        // batchRead arms the watcher for a single read. compareAndSet disarms it at the first
        // matching getDataById, so reads during startup and afterwards pass straight through.
        val batchRead = AtomicBoolean(false)
        val sensorsWritten = CountDownLatch(1)
        watchDao { name, args ->
            if (name == "updateData" && (args[0] as Array<*>).any { (it as VehicleDataModel).sensorDataList != null }) sensorsWritten.countDown()
            // Once the batch has read vehicle 501's row, its sensors are fetched and stored before the batch writes the row,
            // or, while that write waits for them, for at most 2 s.
            if (name == "getDataById" && args[0] == 501L && batchRead.compareAndSet(true, false)) {
                // This runs on the thread making the batch's DAO call, so the batch waits here
                // until the sensors are written or two seconds pass.
                SensorDataManager.getInstance().fetchSensorsForObjects(listOf(501L))
                sensorsWritten.await(2, TimeUnit.SECONDS)
            }
        }
        val manager = startedManager()
        stubVehicle(stub, 501).addProperty("dtc_fault_count", 4)

        // The watcher is armed only now, after startup, so the first read it catches is the
        // batch's own.
        batchRead.set(true)
        manager.vehiclesRepository.fetchVehiclesByIds(listOf(501L))
        // Both the batch's write and the sensor write must have happened before the row is
        // checked.
        waitUntil { stored(manager)[501]!!.dtcFaultCount == 4 && sensorsWritten.count == 0L }
        // A batch that wrote back the row as it read it, from before the sensors arrived, would
        // leave sensorDataList null here.
        assertNotNull(stored(manager)[501]!!.sensorDataList)

        // The vehicle's details from the server carry no sensors; the stored ones stay.
        runBlocking { manager.getAndFetchVehicleDetailAsync("501").await() }
        // A detail with no sensors must not clear the sensors already stored on the row.
        assertNotNull(stored(manager)[501]!!.sensorDataList)
    }
}
