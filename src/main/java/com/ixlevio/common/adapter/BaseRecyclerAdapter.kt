package com.ixlevio.common.adapter

import androidx.recyclerview.widget.RecyclerView

/** A list adapter over mConfigList; setData replaces the rows and redraws them. */
abstract class BaseRecyclerAdapter<VH : RecyclerView.ViewHolder, T> : RecyclerView.Adapter<VH>() {
    // The Java adapters (ConfigAdapter) set and read the list itself.
    @JvmField
    var mConfigList: MutableList<T> = mutableListOf()

    /** A null list empties the adapter. */
    fun setData(list: List<T>?) {
        mConfigList = list?.toMutableList() ?: mutableListOf()
        notifyDataSetChanged()
    }
}
