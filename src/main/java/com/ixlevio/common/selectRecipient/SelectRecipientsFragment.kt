/*
 * Builds one row per channel from the "item_recipient" layout and keeps every row in the rows
 * list, which is what collectNotifications reads back. Each row carries two tags: the row's tag
 * holds the saved entry's id, and the checkbox's tag holds the channel string. Any change to a
 * checkbox or an address field calls updateSaveEnabled, which recollects the rows. The host is
 * looked up again on every use of callback, so a listener that fires later talks to whichever host
 * is found at that moment.
 */
package com.ixlevio.common.selectRecipient

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.ixlevio.R
import com.ixlevio.common.base.BaseNavigationFragment
import extensions.setVisible
import notifications.ReminderNotification
import notifications.ReminderNotificationsCallback

/**
 * The recipients step of a flow (a service schedule, an alert subscription): a row per channel,
 * e-mail and (unless the "is_sms_enabled" argument is false) SMS, with its addresses. It starts
 * from the host's recipients and hands the picked ones back through the host, the first parent
 * fragment or else the activity that implements ReminderNotificationsCallback.
 */
class SelectRecipientsFragment : BaseNavigationFragment() {

    private val rows = arrayListOf<View>()

    /**
     * Walks up the parent fragments and returns the nearest one that implements the callback, then
     * falls back to the activity, and otherwise gives null.
     */
    private val callback: ReminderNotificationsCallback?
        get() = generateSequence(parentFragment) { it.parentFragment }
            .filterIsInstance<ReminderNotificationsCallback>().firstOrNull()
            ?: activity as? ReminderNotificationsCallback

    override fun getScreenTitle(): String = "Select recipients"

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_select_recipients, container, false)

    override fun initViews3() {
        val view = requireView()
        // The host is read once to build the rows. The click and text listeners below call
        // callback again when they fire.
        val host = callback
        view.findViewById<TextView>(R.id.recipients_note_tv).apply {
            text = host?.getNoteText()
            setVisible(!text.isNullOrEmpty())
        }
        val container = view.findViewById<LinearLayout>(R.id.recipients_container)
        // Clearing both the container and rows lets initViews3 run again without duplicate rows;
        // the two must stay in step, since rows is what gets collected.
        container.removeAllViews()
        rows.clear()
        // A missing argument defaults to true, so SMS is dropped only when the argument is
        // explicitly false.
        val channels = if (arguments?.getBoolean("is_sms_enabled", true) == false) listOf(EMAIL) else listOf(EMAIL, SMS)
        channels.forEach { channel -> rows.add(addRow(container, channel, host)) }
        view.findViewById<Button>(R.id.recipients_save_btn).apply {
            host?.getSaveButtonText()?.let { text = it }
            setOnClickListener { callback?.onSaveClicked(collectNotifications()) }
        }
        host?.setStepperEnabled(true)
        // Runs after the rows are added, because the enabled state depends on collecting them.
        updateSaveEnabled()
    }

    private fun addRow(container: LinearLayout, channel: String, host: ReminderNotificationsCallback?): View {
        val row = layoutInflater.inflate(R.layout.item_recipient, container, false)
        // Only the host's first entry for this channel is used; later entries with the same
        // channel are ignored.
        val saved = host?.getNotifications()?.firstOrNull { it.channel == channel }
        val check = row.findViewById<CheckBox>(R.id.recipient_channel_cb)
        val input = row.findViewById<EditText>(R.id.recipient_value_et)
        // Null for a channel with no saved entry; collectNotifications reads it back as the
        // entry's id.
        row.tag = saved?.id
        check.tag = channel
        check.text = getString(if (channel == EMAIL) R.string.recipient_channel_email else R.string.recipient_channel_sms)
        input.hint = getString(if (channel == EMAIL) R.string.email_addresses_hint else R.string.recipient_phone_numbers_hint)
        input.setText(saved?.value)
        // Not selectable: the box only shows whether the channel has addresses.
        val selectable = host?.isSelectable() == true
        check.isEnabled = selectable
        // When selectable, a saved entry checks the box even if its value is blank. Otherwise only
        // non-blank text does: a saved value of " " leaves it unchecked.
        check.isChecked = if (selectable) saved != null else !saved?.value.isNullOrBlank()
        check.setOnCheckedChangeListener { _, _ -> updateSaveEnabled() }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                // Setting isChecked here also fires the checked-change listener when the state
                // flips, so updateSaveEnabled can run twice for one edit.
                if (!selectable) check.isChecked = !s.isNullOrBlank()
                updateSaveEnabled()
            }
        })
        container.addView(row)
        return row
    }

    /** The channels switched on, each with its addresses (spaces dropped). */
    private fun collectNotifications(): ArrayList<ReminderNotification> {
        val notifications = arrayListOf<ReminderNotification>()
        rows.forEach { row ->
            val check = row.findViewById<CheckBox>(R.id.recipient_channel_cb)
            // An unchecked row is skipped even if it holds addresses. A checked row with an empty
            // field still adds an entry whose value is "".
            if (!check.isChecked) return@forEach
            val value = row.findViewById<EditText>(R.id.recipient_value_et).text.toString()
                .split(",").map { it.trim() }.filter { it.isNotEmpty() }.joinToString(",")
            notifications.add(ReminderNotification(row.tag as? Int, check.tag as String, value))
        }
        return notifications
    }

    private fun updateSaveEnabled() {
        // Does nothing once the view is gone. Otherwise it enables saving when the host allows it
        // or when at least one channel is checked.
        view?.findViewById<Button>(R.id.recipients_save_btn)?.isEnabled =
            callback?.isSaveEnabled() == true || collectNotifications().isNotEmpty()
    }

    /** Hands the recipients entered so far back to the host as the user leaves the step. */
    fun onNavigateBack() {
        // The host gets the recipients first, so it already holds them when it handles the step
        // closing.
        callback?.updateNotifications(collectNotifications())
        callback?.onStepperClosed()
    }

    private companion object {
        const val EMAIL = "email"
        const val SMS = "sms"
    }
}
