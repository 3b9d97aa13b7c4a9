package com.dalteza.fusionapplication.feature.taxi

import android.os.Handler
import android.os.Looper
import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.dynamic.ObjectWrapper
import com.google.android.gms.internal.maps.zzi
import com.google.android.gms.internal.maps.zzx
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.internal.zzat
import com.google.android.gms.maps.internal.zzd
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.MarkerOptions
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Proxy

/**
 * The map that Google Play services hands to onMapReady on a device (test code; there is no Play
 * services map under Robolectric): the markers put on it are kept, a camera move ends after its
 * duration, a finger on a marker goes to the map's marker listener, and the factories
 * MapsInitializer would set up are there.
 */
class GoogleMapStandIn {
    /** The markers on the map now. */
    val markers = ArrayList<MarkerOptions>()
    /** Whether the map shows the user's location (its my-location layer and button). */
    var myLocation = false
    private val placed = ArrayList<zzx>()
    private var onMarkerClick: zzat? = null

    /** A finger on the marker titled [title], handed to the map's listener as the map does. */
    fun tapMarker(title: String) {
        onMarkerClick!!.zzb(placed[markers.indexOfFirst { it.title == title }])
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun map(): GoogleMap {
        BitmapDescriptorFactory.zza(remote(zzi::class.java) { _, args -> ObjectWrapper.wrap(args?.firstOrNull() ?: Unit) })
        CameraUpdateFactory.zza(remote(ICameraUpdateFactoryDelegate::class.java) { _, args -> ObjectWrapper.wrap(args?.toList() ?: Unit) })
        return GoogleMap(remote(IGoogleMapDelegate::class.java) { name, args ->
            when (name) {
                "clear" -> markers.clear().also { placed.clear() }.let { null }
                "addMarker" -> marker().also { markers.add(args!![0] as MarkerOptions); placed.add(it) }
                "setOnMarkerClickListener" -> { onMarkerClick = args!![0] as zzat?; null }
                "setMyLocationEnabled" -> { myLocation = args!![0] as Boolean; null }
                // the camera reaches its target after the move: the caller's callback hears that it finished
                "animateCameraWithCallback", "animateCameraWithDurationAndCallback" -> (args!!.last() as zzd?)?.let { done ->
                    Handler(Looper.getMainLooper()).postDelayed({ done.zzc() }, (args[1] as? Int ?: 0).toLong())
                }.let { null }
                else -> null
            }
        })
    }

    /** A marker that keeps its tag (zzx / zzh are Marker.setTag / getTag's remote calls). */
    private fun marker(): zzx {
        var tag: IObjectWrapper? = null
        return remote(zzx::class.java) { name, args ->
            when (name) {
                "zzx" -> tag = args!![0] as IObjectWrapper?
                "zzh" -> return@remote tag
            }
            null
        }
    }

    private fun <T> remote(type: Class<T>, answer: (String, Array<Any?>?) -> Any?): T =
        type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { proxy, method, args ->
            when (method.name) {
                "equals" -> proxy === args!![0]
                "hashCode" -> System.identityHashCode(proxy)
                "toString" -> type.simpleName + " stand-in"
                else -> answer(method.name, args) ?: when (method.returnType) {
                    java.lang.Boolean.TYPE -> false
                    Integer.TYPE -> 0
                    java.lang.Float.TYPE -> 0f
                    java.lang.Double.TYPE -> 0.0
                    java.lang.Long.TYPE -> 0L
                    else -> null
                }
            }
        })
}
