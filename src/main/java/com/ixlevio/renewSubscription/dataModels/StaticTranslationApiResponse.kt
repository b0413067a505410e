/*
 * The translations are nested as status, then data, then enums, then two lists of key and
 * translation pairs; any level may be absent.
 */
package com.ixlevio.renewSubscription.dataModels

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/** The backend's display texts for the codes of time units and order statuses. */
@Keep
data class StaticTranslationApiResponse(
    @SerializedName("status") val status: Boolean? = null,
    @SerializedName("data") val staticTranslationDataModel: StaticTranslationDataModel? = null,
)

@Keep
data class StaticTranslationDataModel(
    @SerializedName("enums") val staticTranslationEnums: StaticTranslationEnums? = null,
)

@Keep
data class StaticTranslationEnums(
    @SerializedName("time_units") val timeUnitTranslations: List<TranslationItem>? = null,
    @SerializedName("order_statuses") val statusTranslations: List<TranslationItem>? = null,
)

/**
 * One code with its display text; both may be null, so a lookup by key must allow for no match.
 */
@Keep
data class TranslationItem(
    @SerializedName("key") val key: String? = null,
    @SerializedName("translation") val translation: String? = null,
)
