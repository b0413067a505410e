package com.ixlevio.common.customviews.powermenu

import android.widget.BaseAdapter

/** The items of a CustomPowerMenu, in the order they were added; a subclass draws each. */
abstract class MenuBaseAdapter<T> : BaseAdapter() {
    private val items = mutableListOf<T>()

    fun addItem(item: T) {
        items.add(item)
        notifyDataSetChanged()
    }

    // The landing's overflow menu drops and replaces its items.

    fun getItemList(): List<T> = items

    fun removeItem(item: T) {
        items.remove(item)
        notifyDataSetChanged()
    }

    fun clearItems() {
        items.clear()
        notifyDataSetChanged()
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): T = items[position]

    override fun getItemId(position: Int): Long = position.toLong()
}
