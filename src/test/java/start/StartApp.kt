package start

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixlevio.splash.SplashActivity
import java.io.File
import java.io.FileOutputStream
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stub.StubServer

/**
 * The start command (README): launches the app from SplashActivity under Robolectric with the stub
 * backend running, follows each screen it opens, prints the screen and the texts it shows, and
 * saves a PNG of each in target/screens; on the login screen it signs in as the seeded user and
 * goes on to the landing screen. Not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {

    private val screens = File("target/screens").apply { mkdirs() }
    private var count = 0

    @Test
    fun start() {
        val stub = StubServer.startForApp()
        try {
            var activity: Activity = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
            settle()
            show(activity)
            while (count < 12) {
                if (activity.javaClass.simpleName == "SubLoginActivity" && !signedIn) signIn(activity)
                // Every start is recorded here once, in order, with its request code.
                val next = shadowOf(activity).nextStartedActivityForResult ?: break
                val started = launch(next.intent) ?: break
                settle()
                show(started)
                if (!started.isFinishing) {
                    activity = started
                } else if (next.requestCode >= 0) {
                    // A screen started for a result (the update check) hands its result back.
                    val result = shadowOf(started)
                    shadowOf(activity).receiveResult(next.intent, result.resultCode, result.resultIntent)
                    settle()
                }
            }
            println("Ends on ${activity.javaClass.simpleName}.")
        } finally {
            stub.stop()
        }
    }

    private var signedIn = false

    /** On the login screen, signs in as the seeded user (README), which goes on to the landing. */
    private fun signIn(login: Activity) {
        signedIn = true
        println("Signs in as asha@raologistics.example.")
        login.findViewById<android.widget.EditText>(com.yamme1.R.id.username_input).setText("asha@raologistics.example")
        login.findViewById<android.widget.EditText>(com.yamme1.R.id.password_input).setText("fleet@123")
        login.findViewById<View>(com.yamme1.R.id.login_button).performClick()
        settle()
    }

    /** Starts the intent's screen, or prints the intent when its screen is not in the build. */
    private fun launch(intent: Intent): Activity? {
        val name = intent.component?.className ?: return null.also { println("Opens $intent") }
        val type = try {
            Class.forName(name).asSubclass(Activity::class.java)
        } catch (e: ClassNotFoundException) {
            println("Opens $name (its screen is not in the build yet): $intent")
            return null
        }
        return Robolectric.buildActivity(type, intent).setup().get()
    }

    /** Lets the main thread run while the stub answers. */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun show(activity: Activity) {
        val root = activity.window.decorView
        val texts = mutableListOf<String>()
        collect(root, texts)
        println("Screen ${++count}: ${activity.javaClass.simpleName}" + (activity.title?.let { " \"$it\"" } ?: ""))
        texts.forEach { println("  $it") }
        val width = 1080
        val height = 1920
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY))
        root.layout(0, 0, width, height)
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File(screens, "%02d-%s.png".format(count, activity.javaClass.simpleName))
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  (saved ${file.path})")
    }

    private fun collect(view: View, texts: MutableList<String>) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) texts.add(view.text.toString())
        if (view is ViewGroup) for (i in 0 until view.childCount) collect(view.getChildAt(i), texts)
    }
}
