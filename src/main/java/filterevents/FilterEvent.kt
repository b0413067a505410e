package filterevents

import com.ixlevio.wallet.model.FilterModel

/** A filter category picked in the passbook's filter sheet. */
class FilterEvent(val filter: FilterModel?)
