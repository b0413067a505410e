/*
 * Binds a document's non-null fields to rows and keeps their values in values, a map keyed by
 * documentFieldTypeId that survives rebinding. keepValues fills the map from fields and keeps a
 * value that was already typed. Typing updates the map through putFieldValue, while date fields
 * are set through DatePickerUtils instead. setEditable enables the inputs and shows reminder links
 * on date fields; setReminder changes their label and what onReminderClick receives.
 */
package adapters

import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.documents.DocumentFieldViewHolder
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentValueObject
import com.ixlevio.valraVex.models.ValraVex
import com.yamme1.R
import listeners.DocumentActionListener
import utils.DatePickerUtils
import utils.formatDate

/**
 * The fields of a document's form, a row each: its title (marked when mandatory) and its value,
 * typed while editable (a date, shown as the document list shows it, is picked). Every field's
 * value is kept by its field type id; a date field offers its reminder (to set, or to edit once
 * set).
 */
class DocumentFieldsAdapter(
    fields: List<DocumentDetailsFieldsWithValues?>,
    private val documentId: String?,
    private val listener: DocumentActionListener
) : RecyclerView.Adapter<DocumentFieldsAdapter.FieldViewHolder>() {

    /**
     * Null entries are dropped here; setFieldsWithValues takes a list that is already non-null.
     */
    private var fields: List<DocumentDetailsFieldsWithValues> = fields.filterNotNull()
    /**
     * Fields without a documentFieldTypeId get no entry, so their values are neither kept nor
     * returned.
     */
    private var values = HashMap<Int, DocumentValueObject>()
    private var editable = false
    private var reminder: ValraVex? = null

    init {
        keepValues()
    }

    fun getFieldsWithValues(): List<DocumentDetailsFieldsWithValues> = fields

    fun setFieldsWithValues(list: List<DocumentDetailsFieldsWithValues>) {
        fields = list
        keepValues()
        notifyDataSetChanged()
    }

    fun getValuesByFieldId(): HashMap<Int, DocumentValueObject> = values

    /** Values typed before (kept across a trip to the reminder screen). */
    fun setValues(values: HashMap<Int, DocumentValueObject>) {
        // putAll merges, so ids in the given map overwrite their entries and all other entries
        // stay.
        this.values.putAll(values)
        notifyDataSetChanged()
    }

    fun setEditable(editable: Boolean) {
        this.editable = editable
        notifyDataSetChanged()
    }

    fun setReminder(reminder: ValraVex) {
        this.reminder = reminder
        notifyDataSetChanged()
    }

    /**
     * If values[5] holds "ABC" and field 5 arrives with value "XY", the entry keeps "ABC" and
     * takes the field's new valueId, title and mandatory flag; with no entry yet, it takes "XY".
     */
    private fun keepValues() {
        fields.forEach { field ->
            field.documentFieldTypeId?.let { id ->
                values[id] = DocumentValueObject(values[id]?.value ?: field.value, field.valueId, field.title, field.mandatory)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        FieldViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_document_field, parent, false))

    override fun onBindViewHolder(holder: FieldViewHolder, position: Int) = holder.setData(fields[position])

    override fun getItemCount() = fields.size

    /**
     * inner, so each row reads the adapter's values, editable, reminder, documentId and listener
     * directly.
     */
    inner class FieldViewHolder(view: View) : DocumentFieldViewHolder(view) {
        private val title: TextView = view.findViewById(R.id.field_title_tv)
        private val value: EditText = view.findViewById(R.id.field_value_et)
        private val reminderTv: TextView = view.findViewById(R.id.field_reminder_tv)
        /**
         * Null while setData runs, so the watcher ignores the text the bind itself writes.
         */
        private var field: DocumentDetailsFieldsWithValues? = null

        init {
            value.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    val f = field ?: return
                    // Disabled inputs never write. Date fields are skipped because their shown
                    // text is the formatted date, not the stored epoch value.
                    if (value.isEnabled && f.inputType != "date") putFieldValue(values, f, s.toString())
                }
            })
            reminderTv.setOnClickListener {
                // The date field's stored value as epoch ms, or null if it is unset or not a
                // number. The reminder's id and due date are null when there is no reminder, and
                // the last argument says whether one exists.
                val date = field?.documentFieldTypeId?.let { values[it]?.value }?.toLongOrNull()
                listener.onReminderClick(documentId, reminder?.id?.toString(), date, reminder?.dueDate, reminder != null)
            }
        }

        override fun setData(t: DocumentDetailsFieldsWithValues) {
            // Detaches the row from its previous field before the text changes, so the watcher
            // can't write this bind's text into the old field's entry.
            field = null
            title.text = getDisplayTitle(t)
            value.isEnabled = editable
            // A kept value takes precedence over the field's own value.
            val text = t.documentFieldTypeId?.let { values[it]?.value } ?: t.value
            // A date (epoch ms) shows as the document list writes it and is picked, not typed.
            val isDate = t.inputType == "date"
            // A value that doesn't parse as a Long is shown unchanged.
            value.setText(if (isDate) text?.toLongOrNull()?.formatDate() ?: text else text)
            // Not focusable, so a tap reaches the click listener and opens the picker instead of a
            // keyboard.
            value.isFocusable = !isDate
            value.isFocusableInTouchMode = !isDate
            // Rows that aren't dates clear any click listener left from an earlier date bind,
            // since holders are reused.
            value.setOnClickListener(if (!isDate) null else View.OnClickListener {
                val picked = t.documentFieldTypeId?.let { values[it]?.value }?.toLongOrNull()
                // The picker opens on the stored date, or now if there is none. The row's context
                // must be a FragmentActivity, or the cast throws.
                DatePickerUtils.showDatePicker((it.context as FragmentActivity).supportFragmentManager,
                    picked ?: System.currentTimeMillis(), emptyList()) { date ->
                    putFieldValue(values, t, date.toString())
                    value.setText(date.formatDate())
                }
            })
            // Set only after setText, so the text just written isn't treated as user input.
            field = t
            // The reminder link shows only on date fields, and only while the form is editable.
            reminderTv.visibility = if (editable && t.inputType == "date") View.VISIBLE else View.GONE
            reminderTv.setText(if (reminder == null) R.string.set_reminder else R.string.edit_reminder)
        }
    }
}
