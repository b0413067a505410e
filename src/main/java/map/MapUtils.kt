package map

import com.google.android.gms.maps.model.LatLng

/** Map arithmetic of the live view. */
object MapUtils {

    /** The point the given fraction of the way from one point to the other (a fraction past 1 stops at the end). */
    fun interpolate(from: LatLng, to: LatLng, fraction: Float): LatLng {
        val f = fraction.coerceIn(0f, 1f).toDouble()
        return LatLng(
            from.latitude + (to.latitude - from.latitude) * f,
            from.longitude + (to.longitude - from.longitude) * f
        )
    }
}
