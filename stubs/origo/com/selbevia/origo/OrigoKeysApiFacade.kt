// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo

import com.selbevia.origo.api.OrigoMobileKeys
import com.selbevia.origo.api.ble.OrigoScanConfiguration

/** What the app's screens need from the app-side holder of the SDK. */
interface OrigoKeysApiFacade {
    val isEndpointSetUpComplete: Boolean

    fun onStartUpComplete()

    fun onEndpointSetUpComplete()

    fun endpointNotPersonalized()

    fun getMobileKeys(): OrigoMobileKeys

    fun getOrigoScanConfiguration(): OrigoScanConfiguration?
}
