package com.ixlevio.common.manager

import com.ixlevio.common.base.BaseItem
import extensions.unregisterEventBus

/** A manager of items of type T that the app starts once and destroys on logout. */
abstract class BaseDataManager<T> : ManagerDependency() {

    /** The item with this id as held now; subclasses may also start a fetch of it. */
    abstract fun getAndFetch(uniqueId: String): T?

    /** Stops the manager's work; subclasses cancel theirs and call super. */
    open fun destroyManager() {
        setInitialised(false)
    }

    fun unRegisterEventBus() = unregisterEventBus(this)

    // The items held, by their unique id (BaseItem), as the data managers store and read them.
    val myDataMap = LinkedHashMap<String, T>()

    /** A copy of the items held, in the order they were stored. */
    val allData: List<T>
        get() = synchronized(myDataMap) { ArrayList(myDataMap.values) }

    fun getDataObject(uniqueId: String?): T? = synchronized(myDataMap) { myDataMap[uniqueId] }

    /** Replaces all the items held with these. */
    open fun updateAllData(dataObjects: Collection<T?>) {
        synchronized(myDataMap) {
            myDataMap.clear()
            updateData(dataObjects)
        }
    }

    /** Adds or replaces each item under its unique id; null items and items without one are skipped. */
    fun updateData(dataObjects: Collection<T?>?) {
        synchronized(myDataMap) {
            dataObjects?.forEach { item -> (item as? BaseItem)?.let { myDataMap[it.uniqueId] = item } }
        }
    }

    fun updateData(dataObject: T?) {
        updateData(listOf(dataObject))
    }
}
