package app.documents

import android.view.View
import viewholder.BaseViewHolder
import com.ixlevio.documents.models.DocumentDetailsFieldsWithValues
import com.ixlevio.documents.models.DocumentValueObject
import com.yamme1.R
import extensions.getString

abstract class DocumentFieldViewHolder(view: View) : BaseViewHolder<DocumentDetailsFieldsWithValues>(view) {

    /**
     * @param documentFieldValues Hashmap of documentFieldTypeId and Field Value
     * @param docDetailField New DocDetailField to be added
     * @param value New Field Value
     * Add/Replace Field Entry in given documentFieldValues Map
     **/
    fun putFieldValue(
        documentFieldValues: HashMap<Int, DocumentValueObject>,
        docDetailField: DocumentDetailsFieldsWithValues,
        value: String
    ) {
        // A field without documentFieldTypeId is skipped because the map is keyed by that id. An
        // existing entry for the same id is replaced.
        docDetailField.documentFieldTypeId?.let { id ->
            documentFieldValues[id] = DocumentValueObject(
                value = value,
                valueId = docDetailField.valueId,
                fieldTitle = docDetailField.title,
                mandatory = docDetailField.mandatory,
            )
        }
    }

    /**
     * Add (*) mark to Field Title if mandatory is true
     */
    fun getDisplayTitle(t: DocumentDetailsFieldsWithValues): String {
        // Only an explicit true adds the mark; null or false returns the title unchanged. The
        // asterisk string is used as a format pattern around the title.
        return if (t.mandatory == true) getString(R.string.str_asterisk).format(t.title) else t.title
    }

    override fun setListeners() {

    }
}
