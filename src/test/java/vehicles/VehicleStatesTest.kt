/*
 * Tests the vehicle states manager's soft initialisation in three cases: the server answers; the
 * server refuses the token while a cached list exists; and neither source has states. The test
 * registers itself on the default EventBus, so every StateManagerNotifier message is recorded in
 * notices. It checks lookups by id through getByIndex and getVehicleState, and it checks what ends
 * up in DataManagerCache.
 */
package vehicles

import com.ixlevio.common.manager.DataManagerCache
import com.ixlevio.common.manager.data.VehicleStateDataManager
import com.ixlevio.initlializer.notify.StateManagerNotifier
import com.ixlevio.vehicle1.model.VehicleState
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testsupport.StubRule
import util.FeatureFlags

/** The vehicle states manager: the fleet's vehicle states, from the cache and then the server. */
@RunWith(RobolectricTestRunner::class)
class VehicleStatesTest {
    @get:Rule
    val backend = StubRule()
    private val stub get() = backend.stub

    private val notices = mutableListOf<String>()

    @Subscribe
    fun onStates(notice: StateManagerNotifier) {
        notices += notice.message
    }

    /**
     * Registering before softInit makes sure a notice posted during initialisation is not missed.
     */
    private fun started(): VehicleStateDataManager {
        EventBus.getDefault().register(this)
        val manager = VehicleStateDataManager.getInstance()
        manager.softInit()
        return manager
    }

    @Test
    fun theStatesAreFetchedCachedAndLookedUpByTheirId() {
        signIn(stub)
        val manager = started()
        waitUntil { manager.isInitialised() }

        assertEquals("On trip", manager.getByIndex(1)?.name)
        assertEquals("In workshop", manager.getVehicleState("2")?.name)
        // getByIndex looks a state up by its id, not by its position: only ids 1 and 2 exist, so
        // id 3 gives null.
        assertNull(manager.getByIndex(3))
        assertEquals(listOf("notify_state_manager_initialised"), notices)
        assertEquals(listOf(1, 2), DataManagerCache.getInstance().getVehicleStates().map { it.id })
    }

    @Test
    fun withoutTheServerTheCachedStatesAreShown() {
        DataManagerCache.getInstance().saveVehicleStates(listOf(VehicleState(7, "Loading")))
        // The stub has no session for this token, so the states request fails and only the cached
        // list can fill the manager.
        FeatureFlags.saveAuthToken("unknown-token")
        val manager = started()
        waitUntil { manager.isInitialised() }

        assertEquals("Loading", manager.getByIndex(7)?.name)
        assertEquals(listOf("notify_state_manager_initialised"), notices)
    }

    @Test
    fun withNeitherCacheNorServerTheManagerStaysUninitialised() {
        FeatureFlags.saveAuthToken("unknown-token")
        val manager = started()
        // The test waits for the failed request itself, then settles so that its handling runs
        // before the checks.
        waitUntil { stub.requests.contains("GET /vehicle_states") }
        testsupport.settle()

        assertFalse(manager.isInitialised())
        assertTrue(manager.getDataList().isEmpty())
    }
}
