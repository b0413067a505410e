package dialog

import android.app.ProgressDialog
import android.content.Context

/** A spinner with a message, shown while a request the user must wait for runs. */
@Suppress("DEPRECATION")
class LoadingDialog(context: Context) : ProgressDialog(context)
