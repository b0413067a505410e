/*
 * Builds an empty-state screen from the view model's LiveData: a loading indicator, a banner
 * image, a list of cards, a numbered list of steps and a request-demo call to action.
 * onViewCreated registers one observer per LiveData, then hides the content sections and asks the
 * view model to refresh, and each observer updates its own part of the layout as values arrive.
 * The binding exists only between onCreateView and onDestroyView, so every update reaches it
 * through safe calls. A demo CTA value posts an EventBus event that shows the buy button, and
 * onDestroy posts the matching hide event.
 */
package taltazo.emptystate

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import binding.FasTagEmptyStateBinding
import binding.ItemFasTagCardBinding
import binding.ItemFasTagStepBinding
import app.di.AppComponentHolder
import navigation.ActivityNavigator
import base.TabReselectListener
import extensions.hide
import extensions.hmImageLoader
import extensions.load
import extensions.showIf
import extensions.show
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.ixlevio.taltazo.emptyState.model.Component
import com.ixlevio.taltazo.emptyState.model.Steps
import com.ixlevio.taltazo_new.model.ShowHideBuyButtonEvent
import com.ixlevio.landing.common.model.RequestDemoCtaModel
import com.yamme1.R
import mimeno.MimeNoViewModel
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus

/**
 * Extends TabReselectListener, which supplies getScreenClass, getScreenName and getHostActivity
 * used below.
 */
class MimeNoFragment : TabReselectListener() {

    @Inject
    lateinit var activityNavigator: ActivityNavigator

    /**
     * Set in onCreateView and cleared in onDestroyView; observers outlive the view, so while this
     * is null their updates do nothing.
     */
    private var binding: FasTagEmptyStateBinding? = null
    private val viewModel by viewModels<MimeNoViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must happen before any card is built, because card click listeners read
        // activityNavigator.
        AppComponentHolder.getInstance().appComponent().inject(this)
        // Needed so onPrepareOptionsMenu is called for this fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached here; the container only supplies layout parameters and the
        // fragment adds the root itself.
        return FasTagEmptyStateBinding.inflate(inflater, container, false).let {
            binding = it
            it.root
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the show event posted in observeDemoCta, so the buy button is hidden once
        // this fragment is gone.
        EventBus.getDefault().post(ShowHideBuyButtonEvent("hide_buy_button", false))
    }
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun getScreenClass(): String = "Home"

    override fun getScreenName(): String = "App_FASTAGS_Mainpage"

    fun hasCtaData(callback: (Boolean) -> Unit) {
        // The block waits until the fragment is at least STARTED and is cancelled if it is
        // destroyed first, so the callback may never run.
        lifecycleScope.launchWhenStarted {
            // Checks only the value held at this moment, so this reports false if the CTA has not
            // been loaded yet.
            val ctaAvailable = viewModel?.getCta()?.value != null
            callback(ctaAvailable)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.action_search)?.isVisible = false
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // LiveData delivers values only to owners that are at least STARTED, and the fragment is
        // only CREATED here, so hideAllViews runs before any observer fires.
        observeData()
        loadData()
    }

    private fun loadData() {
        // The loading indicator is not touched here; its visibility is driven only by its own
        // observer.
        hideAllViews()
        viewModel?.refresh()
    }

    private fun createCardView(component: Component, parent: ViewGroup): View {

        val cardBinding = ItemFasTagCardBinding.inflate(layoutInflater, parent, false)

        cardBinding.title.text = component.title
        cardBinding.text.text = component.text


        // With no icon URL, the image keeps whatever its layout defines.
        component.iconUrl?.let { iconUrl ->
            cardBinding.cardImage.load(iconUrl)
        }

        val cta = component.cta
        if (cta != null) {
            cardBinding.btnCta.text = cta.ctaTitle
            cardBinding.btnCta.show()
            // The whole card responds to clicks, not just the CTA button, which only shows the
            // title.
            cardBinding.root.setOnClickListener {
                activityNavigator.openUrl(requireContext(), cta.ctaActionLink, false)
            }
        } else {
            cardBinding.btnCta.hide()
        }
        return cardBinding.root
    }


    private fun observeData() {
        observeVisibility()
        observeBannerUrl()
        observeCards()
        observeSteps()
        observeDemoCta()
    }

    private fun observeVisibility() {
        // Observers are bound to the fragment rather than its view, so they outlive view
        // recreation; the guard skips registering again while an observer is already registered. The
        // same guard is used for the other LiveData fields.
        viewModel?.getLoading()?.takeIf { !it.hasObservers() }?.observe(this) { loading ->
            binding?.loadingLl?.showIf(loading)
        }
    }
    private fun observeBannerUrl() {
        viewModel?.getBannerUrl()?.takeIf { !it.hasObservers() }?.observe(this@MimeNoFragment) { url ->
            binding?.bannerIv?.show()
            binding?.bannerIv?.hmImageLoader(
                url,
                R.drawable.ic_banner_placeholder,
                requestListener = object : RequestListener<Drawable> {
                    override fun onLoadFailed(
                        e: GlideException?, model: Any?,
                        target: Target<Drawable>, isFirstResource: Boolean
                    ): Boolean {
                        binding?.bannerIv?.hide()
                        // Returning true tells Glide the failure is handled, so it does not set an
                        // error drawable on the target; the banner is hidden instead.
                        return true
                    }

                    override fun onResourceReady(
                        resource: Drawable, model: Any,
                        target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean
                    ): Boolean {
                        binding?.bannerIv?.show()
                        // Returning false lets Glide set the loaded drawable on the view as usual.
                        return false
                    }
                }
            )
        }
    }
    private fun observeCards() {
        viewModel?.getCards()?.takeIf { !it.hasObservers() }?.observe(this) { cards ->
            showCards(cards)
        }
    }
    private fun observeSteps() {
        viewModel?.getSteps()?.takeIf { !it.hasObservers() }?.observe(this) { steps ->
            showSteps(steps)
        }
    }

    private fun hideAllViews() {
        binding?.cardsLl?.hide()
        binding?.stepsCl?.hide()
        binding?.bannerIv?.hide()
    }


    /**
     * Adds one card view per component to the container without removing earlier children; an
     * empty list shows an empty container.
     */
    private fun showCards(cards: List<Component>) {
        binding?.cardsLl?.let {
            it.show()
            for (card in cards) {
                it.addView(createCardView(card, it))
            }
        }
    }


    private fun showSteps(steps: Steps) {
        binding?.stepsCl?.show()
        binding?.stepsTitle?.text = steps.title

        // Example with three steps: index 0 hides the top line, index 2 hides the bottom line, and
        // index 1 shows both. With a single step only the first branch matches, so its bottom line
        // keeps its layout default. A null step list leaves the container empty while the title is
        // still shown.
        binding?.stepsLl?.let { stepsContainer->
            steps.taltaZoSteps?.forEachIndexed { i, taltaZoStep ->
                val stepBinding = ItemFasTagStepBinding.inflate(layoutInflater, stepsContainer, false)

                // The first step has no line above it, the last none below it
                when (i) {
                    0 -> stepBinding.stepLineTop.hide()
                    steps.taltaZoSteps.size - 1 -> stepBinding.stepLineBottom.hide()
                    else -> {
                        stepBinding.stepLineTop.show()
                        stepBinding.stepLineBottom.show()
                    }
                }

                stepBinding.number.text = taltaZoStep.number
                stepBinding.title.text = taltaZoStep.title
                stepBinding.text.text = taltaZoStep.text

                stepsContainer.addView(stepBinding.root)
            }
        }
    }

    private fun observeDemoCta() {
        // Each CTA value asks the host activity, if any, to show the demo prompt, and the show
        // event is posted even when there is no host activity.
        viewModel?.getCta()?.takeIf {!it.hasObservers()}?.observe(this) { model: RequestDemoCtaModel ->
            getHostActivity()?.showRequestDemo(model)
            EventBus.getDefault().post(ShowHideBuyButtonEvent("show_buy_button", true))
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs nothing from a Bundle.
         */
        fun newInstance(): MimeNoFragment = MimeNoFragment()
    }
}
