/*
 * Lets the user pick a timezone from a list that the launching Intent supplies under
 * "TIMEZONE_LIST", then confirm the change. The list feeds a SelectionAdapter, which passes taps
 * to the view model; the view model's enabled LiveData decides whether the single button responds.
 * Confirming shows a loader and observes the change response. A non-null result stores the
 * selected timezone under "USER_TIMEZONE" and restarts through the app router; a null result hides
 * the loader and shows an error toast.
 */
package com.ixlevio.user.profile

import android.os.Bundle
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import prefs.PreferenceManager
import app.binding.ActivitySelectTimezoneBinding
import com.ixlevio.R
import com.ixlevio.common.base.BaseActivity
import util.ToastUtils
import extensions.capitalizeFirst
import extensions.hide
import extensions.show
import dialogs.ConfirmDialog
import dialogs.ConfirmListener
import adapter.SelectionAdapter
import units.TimezoneViewModel

class SelectTimezoneActivity : BaseActivity() {

    companion object

    private lateinit var binding: ActivitySelectTimezoneBinding
    /**
     * Set from the Intent in initViews, which must happen before setupRecyclerView reads it.
     */
    private lateinit var timezoneList: ArrayList<String>
    private val viewModel by viewModels<TimezoneViewModel>()
    /**
     * A single listener instance, so updateButtonState can attach and detach the same handler.
     */
    private val clickListener = View.OnClickListener { onChangeClick() }

    private fun onChangeClick() {
        showChangeDialog()
    }

    private fun observeTimezoneEnabled() {
        viewModel.getTimezoneEnabled().observe(this) {
            updateButtonState(it)
        }
    }

    /**
     * The disabled state is shown by half alpha and by removing the click listener, not by
     * isEnabled, so the button still takes touches but does nothing.
     */
    private fun updateButtonState(it: Boolean) {
        if (it) {
            binding.buttonLayout.singleButton.alpha = 1f
            binding.buttonLayout.singleButton.setOnClickListener(clickListener)
        } else {
            binding.buttonLayout.singleButton.alpha = 0.5f
            binding.buttonLayout.singleButton.setOnClickListener(null)
        }
    }

    private fun setupRecyclerView() {
        binding.rvTimezone.layoutManager = LinearLayoutManager(this)
        // The current timezone lets the adapter mark the starting selection, and each tapped item
        // is forwarded to selectTimezone.
        val adapter = SelectionAdapter(timezoneList, viewModel.getCurrentTimezone()) { item ->
            viewModel.selectTimezone(item)
        }
        binding.rvTimezone.adapter = adapter
    }

    private fun showChangeDialog() {
        ConfirmDialog(
            this,
            getString(R.string.alert_change_timezone),
            getString(R.string.alert_change_timezone_message),
            getString(com.ixlevio.R.string.confirm),
            getString(R.string.cancel_text).capitalizeFirst(),
            object : ConfirmListener {
                override fun onConfirm() {
                    binding.llLoader.llLoader.show()
                    // The observer is tied to this activity's lifecycle, and whether the emitted
                    // value is null picks the branch.
                    viewModel.getChangeResponse()?.observe(this@SelectTimezoneActivity) {
                        if (it != null) {
                            // Saves whatever getSelectedTimezone returns at the moment the
                            // response arrives.
                            PreferenceManager.getInstance()
                                .put("USER_TIMEZONE", viewModel.getSelectedTimezone())
                            ToastUtils.showToast(getString(R.string.timezone_changed_success))
                            // The loader is left visible here because the app restarts.
                            this@SelectTimezoneActivity.getAppRouter()
                                .restart(this@SelectTimezoneActivity)
                        } else {
                            binding.llLoader.llLoader.hide()
                            ToastUtils.showToast(getString(R.string.something_went_wrong))
                        }
                    }
                }

                override fun onCancel() {
                    //no operation
                }

            })
    }

    override fun initViews(view: View) {
        // A missing extra throws, so every caller must supply the list; an empty list is accepted.
        timezoneList = intent.getStringArrayListExtra("TIMEZONE_LIST")
            ?: throw RuntimeException("Timezones can't be empty")
        binding.llLoader.llLoader.hide()
        observeTimezoneEnabled()
        setupRecyclerView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must be assigned before initViews, because the lateinit field would throw if
        // read first.
        binding = ActivitySelectTimezoneBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews(binding.root)
        setupToolbar(getString(R.string.select_timezones), true)
    }

}
