package util

import android.app.Activity
import androidx.core.content.ContextCompat
import com.yamme1.R

/** A screen without the action bar, its status bar in the app's primary colour. */
fun setupWindow(activity: Activity) {
    (activity as? androidx.appcompat.app.AppCompatActivity)?.supportActionBar?.hide()
    activity.window.statusBarColor = ContextCompat.getColor(activity, R.color.colorPrimaryDark)
}
