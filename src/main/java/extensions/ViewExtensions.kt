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

    /** A string resource, for a caller (receiver) without a Context at hand. */
    @JvmStatic
    fun getString(receiver: Any, resId: Int): String = extensions.getString(resId)

    // DOCS (for TOLL): a form value as a plain-text multipart part (the KYC form).
    @JvmStatic
    fun toRequestBody(value: String): okhttp3.RequestBody =
        with(okhttp3.MediaType.Companion) { with(okhttp3.RequestBody.Companion) { value.toRequestBody("text/plain".toMediaTypeOrNull()) } }

    // REPORTS
    /** A picked time as the backend takes it: epoch millis count from UTC, so it goes as it is. */
    @JvmStatic
    fun toUtcMillis(millis: Long): Long = millis

    // The payment status check covers the whole screen.
    @JvmStatic
    fun setFullScreen(window: android.view.Window) {
        window.setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN, android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    // The toll-tag list's loader shows or goes, fading in when animated.
    @JvmStatic
    fun setVisibilityAnimated(view: View, visible: Boolean, animated: Boolean) {
        view.setVisible(visible)
        if (animated && visible) {
            view.alpha = 0f
            view.animate().alpha(1f).duration = 200
        }
    }

    // The buy-a-tag screen: a shown or gone view, its loader, its buttons, a vehicle number
    // as the number field holds it (capitals, no spaces).
    @JvmStatic
    fun setVisible(view: View, visible: Boolean) = view.setVisible(visible)

    @JvmStatic
    fun setProgressVisible(loader: View, visible: Boolean) = loader.setVisible(visible)

    @JvmStatic
    fun setEnabledWithClick(view: View, enabled: Boolean, listener: View.OnClickListener?) = view.setButtonEnabled(enabled, listener)

    @JvmStatic
    fun formatVehicleNumber(number: String): String = number.replace("\\s".toRegex(), "").uppercase()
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

// Widgets: focus for a search field.

/** Gives the view the input focus. */
fun View.focusOnView() {
    requestFocus()
}

// Drivers and GPS devices.

/** Shows the text, or hides the view when there is none. */
fun android.widget.TextView.setTextOrHide(value: String?) {
    text = value
    visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
}

/** Enables the view (full colour) or disables it (dimmed); a disabled view takes no clicks. */
fun View.setViewEnabled(enabled: Boolean) {
    isEnabled = enabled
    alpha = if (enabled) 1f else 0.5f
}

/** The search field's text box, to watch what is typed. */
fun androidx.appcompat.widget.SearchView.searchTextView(): android.widget.EditText? =
    findViewById(androidx.appcompat.R.id.search_src_text)

/** Shows the search field open (not as an icon) across the row. */
fun androidx.appcompat.widget.SearchView.applySearchStyle() {
    setIconifiedByDefault(false)
    maxWidth = Int.MAX_VALUE
}

/** Hides the keyboard once a search is submitted; the text typed is already searched. */
fun androidx.appcompat.widget.SearchView.applySearchBehaviour() {
    setOnQueryTextListener(object : androidx.appcompat.widget.SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String?): Boolean {
            clearFocus()
            return true
        }

        override fun onQueryTextChange(newText: String?): Boolean = false
    })
}

// A ticket's status chip, and its times (epoch seconds).

/** Sets the view's padding, given in dp. */
fun View.setPaddingDp(startDp: Int, topDp: Int, endDp: Int, bottomDp: Int) {
    val density = resources.displayMetrics.density
    setPaddingRelative((startDp * density).toInt(), (topDp * density).toInt(), (endDp * density).toInt(), (bottomDp * density).toInt())
}

/** Sets the view's background, tinted with the colour resource when one is given. */
fun View.setBackgroundDrawable(tintColorRes: Int?, drawable: android.graphics.drawable.Drawable?) {
    background = drawable
    if (tintColorRes != null) background?.setTint(androidx.core.content.ContextCompat.getColor(context, tintColorRes))
}

/** The moment of an epoch-seconds time. */
fun Long.toLocalTimestamp(): java.util.Date = java.util.Date(this * 1000)

// An expand arrow turns from one angle to the other.
fun View.rotate(from: Float, to: Float) {
    rotation = from
    animate().rotation(to).setDuration(200).start()
}

// A name compared without case, spaces or underscores ("DTC_FAULTS" is "dtc faults").
fun String.normalizeKey(): String = lowercase().filter { it.isLetterOrDigit() }

// A background tinted in the brand colour (a toll tag's status message).
fun android.graphics.drawable.Drawable.applyBrandTint() {
    androidx.core.graphics.drawable.DrawableCompat.setTint(this, util.ThemeColors.getPrimaryColor())
}

// An image from its URL (Glide), with a listener told how the load went.
fun android.widget.ImageView.load(
    url: String,
    requestListener: com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>? = null
) {
    com.bumptech.glide.Glide.with(this).load(url).listener(requestListener).into(this)
}

// An image from its URL (Glide), showing a placeholder until it loads (the toll tab's banner).
fun android.widget.ImageView.hmImageLoader(
    url: String,
    placeholder: Int,
    requestListener: com.bumptech.glide.request.RequestListener<android.graphics.drawable.Drawable>? = null
) {
    com.bumptech.glide.Glide.with(this).load(url).placeholder(placeholder).listener(requestListener).into(this)
}

// A list that shows its changes without animating them.
fun androidx.recyclerview.widget.RecyclerView.disableAnimations() {
    itemAnimator = null
}

// The alert list shows or hides its parts by a flag, and goes back to its first row.
@JvmName("showSelfIf")
fun View.showView(show: Boolean) = setVisible(show)

fun androidx.recyclerview.widget.RecyclerView.scrollToTop() = scrollToPosition(0)

// The vehicle list row tints its icons, and colours a movement status by its code.
fun setIconTint(view: android.widget.ImageView, color: Int) = view.setColorFilter(color)

/** Running green, stopped and offline red, idle and low GPS amber, any other grey. */
fun Int?.getMovementColor(): Int = when (this) {
    3 -> android.graphics.Color.parseColor("#16A34A")
    1, 6 -> android.graphics.Color.parseColor("#C62828")
    10, 11 -> android.graphics.Color.parseColor("#B45309")
    else -> android.graphics.Color.parseColor("#4B5563")
}

// The vehicle list's visible rows, and its search view's close button and text field.
fun findVisibleRange(layoutManager: androidx.recyclerview.widget.LinearLayoutManager): callback.DateRange<Int, Int> =
    callback.DateRange(layoutManager.findFirstVisibleItemPosition(), layoutManager.findLastVisibleItemPosition())

fun getCloseButton(searchView: androidx.appcompat.widget.SearchView): View? =
    searchView.findViewById(androidx.appcompat.R.id.search_close_btn)

fun getSearchTextView(searchView: androidx.appcompat.widget.SearchView): android.widget.TextView =
    searchView.findViewById(androidx.appcompat.R.id.search_src_text)

/** The alert details' search: open across the row, as the other searches. */
fun androidx.appcompat.widget.SearchView.configureSearch() = applySearchStyle()

// The alert detail sheet's comment field and the views it shows or hides.
@JvmName("showViewIf")
fun showIf(view: View?, condition: Boolean) {
    view?.showIf(condition)
}

/** Tells onChange the text after each change. */
fun android.widget.EditText.setTextChangeListener(onChange: (String?) -> Unit) {
    addTextChangedListener(object : android.text.TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

        override fun afterTextChanged(s: android.text.Editable?) = onChange(s?.toString())
    })
}

fun android.widget.EditText.moveCursorToEnd() = setSelection(text?.length ?: 0)

// The apply-for-a-tag form locks its address fields while the saved address is chosen.
fun View.setInputEnabled(enabled: Boolean) {
    isEnabled = enabled
}

// The whole text in one colour, style (Typeface.BOLD...) and size (px), as the expired
// vehicle tab highlights its figures.
fun android.text.SpannableString.applySpans(holderColor: Int, holderStyle: Int, holderSize: Int): android.text.SpannableString = apply {
    setSpan(android.text.style.ForegroundColorSpan(holderColor), 0, length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setSpan(android.text.style.StyleSpan(holderStyle), 0, length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    setSpan(android.text.style.AbsoluteSizeSpan(holderSize), 0, length, android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
}

// The icon screen's marked dot plays its drawable's animation, when it has one.
fun animateDrawable(drawable: android.graphics.drawable.Drawable) {
    (drawable as? android.graphics.drawable.Animatable)?.start()
}
