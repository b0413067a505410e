/*
 * Builds the entry step for creating an alert subscription: it loads the field definitions for the
 * chosen alert, renders one input view per field and enables the continue button only once no
 * field blocks it. initFragment registers an observer on the view model's fields-received signal
 * and then calls initViews, which calls fetchEntityFields. That method either requests the fields
 * through filterViewModel or redraws the fields already held by subscriptionViewModel.
 * onSubscriptionResponse copies a response into subscriptionViewModel, and populateFields turns
 * the field list into views. mandatoryFieldKeys is shared by field creation, validation and
 * updateContinueButton, and an empty set is what unlocks navigation to the recipients step.
 */
package com.ixlevio.alertsAndSubscriptions.framgents

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navGraphViewModels
import com.google.android.material.timepicker.MaterialTimePicker
import com.ixlevio.R
import com.ixlevio.alertsAndSubscriptions.model.AlertFilterType
import com.ixlevio.alertsAndSubscriptions.model.FilterListDataModel
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionFieldsModel
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionResponseDataModel
import com.ixlevio.common.base.BaseNavigationFragment
import formats.DateFormats
import app.alerts.FieldType
import extensions.StringUtils
import extensions.makeVisible
import extensions.setButtonEnabled
import app.data.Resource
import alert.viewmodel.AlertInputHelper
import alert.viewmodel.SubscriptionResponseViewModel
import alert.viewmodel.SubscriptionViewModel
import config.FeatureFlags
import util.ToastUtils
import app.binding.EditTextItemBinding
import app.binding.GroupItemBinding
import app.binding.SpinnerItemBinding
import app.binding.SubscriptionEnterDetailsBinding
import java.util.Calendar
import java.util.Date
import java.util.HashSet
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CreateSubscriptionEnterDetailsFragment : BaseNavigationFragment() {

    /**
     * Cleared in onDestroyView, and every access goes through a safe call, so callbacks that
     * arrive after the view is gone do nothing.
     */
    private var binding: SubscriptionEnterDetailsBinding? = null

    /**
     * Scoped to the create-subscription nav graph, so fields, typed values and the dependency map
     * outlive this fragment's view while filter search is open. That is what lets
     * fetchEntityFields redraw from memory on return.
     */
    private val subscriptionViewModel: SubscriptionViewModel by navGraphViewModels(R.id.nav_graph_create_subscription)
    /**
     * Keys that block continuing: mandatory fields that are still empty and numeric fields whose
     * value is out of range. It is null between onDestroyView and initViews, and adds made through
     * the safe call are then dropped.
     */
    private var mandatoryFieldKeys: HashSet<String>? = null
    /**
     * Fragment-scoped, unlike subscriptionViewModel, so the response LiveData lives only as long
     * as this fragment.
     */
    private val filterViewModel: SubscriptionResponseViewModel by viewModels()

    /**
     * Handed to the continue button only while it is enabled; updateContinueButton passes null
     * when the button is disabled.
     */
    private var continueClickListener: View.OnClickListener? = null

    /**
     * Resets the blocking-key set before fetchEntityFields creates any field views, because
     * createEditTextField and applyFieldValidation write into it.
     */
    private fun initViews() {
        (requireParentFragment() as? NavHostFragment)?.requireParentFragment()
            ?.let { it as? CreateSubscriptionFragment }
            ?.setHeaderVisible(true)
        mandatoryFieldKeys = HashSet()
        continueClickListener = View.OnClickListener { validateMandatoryFieldAndContinue() }
        binding?.alertNameTv?.text =
            subscriptionViewModel.getAlertFilter()?.displayName
        binding?.continueBtn?.text = StringUtils.formatButtonText(getString(R.string.continue_text))

        fetchEntityFields()
    }

    private fun fetchEntityFields() {
        (requireParentFragment() as? NavHostFragment)?.requireParentFragment()
            ?.let { it as? CreateSubscriptionFragment }
            ?.showLoader(true)
        // Resolves the alert id by preferring the id stored in the view model and falling back to
        // the selected filter's alertId. If neither exists, the method returns below without
        // fetching.
        var alertId: Long? = null
        if (subscriptionViewModel.getAlertId() != null) {
            alertId = subscriptionViewModel.getAlertId()
        } else {
            subscriptionViewModel.getAlertFilter()?.alertId?.let {
                alertId = it.toLong()
            }
        }
        // A network fetch happens only when neither fields nor existing subscription details are
        // cached. Otherwise the cached list is redrawn, for example on return from filter search,
        // keeping values the user already typed.
        if (subscriptionViewModel.getSubscriptionFields().isEmpty() && subscriptionViewModel.getSubscriptionDetails() == null) {
            val id = alertId ?: return
            val subscriptionResponseLiveData =
                filterViewModel.getSubscriptionResponses(
                    id.toInt(),
                    subscriptionViewModel.isRecipientEditable()
                )
            // Observe only if nothing is observing this LiveData yet
            if (!subscriptionResponseLiveData.hasObservers()) {
                subscriptionResponseLiveData.observe(
                    viewLifecycleOwner,
                    Observer { entity -> onSubscriptionResponse(entity) })
            }
            // Prefetching extra data is gated behind the feature flag.
            if (FeatureFlags.current.isEnabled()) {
                subscriptionViewModel.prefetchData()
            }
        } else {
            populateFields(subscriptionViewModel.getSubscriptionFields())
        }
        // Reflects the blocking set as it stands now; the field views themselves are added later
        // by coroutines started in populateFields.
        updateContinueButton()
    }

    /**
     * Handles a subscription-response resource. It stores the SMS flag, the field list and the
     * notification settings into the shared view model, and hands the fields to
     * processSubscriptionFields.
     */
    private fun onSubscriptionResponse(
        isReceivedResource: Resource<SubscriptionResponseDataModel?>,
    ) {
        // Without a field config no fields come, so the loader goes now; a failed fetch shows why.
        if (isReceivedResource.data?.subscriptionData?.alertConfig == null) populateFields(null)
        // A resource without data shows its error message, or the generic error string when there
        // is none.
        if (isReceivedResource.data == null) {
            ToastUtils.showToast(isReceivedResource.error?.message ?: getString(R.string.error_something_went_wrong))
        }
        isReceivedResource.data?.let {
            // Kept in the view model so navigateToSelectRecipients can pass it on as
            // is_sms_enabled.
            it.subscriptionData?.smsEnabled?.let { isSmsEnabled ->
                subscriptionViewModel.setSmsEnabled(isSmsEnabled)
            }
            it.subscriptionData?.alertConfig?.let { subscriptionFields ->
                subscriptionViewModel.clearSubscriptionFields()
                subscriptionViewModel.getSubscriptionFields()
                    .addAll(subscriptionFields)
                // Processing runs on Dispatchers.Default, off the main thread, against the same
                // list instance the view model holds. Rendering is triggered elsewhere, by the
                // observer in observeReceived.
                lifecycleScope.launch(Dispatchers.Default) {
                    subscriptionViewModel.processSubscriptionFields(
                        subscriptionViewModel.getSubscriptionFields(),
                    )
                }
            }
            it.subscriptionData?.subscriptionNotification?.let { reminderNotificationFields ->
                subscriptionViewModel.setSubscriptionNotifications(
                    reminderNotificationFields
                )
            } ?: kotlin.run {
                subscriptionViewModel.setSubscriptionNotifications(
                    subscriptionViewModel.getDefaultNotifications()
                )
            }
        }
    }

    /**
     * Rebuilds the container from scratch and records reverse dependencies. For example, a field
     * "b" with dependentOn ["a"] adds "b" to dependentFields["a"]. Each field is rendered in its
     * own launchWhenStarted coroutine, so views are only added while the lifecycle is at least
     * STARTED. The parent loader is hidden even when the list is null.
     */
    private fun populateFields(subscriptionList: List<SubscriptionFieldsModel>?) {
        binding?.fieldsContainer?.removeAllViews()
        subscriptionList?.forEach { field ->
            field.dependentOn?.forEach {
                // The value is a set, so running populateFields again on the same fields does not
                // record a dependency twice.
                if (subscriptionViewModel.getDependentFields()[it] == null) {
                    subscriptionViewModel.getDependentFields()[it] = HashSet()
                }
                subscriptionViewModel.getDependentFields()[it]?.add(field.fieldKey)
            }
            lifecycleScope.launchWhenStarted {
                renderField(
                    field
                )
            }
        }
        (requireParentFragment() as? NavHostFragment)?.requireParentFragment()
            .let { it as? CreateSubscriptionFragment }
            ?.showLoader(false)
    }

    private fun renderField(field: SubscriptionFieldsModel) {
        // Fields with non-empty options render as a group, CLICKABLE_SPINNER fields render as a
        // selector row, and every other field renders as a text input.
        val view = if (!field.options.isNullOrEmpty()) {
            createGroupField(field)
        } else {
            if (field.fieldType == FieldType.CLICKABLE_SPINNER.value) {
                createSpinnerField(field)
            } else {
                createEditTextField(field)
            }
        }
        // If the view is already a child, it is removed and appended again so it ends up last in
        // the container.
        if (binding?.fieldsContainer?.indexOfChild(view) == -1) {
            binding?.fieldsContainer?.addView(view)
        } else {
            binding?.fieldsContainer?.removeView(view)
            binding?.fieldsContainer?.addView(view)
        }
    }

    /**
     * Lays out each option as a text input inside one titled group. The group takes the first
     * non-null option value only while it has no value of its own; for example, option values
     * null, 5, 7 give the group 5.
     */
    private fun createGroupField(field: SubscriptionFieldsModel): View {
        val groupItem = GroupItemBinding.inflate(layoutInflater)
        groupItem.titleTv.text = field.displayName
        field.options?.onEach { editField ->
            if (field.fieldValue == null) {
                field.fieldValue = editField.fieldValue
            }
            groupItem.optionsLayout.addView(createEditTextField(editField, field))
        }
        return groupItem.root
    }

    private fun createEditTextField(
        field: SubscriptionFieldsModel,
        parentField: SubscriptionFieldsModel? = null,
    ): View {
        val editTextItem: EditTextItemBinding =
            EditTextItemBinding.inflate(layoutInflater)
        // Options inside a group get zero width and weight 1, so they share the row width equally.
        parentField?.let {
            editTextItem.root.layoutParams = LinearLayoutCompat.LayoutParams(
                0,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                1.0f
            )
        }
        editTextItem.inputLayoutTil.makeVisible()
        editTextItem.inputLayoutTil.hint = field.displayName

        with(AlertInputHelper) { editTextItem.inputEt.applyInputType(field.fieldType) }

        // A mandatory key is added unconditionally; only applyFieldValidation removes it, when the
        // text is non-empty and in range.
        if (field.isMandatory == true) {
            mandatoryFieldKeys?.add(field.fieldKey)
        }
        // A prefilled value is validated right away, which can unblock the field before the user
        // types anything.
        field.fieldValue?.let {
            editTextItem.inputEt.setText(it.toString())
            applyFieldValidation(editTextItem, field)
        }
        addInputWatcher(editTextItem, field, parentField)
        // Time fields are not focusable in touch mode, so a tap opens the picker instead of the
        // keyboard.
        if (field.fieldType == FieldType.TIME.value) {
            editTextItem.inputEt.setOnClickListener { showTimePicker(editTextItem.inputEt) }
            editTextItem.inputEt.isFocusableInTouchMode = false
        }
        updateContinueButton()
        return editTextItem.root
    }

    /**
     * A tappable row showing the current selection. A tap stores the field's optionValues in the
     * view model and then opens filter search for the field.
     */
    private fun createSpinnerField(field: SubscriptionFieldsModel): View =
        SpinnerItemBinding.inflate(layoutInflater).run {
            fieldTitleTv.text = String.format(getString(R.string.select_entity), field.displayName)
            spinnerSelectedTv.text = getFieldDisplayValue(field)
            root.setOnClickListener {
                subscriptionViewModel.setOptionValues(field.optionValues)
                openFilterSearch(field)
            }
            root
        }

    /**
     * Builds the summary text for a selector. For a multi-select list: "all" when the selection
     * count equals the cached option count (3 of 3), or when options were fetched but the cache is
     * empty or not a collection. Otherwise an empty list shows "please select", one item shows its
     * option name, and several show the display name with the count. A non-list value is parsed as
     * an Int for getSelectedName, giving null when it is not numeric.
     */
    private fun getFieldDisplayValue(field: SubscriptionFieldsModel): String? {
        return field.fieldValue?.let {
            if (field.multipleAllowed == true && it is List<*>) {
                @Suppress("UNCHECKED_CAST")
                if (it.size == (subscriptionViewModel.getFilterOptions()[field.autoCompleteId] as? Collection<FilterListDataModel>)?.size
                ) {
                    getString(R.string.all_text)
                } else if (subscriptionViewModel.isOptionsFetched(
                        field.autoCompleteId
                    ) && (subscriptionViewModel.getFilterOptions()[field.autoCompleteId] as? Collection<FilterListDataModel>)?.isEmpty() != false
                ) {
                    getString(R.string.all_text)
                } else {
                    @Suppress("UNCHECKED_CAST")
                    val selectedItem = it as List<FilterListDataModel>
                    if (selectedItem.isEmpty()) {
                        getString(R.string.please_select)
                    } else if (selectedItem.size == 1) {
                        subscriptionViewModel.getOptionName(field.autoCompleteId, selectedItem.firstOrNull())
                    } else {
                        String.format(
                            getString(R.string.str_braces),
                            field.displayName,
                            selectedItem.size
                        )
                    }
                }
            } else {
                subscriptionViewModel.getSelectedName(
                    field.fieldKey,
                    it.toString().toIntOrNull()
                )
            }
        } ?: kotlin.run {
            getString(R.string.please_select)
        }
    }

    /**
     * Redraws all fields whenever the view model reports that fields were received. The observer
     * is bound to viewLifecycleOwner, so it is removed with the view, and the hasObservers guard
     * only stops a second live registration.
     */
    private fun observeReceived() {
        val fieldsReceivedLiveData = subscriptionViewModel.getFieldsReceived()
        // Observe only if nothing is observing this LiveData yet
        if (!fieldsReceivedLiveData.hasObservers()) {
            fieldsReceivedLiveData.observe(viewLifecycleOwner, Observer { isReceived ->
                if (isReceived) {
                    populateFields(
                        subscriptionViewModel.getSubscriptionFields()
                    )
                }
            })
        }
    }

    /**
     * Writes every edit back into the field model as a String, so the model reflects typed text
     * even when it started with a non-string value.
     */
    private fun addInputWatcher(
        editTextItem: EditTextItemBinding,
        field: SubscriptionFieldsModel,
        parentField: SubscriptionFieldsModel? = null,
    ) {
        editTextItem.inputEt.addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                field.fieldValue = s.toString()

                // An optional option of a mandatory group also fills the group's value
                if (field.isMandatory == null || field.isMandatory == false) {
                    if (parentField?.isMandatory == true) {
                        parentField.fieldValue = s.toString()
                    }
                }
                // Each change revalidates, which updates the blocking set and the continue button.
                applyFieldValidation(editTextItem, field)
            }
        })
    }

    /**
     * Passes the field's identity and mode to filter search. Multi-select defaults to true when
     * the field leaves it unspecified. The parent header is hidden while search is shown, and
     * initViews shows it again when this view is recreated.
     */
    private fun openFilterSearch(field: SubscriptionFieldsModel) {
        if (parentFragmentManager.fragments
                .isNotEmpty()
        ) {
            Bundle().apply {
                putString("display_name", field.displayName)
                putString("autocomplete_id", field.autoCompleteId)
                putSerializable("filter_type", AlertFilterType.ALERT_SUBSCRIPTION_ENTITY)
                putBoolean("is_multi_select", field.multipleAllowed ?: true)
                putString("filtering_id", field.fieldKey)
            }.also {
                navigateTo(
                    R.id.action_createSubscriptionEnterDetailsFragment_to_alertFilterSearchFragment,
                    it
                )
            }
            (requireParentFragment() as? NavHostFragment)?.requireParentFragment()
                .let { it as? CreateSubscriptionFragment }
                ?.setHeaderVisible(false)
        }
    }

    /**
     * The calendar starts at the current date and time, and only the hour and minute are replaced
     * before formatting with the app's time format into the field. That text change fires the
     * field's watcher.
     */
    private fun showTimePicker(editText: EditText) {
        val calendar: Calendar = Calendar.getInstance()
        val materialTimePicker = MaterialTimePicker.Builder().build()
        materialTimePicker.addOnPositiveButtonClickListener {
            calendar.set(
                Calendar.HOUR_OF_DAY, materialTimePicker.hour
            )
            calendar.set(
                Calendar.MINUTE, materialTimePicker.minute
            )
            editText.setText(DateFormats.timeFormat().format(Date(calendar.timeInMillis)))
        }
        materialTimePicker.show(
            childFragmentManager,
            materialTimePicker.toString()
        )
    }

    /**
     * Only inputs whose type is exactly TYPE_CLASS_NUMBER are range-checked; a type that adds
     * flags to it fails this equality. An out-of-range value blocks continuing even for an
     * optional field; for example, min 1 and max 10 with "12" shows fieldError and adds the key.
     * Otherwise the error is cleared, and the key stays only when a mandatory field is empty.
     */
    private fun applyFieldValidation(
        editTextItem: EditTextItemBinding,
        field: SubscriptionFieldsModel,
    ) {
        if (editTextItem.inputEt.inputType == InputType.TYPE_CLASS_NUMBER && !AlertInputHelper.isValidNumberInRange(
                editTextItem.inputEt.text.toString(),
                field.minimumAllowedValue, field.maximumAllowedValue
            )
        ) {
            editTextItem.inputLayoutTil.error = field.fieldError
            mandatoryFieldKeys?.add(field.fieldKey)
            updateContinueButton()
        } else {
            editTextItem.inputLayoutTil.error = null
            if (editTextItem.inputEt.text.toString().isEmpty() && field.isMandatory == true) {
                mandatoryFieldKeys?.add(field.fieldKey)
            } else {
                mandatoryFieldKeys?.remove(field.fieldKey)
            }
            updateContinueButton()
        }
    }

    /**
     * Enabled, with the click listener attached, only when no key is blocking.
     */
    private fun updateContinueButton() {
        if (mandatoryFieldKeys?.isNotEmpty() == true) {
            binding?.continueBtn?.setButtonEnabled(false, null)
        } else {
            binding?.continueBtn?.setButtonEnabled(true, continueClickListener)
        }
    }

    /**
     * A second check on Dispatchers.Default, run by the view model over its field list. It names
     * the first empty mandatory field in a toast, or moves on to recipients when none is found.
     */
    private fun validateMandatoryFieldAndContinue() {
        lifecycleScope.launchWhenStarted {
            val mandatoryField =
                subscriptionViewModel.findEmptyMandatoryField(Dispatchers.Default)
            if (mandatoryField != null) ToastUtils.showToast(
                String.format(getString(R.string.please_enter), mandatoryField.displayName)
            )
            else {
                navigateToSelectRecipients()
            }
        }
    }

    /**
     * Advances the parent's step state and shows its header, then passes the recipient-editability
     * and SMS flags to the recipients step. It does nothing when the parent fragment manager holds
     * no fragments.
     */
    private fun navigateToSelectRecipients() {
        if (parentFragmentManager.fragments
                .isNotEmpty()
        ) {
            (requireParentFragment() as? NavHostFragment)?.requireParentFragment().let {
                (it as? CreateSubscriptionFragment)
            }?.apply {
                moveToNextStep()
                setHeaderVisible(true)
            }
            val bundle = Bundle().apply {
                putBoolean(
                    "is_select_recipient_editable",
                    subscriptionViewModel.isRecipientEditable()
                )
                putBoolean(
                    "is_sms_enabled",
                    subscriptionViewModel.isSmsEnabled()
                )
            }
            navigateTo(
                R.id.action_createSubscriptionEnterDetailsFragment_to_createSubscriptionSelectRecipientsFragment,
                bundle
            )
        }
    }

    /**
     * Registers the fields-received observer before initViews starts fetching, so a signal
     * produced by that fetch has an observer in place.
     */
    override fun initFragment() {
        setActivityTitle(
            (requireParentFragment() as? NavHostFragment)?.requireParentFragment()
                .let { it as? CreateSubscriptionFragment }
                ?.getToolbarTitle()
        )
        observeReceived()
        initViews()
    }

    override fun getScreenTitle(): String {
        return "Create subscription enter details"
    }

    /**
     * Drops view-bound references; the blocking set and click listener are rebuilt by initViews
     * when the view returns.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        mandatoryFieldKeys = null
        continueClickListener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated with the fragment's own layoutInflater, without a parent, so no layout
        // parameters come from the container.
        binding = SubscriptionEnterDetailsBinding.inflate(layoutInflater)
        return binding?.root
    }

}
