package alertfilters

import com.ixlevio.common.model.ActionableTab
import com.yamme1.R
import extensions.getString

/** The filter tabs of the alert list: critical first, then non critical. */
object TabRepository {
    fun getFilterTabs(): List<ActionableTab> = listOf(R.string.critical, R.string.non_critical).mapIndexed { index, name ->
        ActionableTab().apply {
            id = index
            this.name = getString(name)
        }
    }
}
