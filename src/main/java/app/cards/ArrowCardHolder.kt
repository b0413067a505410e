/*
 * Sets a card's expand arrow: when expanded the card turns grey and shows an upward arrow,
 * otherwise it turns white and shows a downward arrow. Both arrows load through Glide with
 * requestOptions.
 */
package app.cards

import android.content.Context
import androidx.core.content.ContextCompat
import app.binding.ItemCardBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.yamme1.R

abstract class ArrowCardHolder<T, V>(
    val binding: ItemCardBinding
) {

    private val context: Context = binding.root.context
    /**
     * Must be assigned before bindExpandState runs, because reading an unset lateinit property
     * throws.
     */
    lateinit var requestOptions: RequestOptions

    /**
     * Only expanded is read here; item, itemList, pos and extras are left for subclasses that
     * override this.
     */
    open fun bindExpandState(
        item: T,
        itemList: List<String>?,
        pos: Int,
        extras: V,
        expanded: Boolean
    ) {
        if (expanded) {
            binding.arrowCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.greybg))
            Glide.with(context).load(R.drawable.ic_upwards_arrow_black).apply(requestOptions).into(binding.arrowIv)
        } else {
            Glide.with(context).load(R.drawable.ic_downwards_arrow_black).apply(requestOptions).into(binding.arrowIv)
            binding.arrowCard.setCardBackgroundColor(ContextCompat.getColor(context, R.color.white_100))
        }
    }
}
