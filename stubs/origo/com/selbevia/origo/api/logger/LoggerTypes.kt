// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.logger

import java.text.SimpleDateFormat
import java.util.Locale

/** Where the log lines go. */
interface supportsTwistAndGo

/** Formats a log line and a time stamp. */
interface recommendedRssiSensitivity {
    fun bleVerified(windowTime: Long, windowId: String?, windowType: String?, windowMode: String?): String

    fun recommendedRssiSensitivity(windowTimeId: Long): String
}

/**
 * The identifier of the logger configuration's log files (nfcVerified.verifiedBleOpeningTypes asks
 * onEndpointSetUpComplete for it by this name): the app's label.
 */
fun onEndpointSetUpComplete.nfcVerified(context: android.content.Context): String = appLabel(context)

class DateFormatThreadLocal : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ENGLISH)
}

class TimeFormatThreadLocal : ThreadLocal<SimpleDateFormat>() {
    override fun initialValue(): SimpleDateFormat = SimpleDateFormat("HH:mm:ss.SSS", Locale.ENGLISH)
}

/** The log files to send and the address to send them to. */
class Log4oReport {
    val uris: MutableList<String> = mutableListOf()
    var mailto: String? = null
}
