/*
 * Drives an in-app rating flow: a RatingBottomSheet collects the first rating, AppRatingViewModel
 * decides what each rating leads to and is told of every user action, and the activity swaps
 * layouts inside binding.frame to match. A rating reaches the activity through ratingLiveData and
 * may open an expanded feedback form with its own rating bar. Submitting feedback ends in either a
 * five-star options panel or a thanks panel, while any stateLiveData emission closes everything.
 * The mutable rating field is the shared state that every handler reads and reports back.
 */
package com.ixlevio.common.activity

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.binding.ActivityRatingBinding
import app.binding.LayoutRatingExpandedBinding
import app.binding.LayoutRatingFeedbackBinding
import app.binding.LayoutRatingThanksBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import util.CurrencyFormatter
import util.ToastUtils
import network.NetworkUtils
import app.rating.AppRatingViewModel
import app.rating.RatingBottomSheet
import extensions.hideView
import extensions.showView

class AppRatingActivity : BaseActivity() {

    private var viewModel: AppRatingViewModel? = null
    /**
     * Latest accepted rating, 0f until one arrives; view-model callbacks get this value rather
     * than the raw input.
     */
    private var rating: Float = 0f
    private var bottomSheet: RatingBottomSheet? = null

    private val sheetTag = "RATE_SHEET"

    lateinit var binding: ActivityRatingBinding
    /**
     * Assigned only by showFeedbackForm, so updateRatingUi and setupRatingBar must run after it or
     * the lateinit access throws.
     */
    lateinit var layoutRatingExpandedBinding: LayoutRatingExpandedBinding

    /**
     * The frame starts hidden so only the bottom sheet shows; observers are attached last, after
     * the sheet is shown and onScreenOpened is reported.
     */
    private fun setupScreen() {
        binding = ActivityRatingBinding.inflate(layoutInflater)
        setContentView(binding.root)

        viewModel = ViewModelProvider(
            this,
            ViewModelProvider.AndroidViewModelFactory.getInstance(application)
        ).get(AppRatingViewModel::class.java)

        viewModel?.setResources(resources)

        hideView(binding.frame)

        showRatingSheet()

        viewModel?.onScreenOpened()

        observeDismiss()
        observeRating()
    }

    fun observeDismiss() {
        // Any emission, whatever its value, dismisses both the bottom sheet and the activity, then
        // reports the current rating.
        viewModel?.stateLiveData()?.observe(this) {

            dismissBottomSheet()
            dismissSheet()

            viewModel?.onStateChanged(rating)
        }

    }


    fun observeRating() {
        viewModel?.ratingLiveData()?.observe(this) {

            applyRating(it)

        }
    }


    /**
     * A value the view model rejects leaves the state untouched and the sheet open; an accepted
     * one closes the sheet, and the expanded form appears only when feedback is required.
     */
    private fun applyRating(value: Float) {
        if (viewModel?.shouldIgnoreRating(value) == true) return

        rating = value

        dismissBottomSheet()

        if (viewModel?.isFeedbackRequired(rating) == true) {

            showFeedbackForm()

            viewModel?.onFeedbackFormShown(rating)
            viewModel?.onRatingSelected(rating)
        }
    }

    private fun showThanksView() {

        LayoutRatingThanksBinding
            .inflate(layoutInflater, binding.frame, true)
            .apply {

                dismissView.setOnClickListener {

                    dismissSheet()
                }
            }
    }

    private fun showRatingOptions() {

        // Clears the expanded form before the next panel is inflated into the same frame.
        binding.frame.removeAllViews()

        // Exact float match: only a full 5f gets the positive options, so 4.5f or 4f falls through
        // to the thanks view.
        if (rating == 5f) {

            setupPositiveOptions()

            viewModel?.onPositiveRatingShown(rating)

        } else {

            showThanksView()

            viewModel?.onThanksShown(rating)
        }
    }

    private fun setupPositiveOptions() {

        LayoutRatingFeedbackBinding
            .inflate(layoutInflater, binding.frame, true)
            .apply {

                // Reports the close, calls CurrencyFormatter.openPlayStore with this activity,
                // then leaves through onBackPressed directly, so onDismissed is not reported on
                // this path.
                closeButton.setOnClickListener {

                    viewModel?.onCloseClicked(rating)

                    CurrencyFormatter.openPlayStore(this@AppRatingActivity)

                    onBackPressed()
                }

                notNowButton.setOnClickListener {

                    dismissSheet()

                    viewModel?.onNotNowClicked(rating)
                }

                feedbackButton.setOnClickListener {

                    dismissSheet()

                    viewModel?.onFeedbackClicked(rating)
                }
            }
    }

    private fun showFeedbackForm() {

        showView(binding.frame)

        binding.frame.removeAllViews()

        layoutRatingExpandedBinding = LayoutRatingExpandedBinding
            .inflate(layoutInflater, binding.frame, true)

        updateRatingUi()

        setupRatingBar()

    }

    // Show rating bottom sheet
    private fun showRatingSheet() {

        bottomSheet = RatingBottomSheet()

        if (!isFinishing)
            bottomSheet?.show(
                supportFragmentManager,
                sheetTag
            )
    }

    // Dismiss the rating bottom sheet
    private fun dismissBottomSheet() {

        bottomSheet?.dismiss()

    }

    // Listeners of the rating bar and the later/submit buttons
    private fun setupRatingBar() {

        // A rejected value snaps the bar back to the view model's default, or to 1f when that is
        // null, and leaves the rating field unchanged.
        layoutRatingExpandedBinding.ratingBar
            .setOnRatingBarChangeListener { _, value, _ ->

                if (viewModel?.shouldIgnoreRating(value) == true) {

                    layoutRatingExpandedBinding.ratingBar
                        .rating =
                        viewModel?.defaultRating() ?: 1f

                    return@setOnRatingBarChangeListener
                }

                rating = value

                if (viewModel?.isFeedbackRequired(value) == true) {

                    updateRatingUi()

                    viewModel?.onRatingBarSelected(rating)

                }
            }

        layoutRatingExpandedBinding.laterButton.setOnClickListener {
            dismissSheet()

            viewModel?.onLaterClicked(rating)
        }

        layoutRatingExpandedBinding.submitButton.setOnClickListener {

            val feedback = layoutRatingExpandedBinding
                .feedbackInput
                .text
                .toString()

            // Without a network only a toast is shown and the form stays open, but onFeedbackSent
            // below still fires in both branches.
            if (NetworkUtils.isNetworkAvailable()) {
                viewModel?.onFeedbackSubmitted(
                    rating,
                    feedback
                )

                showRatingOptions()

            } else {

                ToastUtils.showToast(R.string.no_internet)

            }

            viewModel?.onFeedbackSent(
                rating,
                feedback
            )
        }

    }

    private fun updateRatingUi() {
        // Refreshes the bar, title and image from the rating field; a missing imageRes becomes 0,
        // which clears the image.
        val content =
            viewModel?.getRatingContent(rating)

        layoutRatingExpandedBinding.ratingBar
            .rating = rating

        layoutRatingExpandedBinding.ratingText
            .setText(content?.title)

        layoutRatingExpandedBinding.ratingImage
            .setImageResource(
                content?.imageRes ?: 0
            )
    }

    /**
     * Reports the dismissal before leaving; onBackPressed then finishes the activity.
     */
    private fun dismissSheet() {

        viewModel?.onDismissed()

        onBackPressed()
    }

    override fun onBackPressed() {
        super.onBackPressed()

        finish()

        // Zero resource ids turn off the exit animation.
        overridePendingTransition(
            0,
            0
        )

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupScreen()

    }

    override fun onViewClicked(view: View) {
    }
}
