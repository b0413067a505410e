/*
 * Bottom sheet asking the user to confirm deactivating a limit. On confirm it calls
 * deactivateLimit on the injected service with the id from its arguments and dismisses at once.
 * The binding is created in onCreate, and setupViews fills it in onCreateView before the base
 * class's view is returned. The service field is set in setupDialog, and the confirm click relies
 * on that having run.
 */
package taltazo.limit

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.DeactivateLimitBinding
import app.di.AppComponentHolder
import app.base.BaseBottomSheetDialogFragment
import com.yamme1.R
import javax.inject.Inject

/**
 * Confirmation sheet for deactivating the limit on the taltazo id from create(). The outcome is not
 * handled here.
 */
class DeactivateLimitDialog : BaseBottomSheetDialogFragment() {

    @Inject
    lateinit var limitingTaltazoApiService: LimitingTaltazoApiService

    override fun setupDialog(dialog: Dialog, style: Int) {
        // The injected service is only available after the base class has called setupDialog.
        AppComponentHolder.component().appComponent().inject(this)
    }

    lateinit var binding: DeactivateLimitBinding

    override fun getContentView(): View {
        return binding.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // This uses the activity's inflater because no inflater is passed to onCreate. It runs
        // before super.onCreate so the binding already exists for anything the base class does
        // from there on.
        binding = DeactivateLimitBinding.inflate(requireActivity().layoutInflater)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setupViews()
        return super.onCreateView(inflater, container, savedInstanceState)!!
    }

    private fun setupViews() {
        binding.titleTv.text = getString(R.string.are_you_sure_deactivate_limit)
        binding.descriptionTv.text = getString(R.string.deactivating_taltazo_limit)
        binding.confirmButton.setOnClickListener { onDeactivateConfirm(it) }
        binding.cancelButton.setOnClickListener { onCancelClick(it) }
    }

    private fun onDeactivateConfirm(view: View) {
        // A missing argument becomes an empty id, which is passed to the service unchanged.
        val taltazoId = arguments?.getString("taltazo_id") ?: ""
        limitingTaltazoApiService.deactivateLimit(taltazoId)
        // The dialog closes without waiting for the result; LimitDetailFragment reacts to the
        // deactivate events.
        dismiss()
    }

    private fun onCancelClick(view: View) {
        dismiss()
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_deactivate_limit
    }

    override fun isFullScreen(): Boolean {
        return false
    }

    override fun isDraggable(): Boolean {
        return false
    }

    companion object {

        fun create(taltazoId: String): DeactivateLimitDialog {
            val dialog = DeactivateLimitDialog()
            val bundle = Bundle()
            bundle.putString("taltazo_id", taltazoId)
            dialog.arguments = bundle

            return dialog
        }
    }
}
