package com.ixlevio.common.base

import model.DataExpiryModel

/**
 * A base data model for supporting multi select interfaces.
 */
abstract class BaseMultiSelectSupportDataModel(var isSelected: Boolean = false) : DataExpiryModel(),
    BaseItem {

    /**
     * Equality depends only on the class and isSelected, so list lookups treat any two items with
     * the same selection state as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as BaseMultiSelectSupportDataModel

        if (isSelected != other.isSelected) return false

        return true
    }

    override fun hashCode(): Int {
        return isSelected.hashCode()
    }

}
