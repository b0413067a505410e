package webviewsupport

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** The page the in-app browser shows; it survives a rotation, so the page is not loaded twice. */
class GeneralWebViewViewModel : ViewModel() {
    private val urlData = MutableLiveData<String?>()
    val url: LiveData<String?> = urlData

    fun loadUrl(url: String?) {
        urlData.value = url
    }
}
