package testsupport

import app.di.AppComponentHolder
import com.ixlevio.common.application.LocoApplication
import org.greenrobot.eventbus.EventBus

/**
 * The app's Application for tests (robolectric.properties names it): each test starts like a new
 * process, without the EventBus subscribers and the component of the tests before it.
 */
class TestLocoApplication : LocoApplication() {
    override fun onCreate() {
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        AppComponentHolder::class.java.getDeclaredField("graph").apply { isAccessible = true }.set(null, null)
        // The local vehicle database and the vehicle and vehicle-state managers built before.
        database.AlertsRepositoryProvider::class.java.getDeclaredField("vehiclesDao").apply { isAccessible = true }.set(null, null)
        vehicle.manager.VehicleFragmentDataManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        com.ixlevio.common.manager.data.VehicleStateDataManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The drivers manager the live view's driver section built.
        com.ixlevio.common.manager.data.DriversDataManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The vehicle icon cache the list rows loaded.
        app.vehicleicon.VehicleIconManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The toll-tag manager that the cards tab starts.
        com.ixlevio.common.manager.data.TaltaZoDataManager::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        // The in-app campaign offered to a tab before.
        features.InAppNotificationManager.dismiss()
        (features.InAppNotificationManager::class.java.getDeclaredField("offeredTabs").apply { isAccessible = true }.get(null) as MutableSet<*>).clear()
        super.onCreate()
    }
}
