/*
 * Bottom sheet with a single logout button: a click posts a LoginEvent on the default EventBus,
 * then cancels the sheet and finishes the hosting activity. Its view binding is built in onCreate
 * and then supplies both the sheet's content view and the button.
 */
package app.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseBottomSheetDialogFragment
import app.binding.LogoutBinding
import app.login.LoginEvent
import org.greenrobot.eventbus.EventBus

class LogoutDialog : BaseBottomSheetDialogFragment() {

    lateinit var binding: LogoutBinding

    override fun getContentView(): View = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        // Inflated before super.onCreate, so binding is already set by the time getContentView or
        // setupClickListeners reads it.
        binding = LogoutBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun getPeekHeight(): Int = 0

    override fun isFullHeight(): Boolean = false

    override fun isExpanded(): Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        setupClickListeners()
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    private fun setupClickListeners() {
        binding.logoutButton.setOnClickListener(::onLogoutClicked)
    }

    private fun onLogoutClicked(v: View) {
        EventBus.getDefault().post(
            LoginEvent("logout_from_other_accounts")
        )
        // The event is posted before the activity is finished, so it goes out while the screen
        // still exists.
        finishWithLogout()
    }

    private fun finishWithLogout() {
        requireDialog().cancel()
        requireActivity().finish()
    }

    companion object {
        /**
         * The source string is stored in the arguments under dialog_source.
         */
        fun newInstance(source: String): LogoutDialog =
            LogoutDialog().apply {
                arguments = Bundle().apply {
                    putString("dialog_source", source)
                }
            }
    }
}
