package com.ixlevio.common.eventbus

import com.ixlevio.common.model.CountryCodesModel

/** The countries fetched for the phone widget; null when the fetch failed. */
class CountryCodesEventBus(val countryCodes: List<CountryCodesModel>?)
