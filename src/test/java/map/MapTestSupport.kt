package map

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Method
import java.lang.reflect.Proxy

/**
 * A GoogleMap for the screens' map-ready code, since no map renders here: every call is taken and
 * answered with a plain value (the camera over Bengaluru, the whole world visible), and each object
 * the map hands out (marker, circle, settings) is another such stand-in.
 */
fun fakeMap(): GoogleMap {
    CameraUpdateFactory.zza(fake(ICameraUpdateFactoryDelegate::class.java))
    BitmapDescriptorFactory.zza(fake(com.google.android.gms.internal.maps.zzi::class.java))
    return GoogleMap(fake(IGoogleMapDelegate::class.java))
}

private fun <T> fake(type: Class<T>): T =
    type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, method, args -> answer(self, method, args) })

private fun answer(self: Any, method: Method, args: Array<Any?>?): Any? {
    val type = method.returnType
    return when {
        method.name == "equals" && args?.size == 1 -> self === args[0]
        method.name == "hashCode" && args == null -> System.identityHashCode(self)
        method.name == "toString" -> "fake ${method.declaringClass.simpleName}"
        type == CameraPosition::class.java -> CameraPosition(LatLng(12.97, 77.59), 10f, 0f, 0f)
        type == VisibleRegion::class.java -> LatLngBounds(LatLng(-80.0, -179.0), LatLng(80.0, 179.0)).let {
            VisibleRegion(it.southwest, LatLng(it.southwest.latitude, it.northeast.longitude),
                LatLng(it.northeast.latitude, it.southwest.longitude), it.northeast, it)
        }
        type == LatLng::class.java -> LatLng(0.0, 0.0)
        // A list the map hands back (a line's points) is empty: nothing was drawn.
        type == java.util.List::class.java -> emptyList<Any>()
        // A delegate compared with another one (a marker's equals) is equal only to itself.
        type == java.lang.Boolean.TYPE -> args?.size == 1 && args[0] === self
        type == Integer.TYPE -> System.identityHashCode(self)
        type == java.lang.Float.TYPE -> 0f
        type == java.lang.Double.TYPE -> 0.0
        type == java.lang.Long.TYPE -> 0L
        type == IObjectWrapper::class.java -> ObjectWrapper.wrap(Any())
        type.isInterface -> fake(type)
        else -> null
    }
}
