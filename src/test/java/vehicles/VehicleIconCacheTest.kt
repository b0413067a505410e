/*
 * Checks that the icon manager, soft-initialised against the stub backend, keeps the backend's
 * icons in order, finds an icon by a kind and id key, and does not fetch again on a second
 * softInit. getInstance returns one shared manager, so it is torn down after each test.
 */
package vehicles

import app.vehicleicon.VehicleIconManager
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule

/** The icon cache: the vehicle icons a user picks from, loaded once and kept by kind and id. */
@RunWith(RobolectricTestRunner::class)
class VehicleIconCacheTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    @After
    fun release() = VehicleIconManager.getInstance().destroyManager()

    @Test
    fun theIconsAreLoadedOnceAndKeptByKindAndId() {
        signIn(stub)
        val manager = VehicleIconManager.getInstance()
        manager.softInit()
        waitUntil { manager.isInitialised }

        assertEquals(listOf("truck", "car", "bus"), manager.allIconsCopy.map { it?.iconKind })
        // The key joins kind and id with an underscore, so "car_2" must resolve to the car entry
        // and its URL.
        assertEquals("icons/car.png", manager.getAndFetch("car_2")?.serviceUrl)
        manager.softInit()
        // Only the icon list requests are counted: the second softInit on an initialised manager
        // must not add one.
        assertEquals(1, stub.requests.count { it == "GET /vehicle_icons" })
    }
}
