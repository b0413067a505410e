package com.ixlevio.sensor.viewmodels

import androidx.recyclerview.widget.GridLayoutManager

/** Two sensors a row; with an odd count the last sensor takes the whole row. */
class SensorSpanSizeLookup(private val itemCount: Int) : GridLayoutManager.SpanSizeLookup() {
    override fun getSpanSize(position: Int): Int =
        if (itemCount % 2 == 1 && position == itemCount - 1) 2 else 1
}
