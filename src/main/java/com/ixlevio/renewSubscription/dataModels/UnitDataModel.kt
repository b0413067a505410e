/*
 * Selectable unit option, searched by its text and identified by its key.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import ui.selectsheet.SelectableItem
import extensions.normalize

@Keep
data class UnitDataModel(
    val unitKey: String? = null,
    val unitText: String? = null,
) : SelectableItem() {

    override fun doesSearchPresent(s: String?): Boolean {
        // Needs a non-null query that, after both sides are normalized, appears case-sensitively
        // in unitText; a null unitText never matches.
        if (s == null || unitText?.normalize()?.contains(
                s.normalize(),
                ignoreCase = false,
            ) != true
        ) return false
        return true
    }

    override fun getTitle(): String {
        return unitText ?: ""
    }

    /**
     * A null unitKey yields "null".
     */
    override fun getUniqueId(): String {
        return unitKey.toString()
    }
}
