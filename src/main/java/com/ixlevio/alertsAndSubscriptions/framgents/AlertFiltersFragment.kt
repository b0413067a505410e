/*
 * Shows each filter of an alert list as a heading with a checkbox for each of its options, loaded
 * per filter through AlertFiltersViewModel, which is shared across the activity. The list is
 * redrawn each time filterLoading emits. Ticks are stored in selectedFilterIds by filter key.
 * Apply copies the non-empty id lists into requestParams, removes the keys whose lists are empty,
 * copies requestParams into savedParams and goes back.
 */
package com.ixlevio.alertsAndSubscriptions.framgents

import alert.viewmodel.AlertFiltersViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import com.ixlevio.common.base.BaseNavigationFragment
import com.yamme1.R

/**
 * The filters of an alert type's list: each filter with its options to tick. Apply keeps the ticked
 * options as the list's filters and goes back to the list, which loads again with them.
 */
class AlertFiltersFragment : BaseNavigationFragment() {

    private val filtersViewModel by activityViewModels<AlertFiltersViewModel>()
    /**
     * The scrolling column the filters are drawn into. It is set in onCreateView and read by
     * showFilters.
     */
    private var container: LinearLayout? = null

    override fun getScreenTitle(): String = "Alert filters fragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val content = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        this.container = content
        return LinearLayout(requireContext()).apply {
            orientation = LinearLayout.VERTICAL
            // A height of 0 with a weight of 1 gives the scroll view all the space above the Apply
            // button.
            addView(ScrollView(context).apply { addView(content) }, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
            addView(Button(context).apply {
                setText(R.string.apply_filters)
                setOnClickListener { applyFilters() }
            })
        }
    }

    override fun initViews3() {
        filtersViewModel.filterLoading.observe(viewLifecycleOwner) { showFilters() }
        filtersViewModel.loadAlertFilters()
    }

    private fun showFilters() {
        val content = container ?: return
        content.removeAllViews()
        filtersViewModel.currentFilters?.filters?.forEach { filter ->
            val key = filter.key ?: return@forEach
            content.addView(TextView(requireContext()).apply { text = filter.displayName })
            filtersViewModel.fetchFilterList(key) { options ->
                options.data?.filterList?.forEach { option ->
                    content.addView(CheckBox(requireContext()).apply {
                        text = option.filterName
                        // Ids are compared as Long, so an option whose Int id is 5 matches a
                        // stored 5L.
                        isChecked = filtersViewModel.selectedFilterIds[key]?.contains(option.filterId?.toLong()) == true
                        setOnCheckedChangeListener { _, checked ->
                            val ids = filtersViewModel.selectedFilterIds.getOrPut(key) { arrayListOf() }
                            option.filterId?.toLong()?.let { if (checked) ids.add(it) else ids.remove(it) }
                        }
                    })
                }
            }
        }
    }

    private fun applyFilters() {
        filtersViewModel.selectedFilterIds.forEach { (key, ids) ->
            if (ids.isEmpty()) filtersViewModel.requestParams.remove(key) else filtersViewModel.requestParams[key] = ArrayList(ids)
        }
        filtersViewModel.savedParams.clear()
        filtersViewModel.savedParams.putAll(filtersViewModel.requestParams)
        handleBack()
    }
}
