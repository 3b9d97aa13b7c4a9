// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): its log of
// endpoint and reader events. The SDK's own logger configuration (nfcVerified.verifiedBleOpeningTypes) and line
// format (nfcVerified.bleVerified) are built from hidden strings and are not used; this writes one line an event,
// "<time> <app label>: <event>", to <files>/origo-log/<app label>.log, through the committed helpers
// (onEndpointSetUpComplete.ensureDirectory and appLabel, DateHolder).
package com.selbevia.origo.api.logger

import android.content.Context
import java.io.File

object OrigoLog {
    private val date = DateHolder()
    private val format = DateFormatThreadLocal()

    /** The SDK's log directory. */
    @JvmStatic
    fun directory(context: Context): File = File(context.filesDir, "origo-log")

    @JvmStatic
    @Synchronized
    fun write(context: Context, event: String) {
        val directory = directory(context)
        if (!onEndpointSetUpComplete.ensureDirectory(directory)) return
        val identifier = onEndpointSetUpComplete.appLabel(context)
        date.get()!!.time = System.currentTimeMillis()
        File(directory, "$identifier.log").appendText("${format.get()!!.format(date.get()!!)} $identifier: $event\n")
    }
}
