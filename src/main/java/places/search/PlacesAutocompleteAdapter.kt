/*
 * Lists Google Places autocomplete predictions for the text run through its Filter, and resolves a
 * tapped prediction into a Place. performFiltering runs on the Filter's worker thread and calls
 * getPredictions, which blocks on the Places request for up to 60 seconds; publishResults then
 * swaps the list on the main thread. A row click starts fetchPlace for four fields, and the result
 * reaches onPlaceSelected through FetchPlaceCallback or, on failure, onPlaceFetchFailed.
 * onProgressChanged is set true before each request and back to false when it ends, except after a
 * fetch failure that is not an ApiException.
 */
package places.search

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPlaceAutocompleteBinding
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.tasks.Tasks
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AutocompleteSessionToken
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FetchPlaceResponse
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import com.ixlevio.googlePlaces.model.PlaceAutocomplete
import com.yamme1.R
import places.PlaceViewHolder
import java.util.concurrent.TimeUnit

open class PlacesAutocompleteAdapter(
    private val context: Context,
    private val onPlaceSelected: (Place) -> Unit,
    private val onProgressChanged: (Boolean) -> Unit,
) : RecyclerView.Adapter<PlaceViewHolder>(), Filterable {
    /**
     * Replaced wholesale in publishResults and never edited in place; getItemCount and
     * onBindViewHolder read it.
     */
    private var predictions = ArrayList<PlaceAutocomplete>()
    /**
     * One client per adapter, created from the constructor's context and shared by both the
     * prediction and the fetch paths.
     */
    private val placesClient: PlacesClient = Places.createClient(context)

    override fun getFilter(): Filter =
        object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                val results = FilterResults()

                constraint?.let {
                    // Blocking is acceptable here because Filter runs performFiltering on a worker
                    // thread, not the main thread.
                    val filtered = getPredictions(constraint)
                    results.values = filtered
                    results.count = filtered.size
                }
                return results
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults?,
            ) {
                // The list shown is taken from results on the main thread; empty results from a
                // null constraint keep the previous predictions.
                (results?.values as? ArrayList<PlaceAutocomplete>)?.let { predictions = it }
                // Redraws every row, since no diffing is done between the old and new lists.
                notifyDataSetChanged()
            }
        }

    override fun getItemCount(): Int {
        return predictions.size
    }

    override fun onBindViewHolder(
        googlePlacesViewHolder: PlaceViewHolder,
        position: Int,
    ) {
        val prediction = predictions[position]

        googlePlacesViewHolder.bind(prediction)
        // The listener is reset on every bind so that a recycled view reports the prediction now
        // bound to it.
        googlePlacesViewHolder.itemView.setOnClickListener {
            onItemClicked(prediction, it)
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): PlaceViewHolder {
        return PlaceViewHolder(
            ItemPlaceAutocompleteBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false,
            ),
        )
    }

    /**
     * Returns predictions for the given constraint. Performs network request and should not be called on the main thread.
     */
    private fun getPredictions(constraint: CharSequence?): ArrayList<PlaceAutocomplete> {
        val resultList = ArrayList<PlaceAutocomplete>()

        // Called on whatever thread runs getPredictions, which is the filter's worker thread when
        // reached from performFiltering.
        onProgressChanged.invoke(true)

        // Create a new token for the autocomplete
        val token: AutocompleteSessionToken = AutocompleteSessionToken.newInstance()
        val request =
            FindAutocompletePredictionsRequest.builder()
                .setSessionToken(token)
                .setQuery(constraint.toString())
                .build()
        val autocompletePredictions = placesClient.findAutocompletePredictions(request)

        try {
            // A timeout or a failed task throws here, and the exception is swallowed. isSuccessful
            // is then false, so an empty list is returned.
            Tasks.await(autocompletePredictions, 60, TimeUnit.SECONDS)
        } catch (e: Exception) {
            "getPredictions ${e.message}"
        }

        onProgressChanged.invoke(false)

        if (autocompletePredictions.isSuccessful) {
            val findAutocompletePredictionsResponse = autocompletePredictions.result
            if (findAutocompletePredictionsResponse != null) {
                for (prediction in findAutocompletePredictionsResponse.autocompletePredictions) {
                    "prediction.placeId ${prediction.placeId}"
                    // Each prediction keeps the query text plus its place ID, primary text and
                    // full text; passing a null style means no spans are applied.
                    resultList.add(
                        PlaceAutocomplete(
                            constraint.toString(),
                            prediction.placeId,
                            prediction.getPrimaryText(null).toString(),
                            prediction.getFullText(null).toString(),
                        ),
                    )
                }
            }
        }
        return resultList
    }

    /**
     * Implements Function1 so that its invoke can be passed by reference as the success listener.
     */
    private inner class FetchPlaceCallback : Function1<FetchPlaceResponse?, Unit> {
        override fun invoke(response: FetchPlaceResponse?) {
            onPlaceFetched(response)
        }

        fun onPlaceFetched(response: FetchPlaceResponse?) {
            onProgressChanged.invoke(false)

            // A null response or place ends the progress state without any selection callback.
            response?.place?.let {
                onPlaceSelected.invoke(it)
            }
        }
    }

    private fun onItemClicked(
        item: PlaceAutocomplete,
        view: View,
    ) {
        onProgressChanged.invoke(true)
        val placeFields =
            listOf(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG, Place.Field.ADDRESS)
        // Only ID, name, LatLng and address are requested, so other fields of the returned Place
        // are absent.
        val request = FetchPlaceRequest.builder(item.placeId.toString(), placeFields).build()

        placesClient.fetchPlace(request).addOnSuccessListener(FetchPlaceCallback()::invoke).addOnFailureListener(::onPlaceFetchFailed)
    }

    private fun onPlaceFetchFailed(exception: Exception) {
        // Only an ApiException clears the progress state and shows the error toast; any other
        // exception type gets neither.
        if (exception is ApiException) {
            onProgressChanged.invoke(false)
            Toast.makeText(context, context.getString(R.string.error_message), Toast.LENGTH_SHORT).show()
        }
    }
}
