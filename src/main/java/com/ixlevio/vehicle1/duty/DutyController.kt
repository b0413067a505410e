/*
 * Runs a company-picker dialog for assigning and ending a vehicle's duty, with network results
 * arriving as EventBus events. assignDuty asks the service for companies, and the fetch-success
 * event fills a searchable list in the dialog and shows it. Picking a company sends the assign
 * request, remembers the company and closes the dialog. Assign and end success events load the
 * vehicle by vehicleId, set its active duty, notify the callback and toast. Events reach
 * onDutyEvents while registered, between openDialog and closeDialog, and vehicleId stays 0 until
 * setVehicleId is called.
 */
package com.ixlevio.vehicle1.duty

import adapter.CompanyAdapter
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.ixlevio.R
import com.ixlevio.vehicle1.duty.model.Company
import com.ixlevio.vehicle1.duty.model.DutyResponse
import databinding.DutyCompanyDialogBinding
import viewbinding.DriverConsignerBinding
import app.di.AppComponentHolder
import dutyapi.DutyEvent
import dutyapi.DutyHttpApiService
import extensions.registerEventBus
import extensions.unregisterEventBus
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlinx.coroutines.launch
import listener.DutyChangeListener
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtils
import vehicle.manager.VehicleFragmentDataManager

class DutyController(
    private val binding: DriverConsignerBinding, private var callback: DutyChangeListener?,
) : DefaultLifecycleObserver {

    @Inject
    lateinit var dutyHttpApiService: DutyHttpApiService

    @Inject
    lateinit var mainCoroutineDispatcher: MainCoroutineDispatcher

    private val context: Context = binding.root.context

    private var dialog: Dialog? = null
    private var dialogBinding: DutyCompanyDialogBinding? = null
    private var searchView: SearchView? = null
    private var companyAdapter: CompanyAdapter? = null
    /**
     * Sent with every assign, end and fetch request, so it must be set before those calls.
     */
    private var vehicleId: Long = 0
    /**
     * Holds the most recently launched coroutine, since each assign or end event overwrites it, so
     * onDestroy cancels only that one.
     */
    private var job: Job? = null
    /**
     * Set when the assign request is sent, before any response, and read later by the
     * assign-success handler.
     */
    private var selectedCompany: Company? = null


    /**
     * The dialog is built before injection because setupDialog uses no injected field.
     */
    init {
        setupDialog()
        AppComponentHolder.getInstance().getAppComponent().inject(this)
    }


    private fun setupSearchView() {
        searchView = dialogBinding?.searchView
        searchView?.apply {
            queryHint = this@DutyController.context.getString(R.string.search_by_company)

            setOnQueryTextListener(object : SearchView.OnQueryTextListener {

                override fun onQueryTextChange(newText: String): Boolean {
                    // The adapter is null until the first list is shown, so typing before that
                    // filters nothing.
                    companyAdapter?.filter(newText)
                    return true
                }

                override fun onQueryTextSubmit(query: String): Boolean {
                    // Returning false leaves submit to the SearchView's default handling.
                    return false
                }
            })
        }

        // Reaches the SearchView's inner text field through its id, then starts it at 10sp.
        val searchEditText = dialog?.findViewById<SearchView.SearchAutoComplete>(R.id.search_src_text)

        searchEditText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)


        searchView?.setOnQueryTextFocusChangeListener { view, hasFocus ->
            onSearchFocusChanged(searchEditText, view, hasFocus)
        }

    }

    /**
     * Applies the same 12sp, white-background styling whether focus is gained or lost.
     */
    private fun onSearchFocusChanged(
        searchEditText: SearchView.SearchAutoComplete?,
        view: View,
        hasFocus: Boolean,
    ) {
        searchEditText?.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        searchView?.setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        searchEditText?.setTextColor(
                ContextCompat.getColor(
                        context,
                        R.color.listprimary_black
                ))
    }


    private fun showCompanies(list: List<Company>) {

        // A new adapter is built for each fetched list, replacing the previous one and its filter.
        companyAdapter = CompanyAdapter(context, list) { position, company ->
            onCompanySelected(position, company)
        }

        dialogBinding?.companyListView?.adapter = companyAdapter

        // If setting the window attributes throws a NullPointerException, a generic error toast is
        // shown and the method still goes on to show the dialog.
        try {
            dialog?.window?.attributes?.windowAnimations = R.style.DialogWindowAnimation
            dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        } catch (e: NullPointerException) {

            showError(context.getString(R.string.error_message))

        }

        val activity = context as? Activity

        dialog?.let {
            // The dialog is shown only when it is not already visible and the context is a live
            // Activity, so a non-Activity context never shows it.
            if (!it.isShowing && activity != null && !activity.isFinishing) it.show()
        }
    }


    private fun onCompanySelected(position: Int, company: Company) {
        assignCompany(company)
        clearSearchQuery()
        dialog?.dismiss()
    }


    private fun showAssignSuccess() {
        ToastUtils.showToast(context.getString(R.string.duty_ass_success))
    }

    private fun showEndSuccess() {
        ToastUtils.showToast(context.getString(R.string.duty_end_success))
    }

    private fun showError(errorMessage: String?) {
        errorMessage?.let {
            ToastUtils.showToast(it)
        }
    }

    private fun assignCompany(company: Company) {
        // A company with a null id returns here, so no request is sent and selectedCompany keeps
        // its old value.
        dutyHttpApiService.assignDuty(vehicleId, company.id ?: return)
        selectedCompany = company
    }

    private fun clearSearchQuery() {
        searchView?.setQuery("", false)
        searchView?.clearFocus()
    }

    private fun setupDialog() {

        // Removes the title bar so the inflated layout fills the dialog.
        val dialog = Dialog(context).apply { requestWindowFeature(Window.FEATURE_NO_TITLE) }

        dialogBinding = DutyCompanyDialogBinding.inflate(dialog.layoutInflater)

        dialog.setContentView(dialogBinding?.root)

        dialogBinding?.closeButton?.setOnClickListener {
            dismissOnClick(dialog, it)
        }

        this.dialog = dialog
        setupSearchView()

    }

    private fun dismissOnClick(dialog: Dialog, it: View) {
        dialog.dismiss()
    }

    fun openDialog() {
        registerEventBus(this)
    }

    fun setVehicleId(vehicleId: Long) {
        this.vehicleId = vehicleId
    }

    fun closeDialog() {
        unregisterEventBus(this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Drops view and adapter references and cancels the latest job, so a pending coroutine
        // does not touch the released views.
        dialog = null
        companyAdapter = null
        searchView = null
        selectedCompany = null
        job?.cancel()
        dialogBinding = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDutyEvents(dutyEvent: DutyEvent) {
        // Dispatches on the event's message string, and messages not listed are ignored.
        when (dutyEvent.message) {

            "on_duty_assign_response_success" -> {

                // Each event gets its own scope on the main dispatcher, so the vehicle lookup can
                // be awaited without blocking.
                job = CoroutineScope(mainCoroutineDispatcher).launch {

                    val body = dutyEvent.`object` as? DutyResponse

                    if (body?.success != true) {

                        ToastUtils.showErrorToast(context.getString(R.string.cant_assign_duty))

                        return@launch
                    }

                    val vehicle = VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleId).await()

                    // If no vehicle is found, activeDuty is left alone, but the callback and toast
                    // still run.
                    vehicle?.activeDuty = selectedCompany

                    callback?.onDutyChanged(selectedCompany)

                    showAssignSuccess()

                }

            }

            "on_duty_end_response_success" -> {

                job = CoroutineScope(mainCoroutineDispatcher).launch {

                    val body = dutyEvent.`object` as? DutyResponse

                    if (body?.success != true) {

                        ToastUtils.showErrorToast(context.getString(R.string.cant_end_duty))

                        return@launch
                    }

                    // A fresh Company() is set as the active duty and passed to the callback once
                    // the duty has ended.
                    val company = Company()

                    val vehicle = VehicleFragmentDataManager.getInstance().getVehicleByIdAsync(vehicleId).await()

                    vehicle?.activeDuty = company

                    callback?.onDutyChanged(company)

                    showEndSuccess()


                }
            }

            "on_fetch_companies_success" -> {

                // The cast does not check element types, and a non-list object gives null.
                val companiesList = dutyEvent.`object` as? List<Company>

                // The list is handled only while the dialog exists and is hidden, so a fetch
                // result that arrives while it is showing is dropped.
                if (dialog?.isShowing == false) {

                    // A null or empty list shows the empty-companies toast instead of opening the
                    // dialog.
                    if (companiesList.isNullOrEmpty() || companiesList.isEmpty()) showError(
                            context.getString(
                                    R.string.empty_companies_list_error
                            )
                    )
                    else showCompanies(companiesList)

                }
            }

            "on_fetch_companies_failure",
            "on_duty_assign_response_failure",
            "on_duty_end_response_failure",
            -> {

                // Failure events carry their message as a String, and any other object shows no
                // toast.
                showError(dutyEvent.`object` as? String)

            }

          else -> return
        }


    }

    fun assignDuty() {
        // Only fetches companies, and the assignment itself is sent later from onCompanySelected.
        dutyHttpApiService.fetchCompanies(vehicleId.toLong())
    }

    fun endDuty() {
        // The result comes back as an on_duty_end event, not as a return value.
        dutyHttpApiService.endDuty(vehicleId)
    }

}
