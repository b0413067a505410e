/*
 * Builds a search field on top of the AppCompat SearchView and styles it entirely from its
 * constructor. It applies a query hint from XML, a rounded background with vertical padding, a
 * transparent search plate, custom search and close icons, and text, hint and cursor colors on the
 * inner edit field. The background comes from the open setRoundedBackground, so a subclass can
 * replace it while the rest of the setup stays the same. Pressing the keyboard's search key hides
 * the keyboard and consumes that action.
 */
package com.ixlevio.common.newWidgets

import android.content.Context
import android.content.res.TypedArray
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import com.ixlevio.R
import util.FeatureFlags
import util.ThemeColors
import extensions.SearchViewHelper
import extensions.getSearchEditText
import extensions.hideKeyboard
import extensions.setCursorColor

open class LocoSearchView : SearchView {

    /**
     * Only an XML-style constructor is declared, and the AttributeSet may be null. Because
     * applyPaddingAndBackground calls the open setRoundedBackground here, any override runs before
     * the subclass's own fields are initialised.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.LocoSearchView)
        // Index 0 of the LocoSearchView styleable holds the hint string resource. The value -1
        // means the attribute is absent, and setTextHint then skips it.
        val hint = a.getResourceId(0, -1)
        a.recycle()
        setTextHint(hint)
        applyPaddingAndBackground()
        // Clearing the plate's own background leaves the rounded background set on the view itself
        // as the visible frame.
        applyTransparentBackground()
        setSearchIcons()
        configureInputField()
    }

    private fun applyTransparentBackground() {
        SearchViewHelper.getSearchPlate(this)?.let {
            ViewCompat.setBackground(it, ContextCompat.getDrawable(context, R.color.transparent))
        }
    }

    private fun setSearchIcons() {
        SearchViewHelper.getSearchIcon(this)?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_search
            )
        )
        SearchViewHelper.getCloseIcon(this)?.setImageDrawable(
            ContextCompat.getDrawable(
                context,
                R.drawable.ic_search_close
            )
        )
    }

    private fun applyPaddingAndBackground() {
        setRoundedBackground()
        val verticalPadding = resources.getDimension(R.dimen.dimen_04_dp).toInt()
        setPaddingRelative(0, verticalPadding, 0, verticalPadding)
    }

    private fun configureInputField() {
        // All text styling below targets this inner AutoCompleteTextView rather than the
        // SearchView.
        val editText = getSearchEditText(this)
        editText.textDirection = View.TEXT_DIRECTION_LOCALE
        TextViewCompat.setTextAppearance(editText, R.style.V3Normal16sp)
        // Colors are set after the text appearance so that any color in the style cannot override
        // them.
        editText.setTextColor(ContextCompat.getColor(editText.context, R.color.grey_01))
        editText.setHintTextColor(ContextCompat.getColor(editText.context, R.color.grey_03))
        setCursorColor(editText, ThemeColors.primaryColor())
        // Requesting the search IME action gives the keyboard a search key, which
        // handleEditorAction then matches.
        editText.imeOptions = EditorInfo.IME_ACTION_SEARCH
        editText.setOnEditorActionListener { v, actionId, event ->
            handleEditorAction(
                editText,
                v,
                actionId,
                event
            )
        }
    }

    /**
     * Returns true only for the search action, which marks it as consumed after the keyboard is
     * hidden. Any other action returns false, so the editor's default handling still runs.
     */
    private fun handleEditorAction(
        editText: AutoCompleteTextView,
        v: TextView?,
        actionId: Int,
        event: KeyEvent?
    ) = when (actionId) {
        EditorInfo.IME_ACTION_SEARCH -> {
            hideKeyboard(editText)
            true
        }

        else -> false
    }

    private fun setTextHint(hint: Int) {
        // Example: with no hint attribute, hint is -1, takeIf yields null and the existing query
        // hint is kept.
        hint.takeIf { it != -1 }?.let { setQueryHint(context.getString(it)) }
    }

    open fun setRoundedBackground() {
        // The drawable is mutated before its radius changes so other users of the same resource
        // keep their shape. If it is not a GradientDrawable, the cast yields null and the
        // background is cleared. The radius is dimen_08_dp with the new UI flag on and dimen_00_dp
        // otherwise.
        background = (ContextCompat.getDrawable(context, R.drawable.bg_white_rounded_08)?.mutate() as? GradientDrawable)
            ?.also { drawable ->
                drawable.cornerRadius = resources.getDimension(
                    if (FeatureFlags.isNewUiEnabled()) R.dimen.dimen_08_dp else R.dimen.dimen_00_dp
                )
            }
    }

}
