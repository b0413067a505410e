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
    abstract fun getLayoutId(): Int

    fun setView(view: View) {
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
}
