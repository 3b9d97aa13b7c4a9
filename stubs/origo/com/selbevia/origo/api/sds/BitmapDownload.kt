// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.sds

import android.graphics.Bitmap
import java.io.IOException

/** Downloads the artwork at [artworkUrl] for the card named by the receiver. */
@Throws(IOException::class)
fun String.fetchBitmap(artworkUrl: String): Bitmap =
    OrigoDeviceEligibilityCallback.fetchBitmap(artworkUrl, this) ?: throw IOException("no artwork body")
