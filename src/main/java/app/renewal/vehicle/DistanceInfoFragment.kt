package app.renewal.vehicle

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.yamme1.R
import util.ToastUtils

/**
 * The contact details of a renewal request: who to call back (a name or phone number), a subject
 * and a message. getDistanceInfo / getContactDetails give them in that order, or null (with a
 * toast) while no one to call back is entered.
 */
class DistanceInfoFragment : Fragment() {
    private var fields: List<EditText> = emptyList()

    companion object {
        fun newInstance() = DistanceInfoFragment()

        fun create() = DistanceInfoFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val layout = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        fields = listOf(R.string.renewal_contact_name, R.string.renewal_subject, R.string.renewal_message).map {
            EditText(inflater.context).apply { setHint(it) }.also { field -> layout.addView(field) }
        }
        return layout
    }

    fun getDistanceInfo(): Triple<String, String, String>? {
        val (name, subject, message) = fields.map { it.text.toString().trim() }.ifEmpty { return null }
        if (name.isEmpty()) {
            ToastUtils.showToast(R.string.renewal_enter_contact)
            return null
        }
        return Triple(name, subject, message)
    }

    fun getContactDetails() = getDistanceInfo()
}
