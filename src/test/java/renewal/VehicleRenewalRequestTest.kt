/*
 * Tests of the older renewal request path below the dialog: the view models and repository are
 * called directly rather than through a screen. Before each test the user signs in and the vehicle
 * data manager is loaded and awaited. Each returned LiveData gets an empty observer forever, and
 * waitUntil polls until a value arrives, because the values come back asynchronously.
 */
package renewal

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import testsupport.settle
import vehicle.manager.VehicleFragmentDataManager
import vehicle.renewal.AllVehicleRenewFragmentViewModel
import vehicle.renewal.VehicleRenewalUnitViewModel
import vehicles.waitUntil

/** The older renewal requests: the vehicles due for renewal, distance since expiry, the request. */
@RunWith(RobolectricTestRunner::class)
class VehicleRenewalRequestTest {
    @get:Rule
    val backend = StubRule()

    @Before
    fun storedFleet() {
        vehicles.signIn(backend.stub)
        val manager = VehicleFragmentDataManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised() }
    }

    @Test
    fun dueVehiclesAreListedExpiredFirstWithTheirNumbers() {
        val data = AllVehicleRenewFragmentViewModel().fetchAllExpiredExpiringVehicles()!!
        // An active observer keeps the LiveData observed while waitUntil polls its value.
        data.observeForever { }
        waitUntil { data.value != null }
        assertEquals(
            listOf(Triple(503L, "MH12EF9012", true), Triple(502L, "KA02CD5678", false)),
            data.value!!.map { Triple(it.vehicleId, it.vehicleNumber, it.isExpired) }
        )
    }

    @Test
    fun distanceSinceExpiryIsShownWithItsUnit() {
        val unit = VehicleRenewalUnitViewModel().getUnitDetails(503)
        unit.observeForever { }
        waitUntil { unit.value != null }
        assertEquals("1284.6 km", unit.value!!.valueUptoOneDecimalWithUnit)
    }

    @Test
    fun aRefusedRequestCarriesTheServersReasonsAndRenewsTheDueVehiclesOnly() {
        val repository = VehicleRenewalUnitViewModel().vehicleRenewalRepository
        // 501 is not due and 503 is, so one request mixes both outcomes.
        val reply = repository.sendVehicleMessage("9876543210", "Renewal", "Please call", listOf(501L, 503L))
        reply.observeForever { }
        waitUntil { reply.value != null }
        // The reply pairs a success flag with the server's reply model.
        val (ok, model) = reply.value!!
        assertFalse(ok)
        // The flag is false, yet 503 is still in success: the refusal is partial, and the due
        // vehicle is renewed.
        assertEquals(listOf(503L), model!!.message!!.success)
        assertEquals(setOf("501"), model.message!!.error!!.vehicle_ids!!.keys)
        assertEquals(1, vehicles.stubVehicle(backend.stub, 503).get("renewal_status").asInt)

        // Without a number to call back on, nothing is requested and the phone error is given.
        val second = repository.sendVehicleMessage("", null, null, listOf(502L))
        settle()
        // Waits for a reply that carries the phone error in particular.
        waitUntil { second.value?.second?.message?.error?.phone_number != null }
        assertTrue(second.value!!.second!!.message!!.success!!.isEmpty())
        // Nothing is requested: success is empty and no per-vehicle errors are returned.
        assertNull(second.value!!.second!!.message!!.error!!.vehicle_ids)
    }
}
