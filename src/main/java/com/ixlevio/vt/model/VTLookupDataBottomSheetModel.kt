package com.ixlevio.vt.model

import ui.selectsheet.SelectableItem

/** One choice of a dash-cam setting in a select sheet: its label, and the value sent for it. */
class VTLookupDataBottomSheetModel(val label: String?, val value: String?) : SelectableItem() {
    override fun getTitle(): String = label ?: ""

    override fun getUniqueId(): String = value ?: ""

    override fun doesSearchPresent(searchText: String): Boolean = title.contains(searchText, ignoreCase = true)
}
