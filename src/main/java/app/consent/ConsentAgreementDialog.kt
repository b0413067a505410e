/*
 * Shows a bottom-sheet dialog that asks the user to accept a consent agreement and that the user
 * cannot cancel. Injection runs at construction, the binding is inflated in onCreate and the
 * accept button gets its listener in onCreateView. A tap swaps the button for a loader and posts
 * consent through the repository. On the main thread, a data result closes the dialog and an error
 * result restores the button and shows a toast.
 */
package app.consent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.base.BaseBottomSheetDialogFragment
import app.binding.ConsentDialogBinding
import app.di.AppComponentHolder
import extensions.hide
import extensions.invisible
import extensions.show
import util.ToastUtils
import com.yamme1.R
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ConsentAgreementDialog(
) : BaseBottomSheetDialogFragment() {
  @Inject lateinit var consentAgreementRepository: ConsentAgreementRepository
  lateinit var binding: ConsentDialogBinding

  /**
   * Lazy so that the same listener instance can be put back after an error; it detaches itself so
   * repeated taps cannot start a second request while one is in flight.
   */
  private val acceptClickListener: View.OnClickListener by lazy {
    View.OnClickListener {
      binding.acceptButton.invisible()
      binding.dialogLoader.llLoader.show()
      binding.acceptButton.setOnClickListener(null)
      postConsentRequest()
    }
  }

  /**
   * Injection happens at construction, so the repository is set before any lifecycle callback can
   * use it.
   */
  init {
    setupComponent()
  }

  private fun setupComponent() {
    AppComponentHolder.appComponent.dialogComponent().inject(this)
  }

  /**
   * Reads the lateinit binding, so it must not run before onCreate has assigned it.
   */
  override fun createContentView(): View {
    return binding.root
  }

  override fun getContentView() = createContentView()

  private fun setupAcceptButton() {
    binding.acceptButton.setOnClickListener(acceptClickListener)
  }

  /**
   * The StateFlow's first value is an empty Resource with neither data nor error, so nothing
   * visible changes until the request result arrives; collection lasts as long as lifecycleScope.
   */
  private fun postConsentRequest() {
    lifecycleScope.launch(Dispatchers.Default) {
      consentAgreementRepository.postUserConsent().collect { response ->
          withContext(Dispatchers.Main) {
            response.data?.let { dialog?.dismiss() }
            response.error?.let {
                binding.acceptButton.show()
                binding.acceptButton.setOnClickListener(acceptClickListener)
                ToastUtils.showToast(it.message)
            }
            // This skips the initial empty value, so the loader stays visible until a real result
            // comes in.
            if (response.data != null || response.error != null) binding.dialogLoader.llLoader.hide()
          }
        }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // The binding is assigned before super.onCreate so that it is ready before the base class's
    // creation steps run.
    binding = ConsentDialogBinding.inflate(requireActivity().layoutInflater)
    super.onCreate(savedInstanceState)
  }


  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    setupAcceptButton()
    return super.onCreateView(inflater, container, savedInstanceState)
  }

  override fun isFullScreen() = false

  /**
   * Combined with the listener, success is the only shown path that dismisses the dialog.
   */
  override fun isDialogCancelable() = false
  override fun getLayoutId() = R.layout.dialog_consent_agreement_update

  companion object
}
