package com.ixlevio.common.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A list loaded page by page into a BasePaginatedListAdapter. A subclass sends the request for a
 * page in loadPage (start is the number of items before it: 0, then 50...) and hands the page it
 * receives to appendReports (or appends it itself and calls onPageLoaded); the list asks for the
 * next page when it scrolls near its end and hasMorePages says one may follow.
 */
abstract class BasePaginatedViewModel<T> : ViewModel() {

    /** The start of the last page asked for. */
    protected var offset = 0
        private set

    /** The number of items in the last page received. */
    protected var loadedCount = 0
        private set

    /** True while a page is on its way. */
    private var pageRequested = false

    /** True from a first-page load until its page arrives. */
    var isRefreshing = false
        private set

    /** True while the first page loads. */
    val loading = MutableLiveData<Boolean>()

    /** True while a later page loads. */
    val spinner = MutableLiveData<Boolean>()

    /** Whether the list is empty once a page has arrived. */
    val empty = MutableLiveData<Boolean>()

    /** Set to false when a first-page load ends. */
    private val refreshDone = MutableLiveData<Boolean>()

    abstract fun getPaginatedAdapter(): BasePaginatedListAdapter<T>?

    abstract fun getPageSize(): Int

    abstract fun hasMorePages(): Boolean

    /** Sends the request for a page; isFirstCall is true for the first page. */
    abstract fun loadPage(start: Int, pageSize: Int, isFirstCall: Boolean)

    /** False once each first-page load has ended. */
    fun refreshingLiveData(): LiveData<Boolean> = refreshDone

    // The same, as the recent reports list hands it to the screen that hosts it.
    val parentNotifier: LiveData<Boolean> get() = refreshingLiveData()

    /** The number of items in the list. */
    fun getItemCount(): Int = getPaginatedAdapter()?.itemCount ?: 0

    /** Loads the list again from its first page. */
    fun loadFirstPage() {
        isRefreshing = true
        pageRequested = true
        offset = 0
        loadPage(0, getPageSize(), true)
    }

    /** Asks for the next page, unless one is on its way or hasMorePages says none follows. */
    fun loadNextPage() {
        if (!pageRequested && hasMorePages()) {
            pageRequested = true
            offset = getItemCount()
            if (offset > 0) spinner.postValue(true)
            loadPage(offset, getPageSize(), offset == 0)
        }
    }

    /** Adds a received page to the adapter. */
    fun appendReports(items: List<T>) {
        getPaginatedAdapter()?.appendPage(items)
        onPageLoaded(items.size)
    }

    /** Records that a page of count items has arrived. */
    fun onPageLoaded(count: Int) {
        loadedCount = count
        pageRequested = false
        loading.postValue(false)
        spinner.postValue(false)
        if (isRefreshing) {
            isRefreshing = false
            refreshDone.postValue(false)
        }
        empty.postValue(getItemCount() == 0)
    }

    // The vehicle list reads and clears the page request itself.
    fun isLoading() = pageRequested

    fun setLoadRequested(requested: Boolean) {
        pageRequested = requested
    }

    /** Loads the next page when the list shows one of its last items. */
    fun createScrollListener(layoutManager: LinearLayoutManager) = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            if (dy > 0 && layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 5) {
                loadNextPage()
            }
        }
    }
}
