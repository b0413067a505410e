/*
 * Dialog offering an app update, built from arguments that newInstance writes under
 * UpdateManager's keys. Update now calls CurrencyFormatter.openPlayStore. Later records the
 * offered version under the "later" preference, which UpdateManager.checkForUpdate compares
 * against to skip an optional prompt for that same version, and then posts UpdateLaterEvent. For a
 * forced update the Later button is hidden.
 */
package app.update

import android.app.Dialog
import android.os.Bundle
import android.view.Window
import app.binding.UpdateDialogBinding
import base.BaseDialogFragment
import extensions.ViewExtensions
import org.greenrobot.eventbus.EventBus
import prefs.PreferenceManager
import util.CurrencyFormatter
import util.ThemeColors

class UpdateDialogFragment : BaseDialogFragment() {

    companion object {
        fun newInstance(forceUpdate: Boolean, availableVersion: Int) = UpdateDialogFragment().apply {
            arguments = Bundle().apply {
                putBoolean(UpdateManager.forceUpdateKey, forceUpdate)
                putInt(UpdateManager.nextVersionKey, availableVersion)
            }
        }
    }
    private var forceUpdate = false
    private var availableVersion = 0
    private var binding: UpdateDialogBinding? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the views are not held after the dialog's view is destroyed.
        binding = null
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = UpdateDialogBinding.inflate(layoutInflater)

        val themeColor = ThemeColors.getPrimaryColor()

        binding?.laterButton?.setTextColor(themeColor)
        binding?.updateNowButton?.setTextColor(themeColor)

        setupClickListeners()
        setButtonsEnabled(false)

        val dialog = Dialog(requireActivity())
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        binding?.root?.let { dialog.setContentView(it) }

        // Arguments are read after the content is set but before initViews, which depends on
        // forceUpdate.
        forceUpdate = requireArguments().getBoolean(UpdateManager.forceUpdateKey)
        availableVersion = requireArguments().getInt(UpdateManager.nextVersionKey)

        initViews()

        return dialog
    }

    private fun initViews() {
        if (forceUpdate) {
            binding?.laterButton?.let { ViewExtensions.hide(it) }
            setButtonsEnabled(false)
        }
    }

    private fun setupClickListeners() {
        binding?.updateNowButton?.setOnClickListener {
            CurrencyFormatter.openPlayStore(requireActivity())
        }
        binding?.laterButton?.setOnClickListener {
            setUpdateInProgress(false)
            // For example, deferring version 42 stores 42, and checkForUpdate then skips an
            // optional prompt for as long as the latest version is still 42.
            PreferenceManager.getInstance().putInt("later", availableVersion)
            EventBus.getDefault().post(UpdateLaterEvent("UPDATE_LATER"))
        }
    }
}
