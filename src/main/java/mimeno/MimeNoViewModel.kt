/*
 * Holds the empty-state page data (banner URL, cards, steps, call to action and a loading flag) as
 * read-only LiveData, fed from the repository's state flow. On construction it injects the
 * repository and then starts collecting that flow in viewModelScope, so the collection ends when
 * the view model is cleared. `refresh` only sets the loading flag and asks the repository to
 * fetch; the results come back through that same collection and are never returned directly.
 * Injection must come before collection, because the repository is lateinit.
 */
package mimeno

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.di.AppComponentHolder
import app.taltazo.MimeNoRepository
import com.ixlevio.taltazo.emptyState.model.Component
import com.ixlevio.taltazo.emptyState.model.Steps
import com.ixlevio.landing.common.model.RequestDemoCtaModel
import javax.inject.Inject
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import network.ApiState
import util.ToastUtils

/**
 * FastTag Empty State View Model
 **/
class MimeNoViewModel : ViewModel() {
    /**
     * Filled by the inject call in init; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var mimeNoRepository: MimeNoRepository

    private val bannerUrlMutable = MutableLiveData<String>()
    private val bannerUrl: LiveData<String> = bannerUrlMutable

    private val cardsMutable = MutableLiveData<List<Component>>()
    private val cards: LiveData<List<Component>> = cardsMutable

    private val stepsMutable = MutableLiveData<Steps>()
    private val steps: LiveData<Steps> = stepsMutable

    private val ctaMutable = MutableLiveData<RequestDemoCtaModel>()
    private val cta: LiveData<RequestDemoCtaModel> = ctaMutable

    private val loadingMutable = MutableLiveData<Boolean>()
    private val loading: LiveData<Boolean> = loadingMutable

    /**
     * Inject Taltazo component and start observing the empty state.
     */
    init {
        // Must stay before `observeEmptyState`, which reads the repository as soon as its
        // coroutine runs.
        AppComponentHolder.component().taltazoComponent().inject(this)
        observeEmptyState()
    }

    /**
     * Call this function to refresh the page.
     */
    fun refresh() {
        // Assigning `value` requires the main thread; the flag is cleared only when the collector
        // receives the next state.
        loadingMutable.value = true
        mimeNoRepository.fetchEmptyState()
    }

    /**
     * get Banner Url
     **/
    fun getBannerUrl(): LiveData<String> {
        return bannerUrl
    }

    /**
     * list of cards
     **/
    fun getCards(): LiveData<List<Component>> {
        return cards
    }

    /**
     * get call to action at the end of page
     **/
    fun getCta(): LiveData<RequestDemoCtaModel> {
        return cta
    }

    /**
     * get loading state
     **/
    fun getLoading(): LiveData<Boolean> {
        return loading
    }

    /**
     * get list of steps in how to buy section
     **/
    fun getSteps(): LiveData<Steps> {
        return steps
    }

    /**
     * observer empty state
     **/
    private fun observeEmptyState() {
        viewModelScope.launch {
            mimeNoRepository.state.collect { apiState ->
                // Any outcome ends the loading; a failure shows its message.
                loadingMutable.value = false
                // States other than ServerFailure and Success only clear the loading flag and
                // change no page data.
                if (apiState is ApiState.ServerFailure) ToastUtils.showToast(apiState.message)
                if (apiState is ApiState.Success) {
                    apiState.value.let { mimeNoModel ->

                        mimeNoModel.bannerUrl?.let {
                            // An empty or null banner URL is skipped, so a previously shown banner
                            // stays in place.
                            if (it.isNotEmpty()) {
                                bannerUrlMutable.value = it
                            }
                        }

                        // Null fields leave earlier values untouched, so a partial response keeps
                        // the cards, steps or call to action from a prior load.
                        mimeNoModel.cards?.let {
                            cardsMutable.value = it
                        }

                        mimeNoModel.steps?.let {
                            stepsMutable.value = it
                        }

                        mimeNoModel.cta?.let {
                            ctaMutable.value = it
                        }
                    }
                }
            }
        }
    }
}
