/*
 * A single-choice list of countries, each shown as "name (calling code)". Picking a row passes
 * that country to the listener and closes the dialog. The list, the preselected country and the
 * listener are set only by newInstance.
 */
package dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.ixlevio.common.model.CountryCodesModel

/** Lets the user pick the country of a phone number; the listener gets the one picked. */
class CountryCodeDialog : DialogFragment() {

    fun interface Listener {
        fun onCountrySelected(model: CountryCodesModel?)
    }

    /**
     * These are plain properties set by newInstance and not stored in the arguments. An instance
     * the system recreates starts with an empty list, no selection and no listener.
     */
    private var countries: List<CountryCodesModel> = emptyList()
    private var selected: CountryCodesModel? = null
    private var listener: Listener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // For example, a name Kenya with calling code 254 gives the label "Kenya (254)".
        val labels = countries.map { "${it.name} (${it.calling_code})" }.toTypedArray()
        return AlertDialog.Builder(requireContext())
            .setSingleChoiceItems(labels, countries.indexOf(selected)) { dialog, which ->
                listener?.onCountrySelected(countries[which])
                // Dismissed right after the callback, so one tap both reports and closes.
                dialog.dismiss()
            }
            .create()
    }

    companion object {
        fun newInstance(
            selected: CountryCodesModel?,
            countries: List<CountryCodesModel>?,
            listener: Listener
        ): CountryCodeDialog = CountryCodeDialog().also {
            it.selected = selected
            // A null list becomes empty, which shows a dialog with no rows.
            it.countries = countries.orEmpty()
            it.listener = listener
        }
    }
}
