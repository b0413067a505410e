/*
 * Lets the user pick a region from a two-column grid and saves the choice. Regions come from
 * FeatureFlags when present; otherwise they come from the repository's fetchRegions callback. Both
 * paths end in showRegions. Tapping a region shows the loader and calls setRegion. onRegionSaved
 * then, on the main thread, stores the IS_REGION_SHOWN flag and redirects or navigates on success,
 * or shows an error toast on failure, and hides the loader in both cases.
 */
package com.ixlevio.onboarding.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import databinding.ActivitySelectRegionBinding
import app.di.AppComponentHolder
import app.user.UserRepository
import com.ixlevio.user.data.model.RegionsModel
import util.FeatureFlags
import util.ToastUtils
import helpers.RedirectHelper
import util.KeyboardUtils
import util.makeVisible
import util.makeGone
import dagger.Lazy
import javax.inject.Inject
import regionlist.RegionsAdapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.data.Resource
import navigation.ActivityNavigator
import prefs.PreferenceManager
import com.ixlevio.R

class SelectRegionActivity : AppCompatActivity() {
    @Inject
    lateinit var userHttpApiService: Lazy<UserRepository>
    @Inject
    lateinit var activityNavigator: ActivityNavigator
    private lateinit var binding: ActivitySelectRegionBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySelectRegionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        KeyboardUtils.hideKeyboard(this)
        // Injection must finish before loadRegions, which may call userHttpApiService.get().
        AppComponentHolder.getInstance().getUserComponent().inject(this)
        makeGone(binding.viewLoader.llLoader)
        loadRegions()
    }

    private fun loadRegions() {
        binding.regionsRecyclerView.layoutManager = GridLayoutManager(this, 2)
        val regions = FeatureFlags.getRegions()
        // Fetched from the API when no regions are cached, or the cached list is empty
        if (regions.isNullOrEmpty()) {
            userHttpApiService.get().fetchRegions { resource: Resource<*>? ->
                onRegionsLoaded(resource)
            }
        } else {
            showRegions(regions)
        }
    }

    private fun onRegionsLoaded(resource: Resource<*>?) {
        // A null resource or null data skips showRegions, which leaves the grid without an
        // adapter.
        val data = resource?.data as List<RegionsModel>?
        data?.let { showRegions(it) }
    }

    private fun showRegions(regions: List<RegionsModel>?) {
        binding.regionsRecyclerView.adapter = RegionsAdapter(regions) { region ->
            onRegionSelected(region)
        }
    }

    private fun onRegionSelected(region: RegionsModel) {
        // The loader stays visible until onRegionSaved hides it, on success and on failure alike.
        makeVisible(binding.viewLoader.llLoader)
        userHttpApiService.get().setRegion(region) { success ->
            onRegionSaved(success)
        }
    }

    private fun onRegionSaved(success: Boolean) {
        // Runs the preference write, navigation and UI updates on the main thread, whatever thread
        // the callback arrives on.
        CoroutineScope(Dispatchers.Main).launch {
            if (success) {
                PreferenceManager.getUserPrefs().putBoolean("IS_REGION_SHOWN", true)
                // The fallback navigation runs only when RedirectHelper.redirect returns false.
                if (!RedirectHelper.redirect(this@SelectRegionActivity)) activityNavigator.openAfterRegionSelection(this@SelectRegionActivity)
            } else {
                ToastUtils.showToast(R.string.something_went_wrong)
            }
            makeGone(binding.viewLoader.llLoader)
        }
    }
}
