package com.ixlevio.fuel

import android.graphics.Bitmap
import android.util.Base64
import com.google.gson.annotations.SerializedName
import java.io.ByteArrayOutputStream

/** A toll-tag application: the vehicle, the tag's use, the RC photos (JPEG, Base64) and the address. */
class SendTaltazoApplication(
    @SerializedName("vehicle_number") val vehicleNumber: String,
    @SerializedName("tag_usage") val tagUsage: Int?,
    images: List<Bitmap>,
    @SerializedName("dispatch_address") val dispatchAddress: String
) {
    @SerializedName("images")
    val images: List<String> = images.map {
        val out = ByteArrayOutputStream()
        it.compress(Bitmap.CompressFormat.JPEG, 90, out)
        Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP)
    }
}
