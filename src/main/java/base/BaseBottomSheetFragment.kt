package base

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The base of the app's bottom sheets. A sheet whose getLayoutId() is 0 inflates its own view and
 * hands it to setView; that view is the sheet's view from then on, also while onCreateView runs.
 */
abstract class BaseBottomSheetFragment : BottomSheetDialogFragment() {

    private var contentView: View? = null

    /** The sheet's layout, or 0 when the sheet inflates its own view. */
    open fun getLayoutId(): Int = 0

    fun setView(view: View?) {
        contentView = view
    }

    override fun getView(): View? = super.getView() ?: contentView

    /** Styles the sheet's window and background. */
    open fun setupWindow() {
    }

    /** Closes the sheet. */
    fun dismissSheet() = dismiss()

    /** Fills the sheet's views. */
    open fun setupViews() {
    }

    // The subscription sheets: their theme, collapsed height, white background and style.
    open fun getThemeResId(): Int = 0

    override fun getTheme(): Int = getThemeResId().takeIf { it != 0 } ?: super.getTheme()

    open fun getDefaultHeight(): Int = 0

    open fun getPeekHeight(): Int = getDefaultHeight()

    open fun setDefaultBackground() {
        view?.setBackgroundResource(com.yamme1.R.drawable.bg_savings_calculator_white)
    }

    open fun applyDialogStyle() = setDefaultBackground()

    override fun onCreateDialog(savedInstanceState: android.os.Bundle?): android.app.Dialog =
        super.onCreateDialog(savedInstanceState).also { dialog ->
            if (getPeekHeight() > 0) (dialog as? com.google.android.material.bottomsheet.BottomSheetDialog)?.behavior?.peekHeight = getPeekHeight()
        }
}
