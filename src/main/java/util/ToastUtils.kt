package util

import android.widget.Toast
import com.ixlevio.common.application.LocoApplication
import com.yamme1.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/** Short toasts from any thread; a missing message shows the generic error text. */
object ToastUtils {

    @JvmStatic
    fun showToast(message: String?) {
        val context = LocoApplication.getAppContext()
        val text = message ?: context.getString(R.string.error_something_went_wrong)
        GlobalScope.launch(Dispatchers.Main) { Toast.makeText(context, text, Toast.LENGTH_SHORT).show() }
    }

    @JvmStatic
    fun showToast(messageRes: Int) = showToast(LocoApplication.getAppContext().getString(messageRes))

    @JvmStatic
    fun showErrorToast(message: String?) = showToast(message)

    @JvmStatic
    fun show(message: String?) = showToast(message)

    // An error given as a string resource.
    @JvmStatic
    fun showErrorCodeToast(messageRes: Int) = showToast(messageRes)

    // A screen opened without a vehicle, and a failed request.
    @JvmStatic
    fun showInvalidVehicleToast() = showToast(R.string.invalid_vehicle)

    @JvmStatic
    fun showErrorToast() = showToast(null)

    // A message as text, or as a string resource.
    @JvmStatic
    fun showMessage(message: String?) = showToast(message)

    @JvmStatic
    fun showMessageRes(messageRes: Int) = showToast(messageRes)

    // The buy-a-tag screen's generic error and its messages as string resources.
    @JvmStatic
    fun showDefaultError() = showToast(null)

    @JvmStatic
    fun showToastRes(messageRes: Int) = showToast(messageRes)

    // The apply-for-a-tag form's server messages.
    @JvmStatic
    fun showToastMessage(message: String?) = showToast(message)
}
