/*
 * Bottom sheet that asks the parent fragment for a passbook report, then downloads the report or
 * emails it, depending on the value in mode. On submit, download mode checks the storage
 * permission and email mode checks the typed address. It then calls requestPassbookReport on a
 * parent that implements PassbookActions and shows progress. The result arrives later as a
 * PermissionEvent on the EventBus, so the subscription registered in onCreateView must stay live
 * while the request runs. The mode when the success event arrives, not the mode at submit, decides
 * where the token goes.
 */
package app.wallet.passbook

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import app.binding.EditEmailDialogBinding
import app.binding.PassbookDownloadDialogBinding

import callbacks.PassbookActions

import com.ixlevio.wallet.PassbookDownloadService
import com.yamme1.R

import app.base.BaseBottomSheetDialogFragment

import events.PermissionEvent

import extensions.hideView
import extensions.registerEventBus
import extensions.showView
import extensions.unregisterEventBus

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import prefs.PreferenceManager

import utils.KeyboardHelper
import util.PasswordMatcher
import utils.PermissionHelper
import util.ToastUtils

/* This fragment provides dialog to both download and email
    passbook report. Initially download mode is shown; the email
    button switches to email mode and the download button switches
    back to download mode.
 */
class PassbookDownloadDialog : BaseBottomSheetDialogFragment() {

    companion object

    private val downloadMode = "download"

    private val emailMode = "email"

    /**
     * Starts in download mode and is changed only by showEmailMode and showDownloadMode;
     * submitForm and the success event both branch on it.
     */
    private var mode = downloadMode

    lateinit var dialogBinding: PassbookDownloadDialogBinding

    lateinit var editEmailBinding: EditEmailDialogBinding

    override fun getLayoutId(): Int {
        return R.layout.dialog_wallet_passbook_download
    }

    override fun getContentView(): View {
        return dialogBinding.root
    }

    override fun isCancelableOnTouchOutside() = true

    override fun shouldShowBackdrop() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both bindings are created before super.onCreate, so they exist before getContentView or
        // bindListeners reads them. editEmailBinding binds to the same root, so its views belong
        // to this dialog's layout.
        dialogBinding =
            PassbookDownloadDialogBinding.inflate(requireActivity().layoutInflater)
        editEmailBinding = EditEmailDialogBinding.bind(dialogBinding.root)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        bindListeners()
        // Paired with unregisterEventBus in onDestroyView, so events reach this dialog only while
        // its view exists.
        registerEventBus(this)
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus(this)
    }

    private fun bindListeners() {
        dialogBinding.submitButton.setOnClickListener(::onSubmitClick)
        dialogBinding.emailModeButton.setOnClickListener(::onEmailModeClick)
        dialogBinding.downloadModeButton.setOnClickListener(::onDownloadModeClick)
        dialogBinding.cancelButton.setOnClickListener(::onCancelClick)
        editEmailBinding.etEmail.setOnClickListener(::onEditImageClick)
        editEmailBinding.etEmail.addTextChangedListener(emailTextWatcher)
    }

    private fun onSubmitClick(view: View) {
        submitForm()
    }

    private fun onEmailModeClick(view: View) {
        showEmailMode()
    }

    private fun onDownloadModeClick(view: View) {
        showDownloadMode(view)
    }

    private fun onCancelClick(view: View) {
        dialog?.dismiss()
    }

    private fun onEditImageClick(view: View) {
        hideView(editEmailBinding.editImage)
    }

    private fun submitForm() {
        if (mode == downloadMode) {
            // Without the permission, the request is made with code 1003 and nothing else happens
            // here; the report is requested later, when the permission_success_download event
            // arrives.
            if (PermissionHelper.isPermissionGranted(requireContext())) {
                onReportReady()
            } else {
                PermissionHelper.requestPermission(
                    requireActivity(),
                    1003
                )
            }
        } else {
            // Null text becomes an empty string before validation. An invalid address shows
            // tvInvalidEmail, which emailTextWatcher hides on the next edit.
            if (PasswordMatcher.isValidEmail(editEmailBinding.etEmail.text?.toString().orEmpty())) {
                onReportReady()
            } else {
                showView(editEmailBinding.tvInvalidEmail)
            }
        }
    }

    /**
     * The parent is cast with as?, so the request is skipped when the parent does not implement
     * PassbookActions.
     */
    private fun onReportReady() {
        (requireParentFragment() as? PassbookActions)?.requestPassbookReport()
        // Swapping the submit button for the progress bar blocks a second submit until a failure
        // event restores the button or the dialog closes.
        showView(dialogBinding.progressBar)
        hideView(dialogBinding.submitButton)
    }

    private // if email mode shown on ui show only send button
        // to allow user to enter text in edit text
    fun showEmailMode() {
        // Resets progress and the submit button, so switching modes after a pending or failed
        // request shows the send button again.
        mode = emailMode
        showView(dialogBinding.emailEditLayout.root)
        hideView(dialogBinding.progressBar)
        showView(dialogBinding.submitButton)
        dialogBinding.submitButton.text =
            resources.getString(R.string.send_button_text)
        showView(editEmailBinding.editImage)
        // Prefills the address stored under user_email, or an empty string if none is stored.
        // setText also fires emailTextWatcher, which hides any earlier invalid-address message.
        editEmailBinding.etEmail.setText(
            PreferenceManager.getInstance().getString(
                "user_email", ""
            )
        )
    }

    private // if download mode shown on ui hide edittext
        // show only download button on ui
    fun showDownloadMode(view: View) {
        mode = downloadMode
        KeyboardHelper.hideKeyboard(view, requireContext())
        hideView(dialogBinding.emailEditLayout.root)
        dialogBinding.submitButton.text =
            resources.getString(R.string.download_button_text)
    }

    /**
     * Runs on the main thread because it touches views. It branches on the event's message string;
     * the report and email strings match those that PassbookRepository posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onReceivePassbookDownloadEvent(
        passbookDownloadEvent: PermissionEvent
    ) {
        when (passbookDownloadEvent.message) {
            "response_success_create_passbook_report" -> {
                val downloadToken = passbookDownloadEvent.`object` as String
                // The payload is cast to String. In download mode the token goes to
                // PassbookDownloadService as the DOWNLOAD_TOKEN extra and the dialog closes. In
                // email mode the token and the typed address go to the parent's sendPassbookEmail,
                // and the dialog stays open with progress shown until the email result event.
                if (mode == downloadMode) {
                    val intent =
                        Intent(
                            requireContext(),
                            PassbookDownloadService::class.java
                        )
                    val bundle = Bundle()
                    bundle.putString("DOWNLOAD_TOKEN", downloadToken)
                    intent.putExtras(bundle)
                    requireContext().startService(intent)
                    dismiss()
                } else {
                    (requireParentFragment() as? PassbookActions)?.sendPassbookEmail(
                        downloadToken,
                        editEmailBinding.etEmail.text?.toString()
                    )
                }

            }

            "response_failure_create_passbook_report",
            "response_partial_failure_create_passbook_report",
            "response_failure_send_passbook_email" -> {
                // Failure messages may be null, and the partial-failure object is the response's
                // errors; as? gives null when it is not a String. Submit comes back for a retry.
                ToastUtils.showToast(passbookDownloadEvent.`object` as? String)
                hideView(dialogBinding.progressBar)
                showView(dialogBinding.submitButton)
            }

            "permission_success_download" -> {
                // Calls onReportReady directly, without checking mode again.
                onReportReady()
            }

            "response_success_send_passbook_email" -> {
                ToastUtils.showToast(resources.getString(R.string.report_sent_on_email))
                dismiss()
            }

        }
    }

    /**
     * Any change to the email text hides the invalid-address message.
     */
    private val emailTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            hideView(editEmailBinding.tvInvalidEmail)
        }

        override fun afterTextChanged(s: Editable?) {
        }

    }
}
