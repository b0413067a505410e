package app.mainthread

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer

object MainDispatcherLoader {

    // Null when the main-looper dispatcher could not be created.
    @JvmField
    val mainDispatcher: MainDispatcherBase? =
        runCatching {
            // Any exception while building the handler leaves mainDispatcher null instead of
            // failing object initialisation.
            HandlerDispatcher(Looper.getMainLooper().createHandler(true))
        }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun Looper.createHandler(async: Boolean): Handler {
        // Async handlers post messages that the looper's sync barriers do not hold back.
        return if (async) {
            if (Build.VERSION.SDK_INT >= 28) {
                // From API 28 an async handler comes from the static factory createAsync.
                Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                    .invoke(null, this) as Handler
            } else {
                // Below API 28 the async flag is only reachable through the
                // hidden (Looper, Callback, boolean) constructor, so it is
                // looked up by reflection.
                try {
                    val constructor =
                        Handler::class.java.getDeclaredConstructor(
                            Looper::class.java, Handler.Callback::class.java, Boolean::class.javaPrimitiveType
                        )
                    // A null callback is passed, and true is the async flag.
                    constructor.newInstance(this, null, true)
                } catch (ignored: NoSuchMethodException) {
                    // Fall back to a plain handler if the hidden constructor is missing.
                    Handler(this)
                }
            }
        } else {
            Handler(this)
        }
    }
}
