package com.ixlevio.common.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatAutoCompleteTextView

/** A search box whose suggestions can be shown before anything is typed. */
class LocoAutoCompleteTextView(context: Context, attrs: AttributeSet? = null) : AppCompatAutoCompleteTextView(context, attrs) {
    override fun enoughToFilter(): Boolean = true

    fun showSuggestions() {
        if (adapter != null && windowToken != null) showDropDown()
    }
}
