package com.ixlevio.common.model

/**
 * A country the phone widget offers: its ISO code (the region a number is parsed in, e.g. "IN"),
 * its calling code (e.g. "+91") and name. Field names are the backend's JSON keys.
 */
data class CountryCodesModel(
    val country_code: String? = null,
    val calling_code: String? = null,
    val name: String? = null
)
