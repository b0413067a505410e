package viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView holder that shows one item of type T. setListeners runs once, when the holder is
 * created; setData runs on every bind.
 */
abstract class BaseViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    init {
        setListeners()
    }

    abstract fun setListeners()

    abstract fun setData(t: T)
}
