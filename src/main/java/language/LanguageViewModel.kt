/*
 * Keeps the language screen's state across fragment view recreation: the fetched list, the
 * starting language code and whether save is enabled. Loading and update calls go straight to
 * LanguageRepository.
 */
package language

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.ixlevio.language.model.LanguageResponseModel
import app.di.AppComponentHolder
import app.data.Resource
import app.language.LanguageRepository
import javax.inject.Inject

class LanguageViewModel : ViewModel() {

    @Inject
    lateinit var languageRepository: LanguageRepository

    var selectedLanguageCode: String? = null
    var languages: List<LanguageResponseModel> = emptyList()

    init {
        AppComponentHolder.getComponent().getViewModelComponent().inject(this)
    }

    /**
     * Starts false, so save stays disabled until a selection differs from selectedLanguageCode.
     */
    val saveEnabled = MutableLiveData(false)

    fun findSelectedLanguage(): LanguageResponseModel? {
        // Returns the first item whose code equals selectedLanguageCode, or null on an empty list
        // or no match.
        return languages.find { it.languageCode == selectedLanguageCode }
    }

    val languageListLiveData: LiveData<Resource<List<LanguageResponseModel>>>
        get() = languageRepository.fetchLanguages()

    fun fetchLanguages() {
        languageRepository.updateUserLanguage()
    }

}
