package com.ixlevio.common.base

import model.DataExpiryModel

/**
 * A base data model for supporting multi select interfaces.
 */
abstract class BaseMultiSelectSupportDataModel(var isSelected: Boolean = false) : DataExpiryModel(),
    BaseItem {

    /**
     * Equality depends only on the class and uniqueId, so list lookups find an item whatever its
     * selection state.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseMultiSelectSupportDataModel

        if (uniqueId != other.uniqueId) return false

        return true
    }

    override fun hashCode(): Int {
        return uniqueId.hashCode()
    }

}
