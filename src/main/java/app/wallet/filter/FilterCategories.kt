/*
 * Builds the wallet transaction filters as a map from a top-level credit or debit FilterModel to
 * its list of sub-filters. Labels come from string resources, and keys come from private string
 * constants. createTypeFilters returns a fresh map with empty lists. createFilterMap fills the
 * instance's own map, so repeated calls and their callers share one object. clearFilterLists
 * empties a given map's lists but keeps its keys.
 */
package app.wallet.filter

import android.content.res.Resources
import com.ixlevio.wallet.model.FilterModel
import com.yamme1.R

class FilterCategories {

    /**
     * The LinkedHashMap behind the HashMap type keeps insertion order, so iteration yields debit
     * before credit.
     */
    private val filtersByType: HashMap<FilterModel, ArrayList<FilterModel>> = LinkedHashMap()

    companion object {
        private const val all = "all"
        private const val nfc = "nfc"
        private const val credit = "credit_filters"
        private const val debit = "debit_filters"
        private const val eCollect = "e_collect"
        private const val settlement = "settlement"
        private const val npciCashback = "npci_cashback"
        private const val ddReveral = "dd_reversal"
        private const val cbDebit = "cb_debit"
        private const val lcnvCashback = "lcnv_cashback"
        private const val wrongVcMapping = "wrong_vc_mapping"

        // Only this key is exposed, letting callers recognise the "all" entry that heads each
        // sub-filter list.
        fun getAllFilterKey(): String {
            return all
        }
    }

    /**
     * Builds a new map on each call, credit before debit, and every list starts empty.
     */
    fun createTypeFilters(resources: Resources): HashMap<FilterModel, ArrayList<FilterModel>> {
        val typeFilters = LinkedHashMap<FilterModel, ArrayList<FilterModel>>()
        val creditFilter = FilterModel(resources.getString(R.string.credit), credit)
        val debitFilter = FilterModel(resources.getString(R.string.debit), debit)
        typeFilters[creditFilter] = ArrayList<FilterModel>()
        typeFilters[debitFilter] = ArrayList<FilterModel>()

        return typeFilters
    }

    /**
     * Writes into the shared filtersByType rather than a new map. Whether a second call replaces
     * the earlier entries depends on FilterModel equality.
     */
    fun createFilterMap(resources: Resources): HashMap<FilterModel, ArrayList<FilterModel>> {
        val debitFilter = FilterModel(resources.getString(R.string.debit), debit)
        val debitFilterModels = ArrayList<FilterModel>()
        val debitFilterModel = FilterModel(resources.getString(R.string.all_text), all)
        debitFilterModels.add(debitFilterModel)
        debitFilterModels.add(FilterModel(resources.getString(R.string.trans_taltazo_debit), nfc))
        debitFilterModels.add(FilterModel(resources.getString(R.string.trans_vc_mapping), wrongVcMapping))
        debitFilterModels.add(FilterModel(resources.getString(R.string.trans_settlement), settlement))

        filtersByType[debitFilter] = debitFilterModels

        val creditFilter = FilterModel(resources.getString(R.string.credit), credit)
        val creditFilterModels = ArrayList<FilterModel>()
        val creditFilterModel = FilterModel(resources.getString(R.string.all_text), all)
        creditFilterModels.add(creditFilterModel)
        creditFilterModels.add(FilterModel(resources.getString(R.string.trans_money_added), eCollect))
        creditFilterModels.add(FilterModel(resources.getString(R.string.trans_npci_cashback), npciCashback))
        creditFilterModels.add(FilterModel(resources.getString(R.string.trans_dd_reversal), ddReveral))
        // The app name is passed as a format argument into this label.
        creditFilterModels.add(FilterModel(resources.getString(R.string.trans_ixlevio_cb, resources.getString(R.string.app_name)), lcnvCashback))

        filtersByType[creditFilter] = creditFilterModels

        return filtersByType
    }

    /**
     * Assigning to keys that already exist changes only values, not the map's structure, so
     * iterating keys meanwhile is allowed and key order is kept. The old list objects are left
     * untouched, so anyone still holding them keeps seeing their old entries.
     */
    fun clearFilterLists(filterMap: HashMap<FilterModel, ArrayList<FilterModel>>) {
        for (key in filterMap.keys) {
            filterMap[key] = ArrayList<FilterModel>()
        }
    }
}
