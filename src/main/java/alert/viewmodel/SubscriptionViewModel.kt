package alert.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.alerts.AlertsAndSubscriptionRepository
import app.alerts.FieldType
import app.data.Resource
import app.di.AppComponentHolder
import com.ixlevio.alertsAndSubscriptions.model.AlertSubscriptions
import com.ixlevio.alertsAndSubscriptions.model.FilterListDataModel
import com.ixlevio.alertsAndSubscriptions.model.RequestSuccessDataResponse
import com.ixlevio.alertsAndSubscriptions.model.Subscription
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionAlertFilter
import com.ixlevio.alertsAndSubscriptions.model.SubscriptionFieldsModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import livedata.SingleLiveEvent
import network.ApiResult
import notifications.ReminderNotification

/**
 * What the steps of creating a subscription share, scoped to nav_graph_create_subscription: the
 * alert type picked in the first step, the fields entered for it with the options of its pickers,
 * and the notifications of the recipients step.
 */
class SubscriptionViewModel : ViewModel() {

    init {
        AppComponentHolder.getInstance().getAppComponent().inject(this@SubscriptionViewModel)
    }

    lateinit var alertsAndSubscriptionRepository: AlertsAndSubscriptionRepository

    private var selectedFilter: SubscriptionAlertFilter? = null
    private var subscriptionDetails: Subscription? = null
    private var smsEnabled = false
    private val subscriptionFields = mutableListOf<SubscriptionFieldsModel>()
    private var subscriptionNotifications: List<ReminderNotification> = emptyList()
    /** For each field key, the keys of the fields whose options depend on its value. */
    private val dependentFields = HashMap<String, HashSet<String>>()
    /** The fetched options of each autocomplete id. */
    private val filterOptions = HashMap<String?, List<FilterListDataModel>>()
    private var optionValues: List<FilterListDataModel>? = null
    /** Delivered once, so a step's view coming back renders the fields it holds without a second pass. */
    private val fieldsReceived = SingleLiveEvent<Boolean>()

    fun getSelectedFilter(): SubscriptionAlertFilter? = selectedFilter

    fun setSelectedFilter(filter: SubscriptionAlertFilter?) {
        selectedFilter = filter
    }

    fun getAlertFilter(): SubscriptionAlertFilter? = selectedFilter

    /** The alert id of the subscription being edited; null while creating one. */
    fun getAlertId(): Long? = subscriptionDetails?.alertId?.toLong()

    fun getSubscriptionDetails(): Subscription? = subscriptionDetails

    /** Recipients are editable when an existing subscription is edited. */
    fun isRecipientEditable(): Boolean = subscriptionDetails != null

    fun isSmsEnabled(): Boolean = smsEnabled

    fun setSmsEnabled(enabled: Boolean) {
        smsEnabled = enabled
    }

    /** Drops what was entered for the previously picked alert type. */
    fun clearSubscriptionData() {
        selectedFilter = null
        clearSubscriptionFields()
        subscriptionNotifications = emptyList()
    }

    fun getSubscriptionFields(): MutableList<SubscriptionFieldsModel> = subscriptionFields

    fun clearSubscriptionFields() {
        subscriptionFields.clear()
        dependentFields.clear()
        filterOptions.clear()
    }

    fun getDependentFields(): HashMap<String, HashSet<String>> = dependentFields

    fun getFieldsReceived(): LiveData<Boolean> = fieldsReceived

    /** Fetches the options of the fields' pickers, then reports the fields as received. */
    suspend fun processSubscriptionFields(fields: List<SubscriptionFieldsModel>) {
        fields.filter { it.fieldType == FieldType.CLICKABLE_SPINNER.value && it.optionValues == null }
            .forEach { fetchOptions(it) }
        fieldsReceived.postValue(true)
    }

    /** Fetches the options of pickers that no one has fetched yet. */
    fun prefetchData() {
        viewModelScope.launch {
            subscriptionFields.filter { it.autoCompleteId != null && !isOptionsFetched(it.autoCompleteId) }
                .forEach { fetchOptions(it) }
        }
    }

    /** The entities of the field's autocomplete id, narrowed by the values of the fields it depends on. */
    suspend fun fetchOptions(field: SubscriptionFieldsModel): List<FilterListDataModel> {
        val conditions = HashMap<String, Any>()
        field.dependentOn?.forEach { key ->
            subscriptionFields.firstOrNull { it.fieldKey == key }?.fieldValue?.let { value ->
                conditions[key] = (value as? List<*>)?.map { (it as? FilterListDataModel)?.filterId ?: it } ?: value
            }
        }
        val result = alertsAndSubscriptionRepository.fetchSubscriptionEntityList(field.autoCompleteId, conditions)
        val options = (result as? ApiResult.Success)?.value?.end.orEmpty()
            .map { FilterListDataModel(it.id?.toInt(), it.name) }
        if (result is ApiResult.Success) filterOptions[field.autoCompleteId] = options
        return options
    }

    fun getFilterOptions(): Map<String?, List<FilterListDataModel>> = filterOptions

    fun isOptionsFetched(autoCompleteId: String?): Boolean = filterOptions.containsKey(autoCompleteId)

    /** The fixed options of the picker about to open, read by the filter search screen. */
    fun getOptionValues(): List<FilterListDataModel>? = optionValues

    fun setOptionValues(values: List<FilterListDataModel>?) {
        optionValues = values
    }

    fun getOptionName(autoCompleteId: String?, option: FilterListDataModel?): String? =
        filterOptions[autoCompleteId]?.firstOrNull { it.filterId == option?.filterId }?.filterName ?: option?.filterName

    /** The name of the option with this id among the field's own option values or its fetched options. */
    fun getSelectedName(fieldKey: String, optionId: Int?): String? {
        val field = subscriptionFields.firstOrNull { it.fieldKey == fieldKey }
        return (field?.optionValues ?: filterOptions[field?.autoCompleteId])
            ?.firstOrNull { it.filterId == optionId }?.filterName
    }

    /** Sets a picker's value; the fields depending on it lose theirs and their fetched options. */
    fun setFieldValue(fieldKey: String?, value: Any?) {
        subscriptionFields.firstOrNull { it.fieldKey == fieldKey }?.fieldValue = value
        dependentFields[fieldKey]?.forEach { key ->
            subscriptionFields.firstOrNull { it.fieldKey == key }?.let {
                it.fieldValue = null
                filterOptions.remove(it.autoCompleteId)
            }
        }
    }

    /** The first mandatory field without a value, searched on the given dispatcher. */
    suspend fun findEmptyMandatoryField(dispatcher: CoroutineDispatcher): SubscriptionFieldsModel? =
        withContext(dispatcher) {
            subscriptionFields.firstOrNull { field ->
                val value = field.fieldValue
                field.isMandatory == true &&
                    (value == null || value.toString().isBlank() || (value as? Collection<*>)?.isEmpty() == true)
            }
        }

    fun getSubscriptionNotifications(): List<ReminderNotification> = subscriptionNotifications

    fun setSubscriptionNotifications(notifications: List<ReminderNotification>) {
        subscriptionNotifications = notifications
    }

    /** With none from the backend, a new subscription starts without e-mail or SMS recipients. */
    fun getDefaultNotifications(): List<ReminderNotification> = emptyList()

    /**
     * Creates the subscription (or updates the one being edited) for the picked alert type, its
     * config being each field's value under its key; pickers send their options' ids.
     */
    fun saveSubscription(): LiveData<Resource<RequestSuccessDataResponse?>> {
        val config = subscriptionFields.associate { field ->
            field.fieldKey to (field.fieldValue as? List<*>)?.map { (it as? FilterListDataModel)?.filterId ?: it }
                .let { it ?: field.fieldValue }
        }
        return alertsAndSubscriptionRepository.subscribeAlert(
            AlertSubscriptions(
                id = subscriptionDetails?.subscriptionId,
                alertId = subscriptionDetails?.alertId ?: selectedFilter?.alertId,
                config = config,
                notifications = subscriptionNotifications
            )
        )
    }
}
