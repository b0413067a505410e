package com.ixlevio.language.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

//Data Class for Language Response.

@Keep
data class LanguageResponseModel(
    @SerializedName("name")
    val languageName: String? = null,
    @SerializedName("code")
    var languageCode: String? = null
)
