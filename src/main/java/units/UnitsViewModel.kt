/*
 * Keeps the unit list loaded from the repository and lets the user pick a unit by name. updating
 * flags whether the pick differs from the stored distance unit, and the picked unit's value is
 * what gets sent.
 */
package units

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.user.data.model.UnitsItem
import app.di.AppComponentHolder
import javax.inject.Inject
import prefs.PreferenceManager
import app.user.UserRepository

class UnitsViewModel : ViewModel() {

    @Inject
    lateinit var userHttpApiService: UserRepository

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }

    val updating = MutableLiveData(false)

    var units: List<UnitsItem> = listOf()

    private fun findUnit(name: String) = units.firstOrNull { it.name == name }

    private var unitId: Int? = null

    fun getUnitNames(): List<String> = run {
        units.mapNotNull {
            it.name
        }
    }

    fun getUnitsList() = userHttpApiService.fetchUnits()

    /**
     * Gives an empty name when no unit in the list has the stored abbreviation, including when
     * units is still empty.
     */
    fun getDistanceUnitName() = units.firstOrNull { it.abbrv == getDistanceUnit() }?.name ?: ""

    fun selectUnit(unit: String) {
        val selectedUnit = findUnit(unit)
        // Picking a name that is not in units leaves unitId null, so getChangeUnitResponse then
        // sends 0.
        updating.value = getDistanceUnit() != selectedUnit?.abbrv
        unitId = selectedUnit?.value
    }

    fun getChangeUnitResponse() = userHttpApiService.changeUnit(unitId ?: 0)

    fun getDistanceUnit() = PreferenceManager.getInstance().getString(
        "distance_unit"
    )
}
