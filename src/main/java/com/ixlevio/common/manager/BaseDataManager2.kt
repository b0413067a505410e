package com.ixlevio.common.manager

import com.ixlevio.common.base.BaseItem
import extensions.unregisterEventBus
import kotlinx.coroutines.launch

/**
 * A manager that caches items by their unique id. Subclasses fill the cache from their fetches
 * and refresh it with makeFetchFreshDataCall.
 */
abstract class BaseDataManager2<T : BaseItem> : ManagerDependency() {
    private val dataMap = LinkedHashMap<String, T>()

    /** A copy of the cached items, in the order they were stored. */
    val allData: List<T>
        get() = synchronized(dataMap) { ArrayList(dataMap.values) }

    fun getDataObject(uniqueId: String?): T? = synchronized(dataMap) { dataMap[uniqueId] }

    /** Replaces the whole cache with these items. */
    open fun updateAllData(dataObjects: Collection<T?>) {
        synchronized(dataMap) {
            dataMap.clear()
            updateData(dataObjects)
        }
    }

    /** Adds or replaces each item under its unique id; null items are skipped. */
    fun updateData(dataObjects: Collection<T?>?) {
        synchronized(dataMap) {
            dataObjects?.forEach { item -> item?.let { dataMap[it.uniqueId] = it } }
        }
    }

    fun updateData(dataObject: T?) {
        updateData(listOf(dataObject))
    }

    /** Called once a batch fetch is stored: tells the screens to refresh. */
    open fun onDataFetched() {
        postRefreshedUpdate()
    }

    /** Posts the manager's refresh notice; none by default. */
    open fun postRefreshedUpdate() {}

    /** Fetches fresh copies of the items with these ids. */
    abstract suspend fun makeFetchFreshDataCall(keys: Collection<String?>?)

    /** The ids that are numbers, as numbers. */
    fun getIdInLong(keys: Collection<String?>): List<Long> = keys.mapNotNull { it?.toLongOrNull() }

    // The ids as strings (TaltaZoDataManager's batch fetch), and a fresh fetch of one item
    fun getIdsInString(keys: Collection<String?>?): List<String> = keys.orEmpty().filterNotNull()

    /** Fetches a fresh copy of the item with this id. */
    open fun postForDataCheck(dataId: String?) {
        kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.Dispatchers.IO).launch { makeFetchFreshDataCall(listOf(dataId)) }
    }

    /** The cached item with this id; subclasses may also start a fetch of it. */
    abstract fun getAndFetch(uniqueId: String): T?

    /** Empties the cache and marks the manager not initialised. */
    open fun destroyManager() {
        synchronized(dataMap) { dataMap.clear() }
        setInitialised(false)
    }

    fun unRegisterEventBus() = unregisterEventBus(this)
}
