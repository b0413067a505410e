/*
 * Shows a list of languages, applies the tapped one's locale at once, and on save stores it and
 * routes the user according to the "source" argument. The view model's language LiveData feeds
 * onLanguagesLoaded, which stores the list and builds the adapter. Row taps go to
 * onLanguageSelected, which applies the locale through VtLookUpDataManagerEvent. Its callback
 * enables the save button only when the code differs from the one read at view creation. The save
 * button runs saveAndNavigate, and a LanguageEvent with the permission-update message, received
 * between onStart and onStop, clears the user and goes home.
 */
package language

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.ixlevio.common.base.BaseFragment
import com.ixlevio.common.base.ToolbarActivity
import com.ixlevio.common.manager.UserManager
import com.ixlevio.language.model.LanguageResponseModel
import com.yamme1.R
import util.FeatureFlags
import databinding.LanguageBinding
import app.di.AppComponentHolder
import events.LanguageEvent
import extensions.hide
import extensions.registerEventBus
import extensions.setButtonEnabled
import extensions.show
import extensions.unregisterEventBus
import navigation.ActivityNavigator
import app.data.Resource
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import prefs.PreferenceManager
import analytics.AnalyticsTracker
import util.PermissionChecker
import util.VtLookUpDataManagerEvent
import javax.inject.Inject

class LanguageFragment : BaseFragment() {


    private val viewModel: LanguageViewModel by viewModels()
    /**
     * Name of the last tapped language; it is written to preferences on save and, in onboarding,
     * after each selection.
     */
    private var selectedLanguageName: String? = null
    /**
     * Language code active when the view was created; it is the baseline for enabling save and the
     * value sendScreenEvent puts back.
     */
    private var regionCode: String? = null
    /**
     * Set only by saveAndNavigate, so sendScreenEvent leaves the newly applied language in place.
     */
    private var languageChanged = false
    /**
     * Assigned only from a selected item with a non-null code; saveAndNavigate reads it, so a
     * selection with a code must happen first.
     */
    private lateinit var languageLocale: String
    private lateinit var languageAdapter: LanguageAdapter
    /**
     * Holds the PreferenceManager instance where the chosen language name is stored.
     */
    private var analytics: PreferenceManager? = null
    private var binding: LanguageBinding? = null
    @Inject
    lateinit var activityNavigator: ActivityNavigator

    init {
        // Injection runs at construction, so activityNavigator is ready before any lifecycle
        // callback or event uses it.
        AppComponentHolder.getComponent().getFragmentComponent().inject(this)
    }

    companion object {
        /**
         * The checked source values are "onboarding", "profile", "change_language_dialog" and
         * "login". They decide title visibility, adapter mode, what save does and whether
         * sendScreenEvent restores a language.
         */
        fun newInstance(source: String): LanguageFragment {
            val fragment = LanguageFragment()
            val args = Bundle()
            args.putString("source", source)
            fragment.arguments = args
            return fragment
        }
    }

    override fun getScreenName(): String = LanguageFragment::class.java.simpleName

    override fun setViewId(): Int = 0

    override fun setupComponents() {}

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        binding = LanguageBinding.inflate(inflater)
        return binding?.root
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivedPermissionEvent(event: LanguageEvent) {
        // Other LanguageEvent messages are ignored; this hides the loader that saveAndNavigate
        // leaves showing for the profile and dialog sources.
        if (event.message == "permission_update_on_language_change") {
            binding?.includeLoader?.llLoader?.hide()
            UserManager.getInstance().clear()
            activityNavigator.navigateToHome(requireActivity())
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering here and unregistering in onStop limits event delivery to the started state.
        registerEventBus()
    }

    override fun onStop() {
        super.onStop()
        unregisterEventBus()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        analytics = PreferenceManager.getInstance()
        regionCode = VtLookUpDataManagerEvent.getRegionCode(context)
        // Later selections are compared with this code to enable save, and findSelectedLanguage
        // uses it to preselect a row.
        viewModel.selectedLanguageCode = regionCode
        (requireActivity() as? ToolbarActivity)?.setToolbarTitle(getString(R.string.select_language_title))
        binding?.tvTitle?.text = getString(R.string.Select_your_language)
        observeLanguages()
        observeButtonState()
        val source = arguments?.getString("source")
        val isOnboarding = source == "onboarding"
        // Onboarding shows the in-page title and hides the included toolbar instead.
        if (isOnboarding) {
            binding?.tvTitle?.show()
            binding?.includeToolbar?.clRoot?.hide()
        }
    }

    /**
     * Only emissions carrying data act; one without data leaves the loader visible. Each data
     * emission replaces the list and rebuilds the adapter.
     */
    private val onLanguagesLoaded =
        Observer<Resource<List<LanguageResponseModel>>> { resource ->
            resource.data?.let { list ->
                binding?.includeLoader?.llLoader?.hide()
                viewModel.languages = list
                setupRecycler()
            }
        }

    private fun observeButtonState() {
        // The click listener is passed along with every enabled-state change.
        viewModel.saveEnabled.observe(viewLifecycleOwner) { enabled ->
            binding?.includeToolbar?.btnSave?.setButtonEnabled(enabled, continueClickListener)
        }
    }

    private val continueClickListener = View.OnClickListener {
        saveAndNavigate()
    }

    private fun setupRecycler() {
        // The preselected item is null when no row's code matches selectedLanguageCode.
        languageAdapter = LanguageAdapter(
            viewModel.languages,
            viewModel.findSelectedLanguage(),
            { language ->
                onLanguageSelected(language)
            }
        )

        binding?.rvLanguages?.layoutManager = LinearLayoutManager(requireContext())
        binding?.rvLanguages?.adapter = languageAdapter

        val source = arguments?.getString("source")
        val isOnboarding = source == "onboarding"

        if (isOnboarding) {
            languageAdapter.setOnboardingMode(true)
        }
    }

    private fun saveAndNavigate() {
        AnalyticsTracker.trackEvent("Select Language", languageLocale)
        analytics?.putString("user_language_name", selectedLanguageName)
        languageChanged = true

        // For profile and the dialog the screen stays open with the loader shown;
        // onReceivedPermissionEvent is the handler that hides it. Any other source, including
        // onboarding, clears the user and goes home.
        when (requireArguments().getString("source")) {
            "profile", "change_language_dialog" -> {
                // This triggers the repository's updateUserLanguage, not a list reload.
                viewModel.fetchLanguages()
                FeatureFlags.getInstance().refreshFlags()
                binding?.includeLoader?.llLoader?.show()
            }

            "login" -> {
                UserManager.getInstance().clear()
                activityNavigator.navigateToLogin(requireActivity())
            }

            else -> {
                UserManager.getInstance().clear()
                activityNavigator.navigateToHome(requireActivity())
            }
        }
    }

    fun observeLanguages() {
        binding?.includeLoader?.llLoader?.show()
        // Each read of this property calls the repository's fetchLanguages, so only this returned
        // instance is checked and observed.
        val languageList = viewModel.languageListLiveData
        // Only attach the observer once, even when the view is recreated
        if (!languageList.hasObservers()) {
            languageList.observe(viewLifecycleOwner, onLanguagesLoaded)
        }
    }

    fun onLanguageSelected(languageItem: LanguageResponseModel) {
        // A null code keeps any earlier locale; if none was ever set, the guard below returns with
        // nothing changed.
        languageItem.languageCode?.let {
            languageLocale = it
        }
        if (!::languageLocale.isInitialized) return
        selectedLanguageName = languageItem.languageName
        binding?.includeLoader?.llLoader?.show()
        // The callback checks isAdded before using requireContext or requireActivity, which throw
        // once the fragment is detached.
        VtLookUpDataManagerEvent.updateLanguage(
            requireContext(),
            languageLocale
        ) {
            if (isAdded) {
                binding?.includeLoader?.llLoader?.hide()
                // Opened with "en": tapping "en" keeps save disabled, and tapping "fr" enables it.
                viewModel.saveEnabled.value =
                    viewModel.selectedLanguageCode != languageItem.languageCode
                // The title is reloaded from resources after the locale update.
                binding?.tvTitle?.text = requireContext().getString(R.string.Select_your_language)
                val source = arguments?.getString("source")
                val isOnboarding = source == "onboarding"

                // Onboarding has no save step, so the update call, storing the name and the
                // permission request happen on each selection.
                if (isOnboarding) {
                    viewModel.fetchLanguages()
                    analytics?.putString("user_language_name", selectedLanguageName)
                    val hasPermission = PermissionChecker.isGranted(requireActivity())
                    if (!hasPermission) {
                        ActivityNavigator.requestPermission(requireActivity())
                    }

                } else {
                    (requireActivity() as? ToolbarActivity)?.setToolbarTitle(requireContext().getString(R.string.select_language_title))
                    binding?.includeToolbar?.btnSave?.text =
                        requireContext().getString(R.string.save_caps)
                }

            }
        }
    }

    // Restores the language that was active when the screen opened unless a new one was saved
    fun sendScreenEvent() {
        // Only profile, login and the dialog restore; a null regionCode or missing context does
        // nothing.
        if (!languageChanged) {
            when (requireArguments().getString("source")) {
                "profile", "login", "change_language_dialog" -> {
                    context?.let { ctx ->
                        regionCode?.let { code ->
                            VtLookUpDataManagerEvent.updateLanguage(ctx, code)
                        }
                    }
                }
            }
        }
    }

}
