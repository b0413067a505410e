package com.ixlevio.language.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Data Class for User's Preferred Language
 */
@Keep
data class UserLanguageModel (
    @SerializedName("language")
    val language: String?
)
