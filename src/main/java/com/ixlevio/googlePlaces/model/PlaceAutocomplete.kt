package com.ixlevio.googlePlaces.model

/** A place found for the searched text: its id, its name (area) and its full address. */
data class PlaceAutocomplete(
    val searchedString: String?,
    val placeId: String?,
    val area: String?,
    val address: String?,
)
