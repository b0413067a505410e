/*
 * Binds each language to a RadioButton row and keeps the current choice in selected. A tap
 * replaces selected, rebinds every row so that only the matching code stays checked, then calls
 * onLanguageSelected. setOnboardingMode only changes the text size and rebinds.
 */
package language

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RadioButton
import androidx.recyclerview.widget.RecyclerView
import com.ixlevio.language.model.LanguageResponseModel
import com.yamme1.R

/** The languages to choose from; the selected one is checked, a tap selects and reports another. */
class LanguageAdapter(
    private val languages: List<LanguageResponseModel>,
    private var selected: LanguageResponseModel?,
    private val onLanguageSelected: (LanguageResponseModel) -> Unit
) : RecyclerView.Adapter<LanguageAdapter.LanguageHolder>() {

    /**
     * False by default, so rows use 16sp text until setOnboardingMode(true) switches them to 20sp.
     */
    private var onboardingMode = false

    class LanguageHolder(val button: RadioButton) : RecyclerView.ViewHolder(button)

    /** Onboarding shows the list as the screen's only content, in larger rows. */
    fun setOnboardingMode(onboarding: Boolean) {
        onboardingMode = onboarding
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        LanguageHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_language, parent, false) as RadioButton)

    override fun onBindViewHolder(holder: LanguageHolder, position: Int) {
        val language = languages[position]
        holder.button.text = language.languageName
        holder.button.textSize = if (onboardingMode) 20f else 16f
        // Matching by languageCode keeps the row checked even when selected is another instance of
        // the same language; a null selected leaves every row unchecked.
        holder.button.isChecked = language.languageCode == selected?.languageCode
        holder.button.setOnClickListener {
            selected = language
            // A full rebind is needed so that the previously checked row is unchecked as well.
            notifyDataSetChanged()
            onLanguageSelected(language)
        }
    }

    override fun getItemCount() = languages.size
}
