package viewholder

import android.view.View

/**
 * Holder of the empty placeholder row: it shows nothing, whatever item it gets.
 */
class NullViewHolder<T>(itemView: View) : BaseViewHolder<T>(itemView) {
    override fun setListeners() {
    }

    override fun setData(t: T) {
    }
}
