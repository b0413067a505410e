package extensions

import android.view.View
import org.greenrobot.eventbus.EventBus

/** Registers the subscriber on the default EventBus once. */
fun registerEventBus(subscriber: Any) {
    if (!EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().register(subscriber)
}

fun unregisterEventBus(subscriber: Any) {
    if (EventBus.getDefault().isRegistered(subscriber)) EventBus.getDefault().unregister(subscriber)
}

fun showView(view: View?) {
    view?.visibility = View.VISIBLE
}

fun hideView(view: View?) {
    view?.visibility = View.GONE
}

/** The same helpers for Java-style callers. */
object ViewExtensions {
    @JvmStatic
    fun hide(view: View?) = hideView(view)

    @JvmStatic
    fun show(view: View?) = showView(view)

    @JvmStatic
    fun registerEventBus(subscriber: Any) = extensions.registerEventBus(subscriber)

    @JvmStatic
    fun unregisterEventBus(subscriber: Any) = extensions.unregisterEventBus(subscriber)
}

/** Epoch millis cut to whole seconds, as the backend keeps its timestamps. */
fun Long.asTimestamp(): Long = this / 1000 * 1000

// Login and account: the receiver forms of the helpers above, and visibility toggles.

/** Registers the receiver (a screen or controller) on the default EventBus once. */
@JvmName("registerSelfOnEventBus")
fun Any.registerEventBus() = registerEventBus(this)

@JvmName("unregisterSelfFromEventBus")
fun Any.unregisterEventBus() = unregisterEventBus(this)

@JvmName("showSelf")
fun View.showView() = showView(this)

@JvmName("hideSelf")
fun View.hideView() = hideView(this)

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/** Shows the view, or hides it: INVISIBLE when keepSpace (the layout keeps its room), else GONE. */
fun View.setVisible(visible: Boolean, keepSpace: Boolean = false) {
    visibility = if (visible) View.VISIBLE else if (keepSpace) View.INVISIBLE else View.GONE
}

/** Shows or masks the typed password, and swaps the eye icon beside it to match. */
fun android.widget.EditText.togglePasswordVisibility(icon: android.widget.ImageView) {
    val masked = transformationMethod is android.text.method.PasswordTransformationMethod
    transformationMethod = if (masked) null else android.text.method.PasswordTransformationMethod.getInstance()
    icon.isSelected = masked
    setSelection(text?.length ?: 0)
}

// Profile, language and onboarding: more visibility forms, the save button's state, and
// the EventBus registration of a screen.

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.gone() {
    visibility = View.GONE
}

/** Hides the view but keeps its room in the layout. */
fun View.invisible() {
    visibility = View.INVISIBLE
}

fun View.showIf(condition: Boolean) {
    visibility = if (condition) View.VISIBLE else View.GONE
}

/** Enables the button with this listener, or dims it and drops the listener so taps do nothing. */
fun View.setButtonEnabled(enabled: Boolean, listener: View.OnClickListener?) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.5f
    setOnClickListener(if (enabled) listener else null)
}

/** Registers the receiver on the default EventBus once. */
fun Any.register() = registerEventBus(this)

fun Any.unregister() = unregisterEventBus(this)
