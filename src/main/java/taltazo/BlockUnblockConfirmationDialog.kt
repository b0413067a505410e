/*
 * Confirm sets answered first, then posts the go-ahead message and dismisses, so the later
 * onDestroy posts no cancel. Any other way the dialog ends, such as Cancel, back or a touch
 * outside, reaches onDestroy with answered still false and posts the cancel message. The type and
 * vehicle number come from the arguments set by newInstance.
 */
package taltazo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.BlockUnblockDialogBinding
import com.ixlevio.initlializer.notify.TaltazoManagerNotifier
import com.yamme1.R
import org.greenrobot.eventbus.EventBus

/**
 * Asks before a toll tag is blocked (type 0) or unblocked (type 1). The answer goes out as a
 * TaltazoManagerNotifier: "block_taltazo"/"unblock_taltazo" to go on, "block_cancel"/
 * "unblock_cancel" (also on back) to put the switch back.
 */
class BlockUnblockConfirmationDialog : DialogFragment() {

    /**
     * This is read from the arguments on each use. Only type 0 means block, and any other value
     * counts as unblock. For example, type 1 gives "unblock_taltazo" on Confirm and
     * "unblock_cancel" on dismissal.
     */
    private val block get() = requireArguments().getInt(TYPE) == 0
    private var answered = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = BlockUnblockDialogBinding.inflate(inflater, container, false)
        val vehicleNumber = requireArguments().getString(VEHICLE_NUMBER)
        // The vehicle number fills the format argument of the chosen title string.
        binding.titleText.text =
            getString(if (block) R.string.block_taltazo_title else R.string.unblock_taltazo_title, vehicleNumber)
        binding.messageText.setText(if (block) R.string.block_taltazo_message else R.string.unblock_taltazo_message)
        binding.confirmButton.setText(if (block) R.string.block else R.string.unblock)
        binding.confirmButton.setOnClickListener { answer(if (block) "block_taltazo" else "unblock_taltazo") }
        binding.cancelButton.setOnClickListener { dismiss() }
        return binding.rootLayout
    }

    override fun onDestroy() {
        super.onDestroy()
        // answered is false unless Confirm ran, so this branch covers every dismissal that was not
        // a confirmation.
        if (!answered) {
            EventBus.getDefault().post(TaltazoManagerNotifier(if (block) "block_cancel" else "unblock_cancel"))
        }
    }

    private fun answer(message: String) {
        // The flag must be set before dismiss, because dismiss leads to onDestroy, which reads it.
        answered = true
        EventBus.getDefault().post(TaltazoManagerNotifier(message))
        dismiss()
    }

    companion object {
        private const val TYPE = "type"
        private const val VEHICLE_NUMBER = "vehicle_number"

        fun newInstance(type: Int, vehicleNumber: String) = BlockUnblockConfirmationDialog().apply {
            arguments = Bundle().apply {
                putInt(TYPE, type)
                putString(VEHICLE_NUMBER, vehicleNumber)
            }
        }
    }
}
