package ui.selectsheet

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

/** A bottom sheet with a card that stays under its content, such as a row of buttons. */
abstract class BaseSheetDialog : BaseBottomSheet() {

    /** The view group of the content (the root the subclass set). */
    abstract fun getContentContainer(): ViewGroup?

    /** The card shown under the content. */
    abstract fun createCardView(): View

    override fun buildSheetView(): View = LinearLayout(requireContext()).apply {
        orientation = LinearLayout.VERTICAL
        getContent()?.let { addView(it, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)) }
        addView(createCardView(), LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }
}
