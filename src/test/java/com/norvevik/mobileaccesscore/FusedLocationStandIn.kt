package com.norvevik.mobileaccesscore

import android.location.Location
import android.os.Handler
import android.os.Looper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.tasks.Task
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.concurrent.ConcurrentHashMap

/**
 * The phone's fused location provider, which Google Play services runs on a device (test code;
 * there is none under Robolectric): the callbacks asked for get the fixes a test gives the phone,
 * on the looper they named.
 */
@Implements(value = FusedLocationProviderClient::class, isInAndroidSdk = false)
class FusedLocationStandIn {
    @Implementation
    protected fun requestLocationUpdates(request: LocationRequest, callback: LocationCallback, looper: Looper?): Task<Void>? {
        callbacks[callback] = looper ?: Looper.getMainLooper()
        return null
    }

    @Implementation
    protected fun removeLocationUpdates(callback: LocationCallback): Task<Void>? {
        callbacks.remove(callback)
        return null
    }

    companion object {
        val callbacks = ConcurrentHashMap<LocationCallback, Looper>()

        /** The phone is at this place now. */
        fun fix(latitude: Double, longitude: Double, accuracy: Float) {
            val location = Location("fused").apply {
                this.latitude = latitude
                this.longitude = longitude
                this.accuracy = accuracy
                time = System.currentTimeMillis()
            }
            callbacks.forEach { (callback, looper) -> Handler(looper).post { callback.onLocationResult(LocationResult.create(listOf(location))) } }
        }
    }
}
