/*
 * Confirm shows the progress bar, disables itself and calls confirmTaltazo. The outcome arrives as
 * a DataManagerEvent on the EventBus, which the dialog hears only between onStart and onStop. On
 * success it shows a toast and dismisses. On failure it hides the progress bar, enables Confirm
 * again so the user can retry, and shows a toast. The binding field exists only so the event
 * handler can reach the views. It is cleared in onDestroyView, and the handler's null-safe calls
 * then skip the views.
 */
package taltazo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.binding.DialogAttachTaltazoBinding
import app.di.AppComponentHolder
import com.ixlevio.common.manager.data.TaltaZoDataManager
import com.ixlevio.initlializer.notify.DataManagerEvent
import com.ixlevio.taltazo.TaltazoHttpApiService
import com.yamme1.R
import navigation.ActivityNavigator
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ToastUtils

/**
 * Asks the user to confirm that a dispatched toll tag (its unique id in the arguments) has reached
 * its vehicle; Confirm sends the confirmation, and the dialog closes once it went through.
 */
class AttachTaltazoDialog : DialogFragment() {

    /**
     * Both services are set by the component's inject call in onCreateView and must not be read
     * before it.
     */
    lateinit var activityNavigator: ActivityNavigator
    lateinit var taltazoHttpApiService: TaltazoHttpApiService
    private var binding: DialogAttachTaltazoBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        AppComponentHolder.getInstance().getComponent().inject(this)
        // This local binding shadows the field. The click handlers use the local one, while the
        // event handler uses the field.
        val binding = DialogAttachTaltazoBinding.inflate(inflater, container, false).also { binding = it }
        // A missing id becomes the empty string, and that value is used for both the lookup and
        // the confirm call.
        val taltazoId = requireArguments().getString(TALTAZO_ID) ?: ""
        // If the manager has no item for the id, the text is set to null and the view shows
        // nothing.
        binding.tvVehicleNumber.text = TaltaZoDataManager.getInstance().getItemFromId(taltazoId)?.vehicleNumber
        binding.tvCancel.setOnClickListener { dismiss() }
        binding.tvConfirm.setOnClickListener {
            binding.progressBar.visibility = View.VISIBLE
            // Disabling Confirm stops a second request while one is still in flight.
            binding.tvConfirm.isEnabled = false
            taltazoHttpApiService.confirmTaltazo(taltazoId)
        }
        return binding.root
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().register(this)
    }

    override fun onStop() {
        EventBus.getDefault().unregister(this)
        super.onStop()
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onConfirmResult(event: DataManagerEvent) {
        // Any other DataManagerEvent message is ignored.
        when (event.message) {
            "data_single_taltazo_confirm_success" -> {
                ToastUtils.showToast(R.string.attach_taltazo_confirmed)
                dismiss()
            }
            "data_single_taltazo_confirm_failure" -> {
                binding?.progressBar?.visibility = View.GONE
                binding?.tvConfirm?.isEnabled = true
                ToastUtils.showToast(R.string.attach_taltazo_failed)
            }
        }
    }

    companion object {
        private const val TALTAZO_ID = "taltazo_id"

        fun newInstance(taltazoId: String) = AttachTaltazoDialog().apply {
            arguments = Bundle().apply { putString(TALTAZO_ID, taltazoId) }
        }
    }
}
