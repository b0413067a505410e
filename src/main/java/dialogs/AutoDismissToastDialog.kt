/*
 * A small message dialog that closes itself SHOW_MILLIS after each start. onCreateView fills in
 * the text and the background from the arguments. onStart posts a delayed dismiss on the main
 * thread and onStop removes it. Time spent stopped therefore does not count, and the full delay
 * starts again when the dialog returns.
 */
package dialogs

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.yamme1.R

/**
 * A short message in a small dialog that closes itself after a moment; type "success" or
 * "failure" picks its colour.
 */
class AutoDismissToastDialog : DialogFragment() {

    /**
     * isAdded guards a run after the fragment has left. dismissAllowingStateLoss lets it close
     * even after state was saved.
     */
    private val dismissRunnable = Runnable { if (isAdded) dismissAllowingStateLoss() }
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.dialog_auto_dismiss_toast, container, false)
        val message = view.findViewById<android.widget.TextView>(R.id.toast_message)
        message.text = requireArguments().getString(MESSAGE)
        // Only the exact type "failure" gets the failure background; "success", null or any other
        // string gets the success one.
        message.setBackgroundResource(
            if (requireArguments().getString(TYPE) == "failure") R.drawable.bg_toast_failure else R.drawable.bg_toast_success
        )
        return view
    }

    override fun onStart() {
        super.onStart()
        // Each start posts a new 2000 ms countdown.
        handler.postDelayed(dismissRunnable, SHOW_MILLIS)
    }

    override fun onStop() {
        // Removed before super.onStop, so no dismiss fires while the dialog is stopped.
        handler.removeCallbacks(dismissRunnable)
        super.onStop()
    }

    companion object {
        private const val TYPE = "type"
        private const val MESSAGE = "message"
        private const val SHOW_MILLIS = 2000L

        fun newInstance(type: String, message: String?) = AutoDismissToastDialog().apply {
            arguments = Bundle().apply {
                putString(TYPE, type)
                putString(MESSAGE, message)
            }
        }
    }
}
