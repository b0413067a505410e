package ui.selectsheet

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.yamme1.R

/**
 * A bottom sheet whose content a subclass hands over in onCreateView: setView, then setupContent
 * builds the sheet's view around it, which `view` returns.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    private var contentView: View? = null
    private var sheetView: View? = null

    /** The sheet's collapsed height in pixels; 0 leaves the default. */
    open val peekHeight: Int get() = getDefaultHeight()

    // The collapsed height under the name the alert info sheet gives it, and the sheet's
    // white rounded background.
    open fun getDefaultHeight(): Int = 0

    open fun setDefaultBackground() {
        contentView?.setBackgroundResource(R.drawable.bg_savings_calculator_white)
    }

    open fun getThemeResId(): Int = R.style.LocoBottomSheetDialogTheme

    override fun getTheme(): Int = getThemeResId()

    fun setView(view: View?) {
        contentView = view
    }

    protected fun getContent(): View? = contentView

    /** Builds the sheet's view; here the content itself. */
    open fun setupContent() {
        sheetView = buildSheetView()
    }

    protected open fun buildSheetView(): View? = contentView

    // A sheet that hands over its content without setupContent shows the content itself.
    override fun getView(): View? = super.getView() ?: sheetView ?: contentView

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
            if (peekHeight > 0) behavior.peekHeight = peekHeight else behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }

    fun showBottomSheet(fragmentManager: FragmentManager, tag: String?) = show(fragmentManager, tag)

    // The category sheet lays itself out again once a choice changed its rows.
    fun refreshUi() {
        view?.requestLayout()
    }

    // The delivery address sheet builds its view with setupBottomSheet; a sheet laid out in
    // columns names how many (0: none).
    fun setupBottomSheet() = setupContent()

    open fun getNoOfColumns(): Int = 0
}
