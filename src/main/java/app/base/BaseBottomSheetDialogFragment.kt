package app.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet whose content is the view getContentView gives. The sheet opens with the given
 * peek height (0: the default), expanded when isExpanded, over the whole height when isFullHeight.
 */
abstract class BaseBottomSheetDialogFragment : BottomSheetDialogFragment() {

    abstract fun getContentView(): View

    open fun getPeekHeight(): Int = 0

    open fun isFullHeight(): Boolean = false

    open fun isExpanded(): Boolean = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val content = getContentView()
        (content.parent as? ViewGroup)?.removeView(content)
        return content
    }

    override fun onStart() {
        super.onStart()
        val sheet = (dialog as? BottomSheetDialog)
            ?.findViewById<FrameLayout>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        if (isFullHeight()) {
            sheet.layoutParams = sheet.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        val behavior = BottomSheetBehavior.from(sheet)
        if (getPeekHeight() > 0) behavior.peekHeight = getPeekHeight()
        if (isExpanded()) behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = isDraggable()
    }

    // A sheet that a drag does not move or close.
    open fun isDraggable(): Boolean = true

    // Consent dialog: a sheet may make its view in createContentView, name its layout in
    // getLayoutId, and refuse to be cancelled (back press or a tap outside) with isDialogCancelable.
    open fun createContentView(): View? = null

    open fun getLayoutId(): Int = 0

    open fun isFullScreen(): Boolean = false

    open fun isDialogCancelable(): Boolean = true

    override fun onCreateDialog(savedInstanceState: Bundle?): android.app.Dialog {
        isCancelable = isDialogCancelable()
        return super.onCreateDialog(savedInstanceState).apply { setCanceledOnTouchOutside(isCancelableOnTouchOutside()) }
    }

    // A sheet that a tap outside does not close (back still does).
    open fun isCancelableOnTouchOutside(): Boolean = true

    // A sheet may name its own theme (0: the default) and show no dimmed backdrop.
    open fun getDialogTheme(): Int = 0

    open fun shouldShowBackdrop(): Boolean = true

    override fun getTheme(): Int = getDialogTheme().takeIf { it != 0 } ?: super.getTheme()

    override fun onResume() {
        super.onResume()
        if (!shouldShowBackdrop()) dialog?.window?.setDimAmount(0f)
    }

    // A sheet that draws its own card says so (no title or close button of its own
    // here), and setUpCard gives the card its rounded background.
    open fun shouldShowTitle(): Boolean = true

    open fun shouldShowCloseButton(): Boolean = true

    fun setUpCard(card: View) {
        card.setBackgroundResource(com.yamme1.R.drawable.bg_white_rounded_12)
    }
}
