package com.ixlevio.common.customviews.powermenu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ListView
import android.widget.PopupWindow
import callback.MutableStateHolder
import powermenu.PowerMenuPlacement

/**
 * A drop-down menu of the adapter's items in a rounded, shadowed popup: a picked item goes to the
 * listener with its position, and the menu closes unless auto-dismiss is off.
 */
class CustomPowerMenu<T, E : MenuBaseAdapter<T>> private constructor(builder: Builder<T, E>) {

    private var listener: MutableStateHolder<T>? = builder.listener
    private val adapter = builder.adapter
    private val autoDismiss = builder.autoDismiss

    private val list: ListView = ListView(builder.context).apply {
        adapter = builder.adapter
        setOnItemClickListener { _, _, position, _ ->
            listener?.onItemClick(position, this@CustomPowerMenu.adapter.getItem(position))
            if (autoDismiss) dismiss()
        }
    }

    private val popup: PopupWindow = PopupWindow(list, builder.width, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
        elevation = builder.shadow
        setBackgroundDrawable(GradientDrawable().apply {
            setColor(Color.WHITE)
            cornerRadius = builder.radius
        })
        if (builder.placement != null) animationStyle = android.R.style.Animation_Dialog
    }

    val isShowing: Boolean get() = popup.isShowing

    /** The listener of a menu whose item type is not known here (a star-projected menu) is taken as it is. */
    @Suppress("UNCHECKED_CAST")
    fun setOnMenuItemClickListener(listener: MutableStateHolder<out T>?) {
        this.listener = listener as MutableStateHolder<T>?
    }

    /** Opens below the anchor, moved by the builder's offsets (none unless set). */
    fun showAsDropDown(anchor: View) {
        popup.showAsDropDown(anchor, xOffset, yOffset)
    }

    fun dismiss() {
        popup.dismiss()
    }

    // The landing's overflow menu, whose items change with the account's features and links.

    private val xOffset = builder.xOffset.toInt()
    private val yOffset = builder.yOffset.toInt()

    init {
        if (!builder.dividerVisible) list.divider = null
    }

    val items: List<T>? get() = adapter.getItemList()

    fun addItem(item: T) = adapter.addItem(item)

    fun removeItem(item: T) = adapter.removeItem(item)

    fun getItemList(): List<T> = adapter.getItemList()

    fun clearItems() = adapter.clearItems()

    fun setItems(items: List<T>) = items.forEach { adapter.addItem(it) }

    fun setOnItemClickListener(listener: MutableStateHolder<out T>?) = setOnMenuItemClickListener(listener)

    class Builder<T, E : MenuBaseAdapter<T>>(internal val context: Context, internal val adapter: E) {
        internal var width = ViewGroup.LayoutParams.WRAP_CONTENT
        internal var listener: MutableStateHolder<T>? = null
        internal var autoDismiss = true
        internal var placement: PowerMenuPlacement? = null
        internal var radius = 0f
        internal var shadow = 0f
        internal var showBackground = true

        fun addItem(item: T) = apply { adapter.addItem(item) }

        fun setWidth(width: Int) = apply { this.width = width }

        fun setOnMenuItemClickListener(listener: MutableStateHolder<T>) = apply { this.listener = listener }

        fun setAutoDismiss(autoDismiss: Boolean) = apply { this.autoDismiss = autoDismiss }

        fun setShowBackground(show: Boolean) = apply { showBackground = show }

        fun setAnimation(placement: PowerMenuPlacement) = apply { this.placement = placement }

        fun setMenuRadius(radius: Float) = apply { this.radius = radius }

        fun setMenuShadow(shadow: Float) = apply { this.shadow = shadow }

        // The overflow menu's look and place.
        internal var dividerVisible = true
        internal var xOffset = 0f
        internal var yOffset = 0f

        fun setDividerVisible(visible: Boolean) = apply { dividerVisible = visible }

        fun setPlacement(placement: PowerMenuPlacement) = setAnimation(placement)

        fun setXOffset(offset: Float) = apply { xOffset = offset }

        fun setYOffset(offset: Float) = apply { yOffset = offset }

        fun build() = CustomPowerMenu(this)
    }
}
