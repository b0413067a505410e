/*
 * Shows and edits one document's reminder date, then hands the result back through the
 * activity-scoped detailsReminder before popping the back stack. initViews3 reads the arguments,
 * picks the starting date and wires the date label, the delete button and the save button.
 * showDate keeps dueDate and the date label in step, so each save uses the last date shown. Which
 * save path runs depends on which ids parse: with both ids the fragment's own view model updates
 * the reminder, with a document id alone detailsReminder creates it, and with neither the reminder
 * is only handed back.
 */
package com.ixlevio.documents.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.ixlevio.common.base.BaseNavigationFragment
import com.ixlevio.documents.models.Document
import com.ixlevio.valraVex.models.ValraVex
import com.yamme1.R
import extensions.setVisible
import util.ToastUtils.showToast
import utils.DatePickerUtils
import utils.formatDate
import valravex.ValraVexViewModel
import app.document.viewmodel.ValraVexViewModel as DocumentReminderViewModel

/**
 * A document's reminder, opened by a date field's "Set reminder" / "Edit reminder"
 * (ReminderArgsBuilder's arguments): its date, picked with the app's date picker, saved or deleted.
 * A saved document's reminder is created, updated or deleted here at once; one of a document not
 * created yet waits in the details' reminder (the activity's DocumentReminderViewModel), which
 * DocumentDetailsFragment saves with the document.
 */
class ValraVexFragment : BaseNavigationFragment() {

    private val detailsReminder: DocumentReminderViewModel by activityViewModels()
    private val viewModel: ValraVexViewModel by viewModels()
    /**
     * Starts at the current time and is overwritten by each showDate call; every save path reads
     * it.
     */
    private var dueDate: Long = System.currentTimeMillis()

    override fun getScreenTitle(): String = "Document Reminder Fragment"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_document_reminder, container, false)

    override fun initViews3() {
        val args = requireArguments()
        val isEdit = args.getBoolean("is_edit")
        // The ids arrive as strings; a missing or non-numeric one becomes null, which changes the
        // save path taken below.
        val documentId = args.getString(Document.DOCUMENT_ID)?.toIntOrNull()
        val reminderId = args.getString("reminder_id")?.toIntOrNull()
        setActivityTitle(getString(if (isEdit) R.string.edit_reminder else R.string.set_reminder))
        requireView().findViewById<TextView>(R.id.reminder_document_tv).text =
            listOfNotNull(args.getString(Document.TEMPLATE_NAME), args.getString(Document.ENTITY_VALUE)).joinToString(" ")
        val dateTv = requireView().findViewById<TextView>(R.id.reminder_date_tv)
        // A new reminder starts at the field's date, a reminder being edited at its own.
        showDate(
            when {
                // due_date wins over expiry_date; with neither key, the current time stands.
                args.containsKey("due_date") -> args.getLong("due_date")
                args.containsKey("expiry_date") -> args.getLong("expiry_date")
                else -> dueDate
            }
        )
        dateTv.setOnClickListener {
            // The picker opens on the date last shown, and its pick goes through showDate.
            DatePickerUtils.showDatePicker(requireActivity().supportFragmentManager, dueDate, emptyList()) { showDate(it) }
        }
        // Both ids must parse for this to be true; a document id alone still counts as unsaved
        // here.
        val saved = documentId != null && reminderId != null
        if (saved) {
            // A fetched reminder replaces the view model's copy, and its date, when present,
            // replaces the date taken from the arguments.
            viewModel.fetchValraVex(reminderId!!, documentId!!).observe(viewLifecycleOwner) { result ->
                result.data?.let { viewModel.reminder = it; it.dueDate?.let { date -> showDate(date) } }
                result.error?.let { showToast(it.message) }
            }
        }
        requireView().findViewById<View>(R.id.reminder_delete_button).apply {
            setVisible(isEdit)
            setOnClickListener {
                if (saved) {
                    // When deleteReminder returns null, nothing is observed and the screen stays
                    // open.
                    viewModel.deleteReminder()?.observe(viewLifecycleOwner) { result ->
                        result.data?.let { done(null) }
                        result.error?.let { showToast(it.message) }
                    }
                } else {
                    done(null)
                }
            }
        }
        requireView().findViewById<View>(R.id.reminder_save_button).setOnClickListener {
            when {
                // Until the fetch has filled viewModel.reminder, tapping save here does nothing.
                saved -> viewModel.reminder?.let { reminder ->
                    reminder.dueDate = dueDate
                    viewModel.updateValraVex()?.observe(viewLifecycleOwner) { result ->
                        result.data?.let { done(it) }
                        result.error?.let { showToast(it.message) }
                    }
                }

                // A document that exists but has no reminder id gets its reminder created through
                // detailsReminder.
                documentId != null -> {
                    // Stored before the call; a failed result clears it again.
                    detailsReminder.reminder = ValraVex(documentId = documentId, dueDate = dueDate)
                    detailsReminder.observeReminder(documentId)?.observe(viewLifecycleOwner) { result ->
                        result.data?.let { done(it) }
                        result.error?.let { detailsReminder.reminder = null; showToast(it.message) }
                    }
                }

                else -> done((detailsReminder.reminder ?: ValraVex()).apply { dueDate = this@ValraVexFragment.dueDate })
            }
        }
    }

    private fun showDate(date: Long) {
        dueDate = date
        // With no view, the date is still stored in dueDate.
        view?.findViewById<TextView>(R.id.reminder_date_tv)?.text = getString(R.string.reminder_date_value, date.formatDate())
    }

    /** Back to the document, whose date field then offers to set (none) or edit this reminder. */
    private fun done(reminder: ValraVex?) {
        // Set before popping, so the document screen finds the result when it shows again.
        detailsReminder.reminder = reminder
        findNavController().popBackStack()
    }
}
