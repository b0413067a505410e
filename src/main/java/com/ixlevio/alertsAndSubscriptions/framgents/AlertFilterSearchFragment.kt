/*
 * Lets the user pick the value of one subscription field from checkboxes that a search box
 * filters. The field is found in the shared SubscriptionViewModel by the filtering_id argument,
 * and its current value fills selected. The checkbox listeners then keep selected up to date as
 * the user ticks. Options load in a coroutine. Done writes back either the whole selection
 * (multi-select) or the first selected id through setFieldValue, then shows the parent's step
 * header again and pops back.
 */
package com.ixlevio.alertsAndSubscriptions.framgents

import alert.viewmodel.SubscriptionViewModel
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.widget.doAfterTextChanged
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.ixlevio.R
import com.ixlevio.alertsAndSubscriptions.model.FilterListDataModel
import com.ixlevio.common.base.BaseNavigationFragment
import kotlinx.coroutines.launch

/**
 * Picks the value of a subscription's picker field (arguments display_name, autocomplete_id,
 * is_multi_select, filtering_id): its own option values or the entities of its autocomplete id,
 * searched by name. Done writes the pick into the field and goes back to the fields step.
 */
class AlertFilterSearchFragment : BaseNavigationFragment() {

    private val subscriptionViewModel: SubscriptionViewModel by navGraphViewModels(R.id.nav_graph_create_subscription)
    /**
     * Picks are keyed by option id, and a null id can be a key. Insertion order is kept, so a
     * single-select Done returns the one key that was ticked.
     */
    private val selected = LinkedHashMap<Int?, FilterListDataModel>()

    override fun getScreenTitle(): String = "Alert filter search"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.alert_filter_search, container, false)

    override fun initFragment() {
        val view = requireView()
        val args = requireArguments()
        val fieldKey = args.getString("filtering_id")
        // Without the argument the picker is multi-select.
        val multiSelect = args.getBoolean("is_multi_select", true)
        val field = subscriptionViewModel.getSubscriptionFields().firstOrNull { it.fieldKey == fieldKey }
        view.findViewById<TextView>(R.id.filter_search_title).text = args.getString("display_name")
        // The field's current pick starts checked: a list of options, or one option's id.
        when (val value = field?.fieldValue) {
            is List<*> -> value.filterIsInstance<FilterListDataModel>().forEach { selected[it.filterId] = it }
            null -> {}
            else -> value.toString().toIntOrNull()?.let { selected[it] = FilterListDataModel(it) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            val autoCompleteId = args.getString("autocomplete_id")
            // Options come from the first source that is not null: the view model's option values,
            // then the cached filter options for this autocomplete id, then a fetch for the field.
            // If there is no field either, the list is empty.
            val options = subscriptionViewModel.getOptionValues()
                ?: subscriptionViewModel.getFilterOptions()[autoCompleteId]
                ?: field?.let { subscriptionViewModel.fetchOptions(it) }.orEmpty()
            showOptions(options, multiSelect)
            // The listener is attached only once options have loaded. Each query filters that
            // loaded list without regard to case, so "van" matches "Van 3".
            view.findViewById<EditText>(R.id.filter_search_et).doAfterTextChanged { query ->
                showOptions(options.filter { it.filterName.orEmpty().contains(query.toString(), ignoreCase = true) }, multiSelect)
            }
        }
        view.findViewById<View>(R.id.filter_done_btn).setOnClickListener {
            // Single select gives just the id, for example 7 for the option with id 7. With
            // nothing ticked it gives null.
            val value: Any? = if (multiSelect) selected.values.toList() else selected.keys.firstOrNull()
            subscriptionViewModel.setFieldValue(fieldKey, value)
            goBack()
        }
    }

    private fun showOptions(options: List<FilterListDataModel>, multiSelect: Boolean) {
        val container = view?.findViewById<LinearLayout>(R.id.filter_options_container) ?: return
        // All checkboxes are rebuilt on every call, and their ticks are read back from selected,
        // so picks survive a change of search text.
        container.removeAllViews()
        options.forEach { option ->
            container.addView(CheckBox(requireContext()).apply {
                text = option.filterName
                isChecked = selected.containsKey(option.filterId)
                setOnCheckedChangeListener { _, checked ->
                    if (!checked) {
                        selected.remove(option.filterId)
                    } else {
                        // A single pick replaces the previous one.
                        if (!multiSelect) selected.clear()
                        selected[option.filterId] = option
                        // The list is redrawn so that the previously ticked checkbox now shows
                        // unticked.
                        if (!multiSelect) showOptions(options, false)
                    }
                }
            })
        }
    }

    private fun goBack() {
        (requireParentFragment() as? NavHostFragment)?.requireParentFragment()
            .let { it as? CreateSubscriptionFragment }
            ?.setHeaderVisible(true)
        findNavController().popBackStack()
    }
}
