/*
 * Binds one place autocomplete suggestion into a list row, showing its address as plain text and
 * its area with the user's searched text highlighted through highlightText.
 */
package places

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPlaceAutocompleteBinding
import com.ixlevio.googlePlaces.model.PlaceAutocomplete
import utils.highlightText

class PlaceViewHolder (private val itemBinding: ItemPlaceAutocompleteBinding) :RecyclerView.ViewHolder(itemBinding.root){
    fun bind(placeAutocomplete : PlaceAutocomplete) {

        itemBinding.placeAddressTv.text=placeAutocomplete.address
        itemBinding.placeAreaTv.highlightText(placeAutocomplete.area.toString(),placeAutocomplete.searchedString)
    }
}
