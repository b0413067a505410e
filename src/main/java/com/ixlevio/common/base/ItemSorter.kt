package com.ixlevio.common.base

import logging.Logger
import java.util.Collections

/**
 * Abstract class used to sort objects of a list in ascending/descending order
 */
abstract class ItemSorter<T> {
    /**
     * Method used to sort an object.
     *
     * @param itemList  List of objects to be sorted
     * @param ascending boolean to determine order of sort (true: Ascending && false: descending)
     */
    fun sortList(itemList: MutableList<T>?, ascending: Boolean) {
        if (itemList != null) {
            try {
                // Descending reverses the ascending result, so equal items swap: [a1, a2] becomes
                // [a2, a1].
                Collections.sort(itemList, createComparator())
                if (!ascending) itemList.reverse()
            } catch (e: IndexOutOfBoundsException) {
                Logger.logError("Sort Error: " + e.message)
            } catch (e: IllegalArgumentException) {
                Logger.logError("Sort Error: " + e.message)
            }
        }
    }

    abstract fun createComparator(): Comparator<T>
}
