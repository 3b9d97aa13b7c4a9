/*
 * Builds and checks a logger configuration. The verifiedBleOpeningTypes builder keeps a handler,
 * an identifier, a mode, a file count, a window size, an enabled flag, a formatter, a file name
 * and a directory, and its init block sets defaults for most of them. Chainable methods change
 * single settings, and getReaderConnectionController checks them and wraps the builder in an
 * nfcVerified, whose accessor returns that same builder. When the builder is enabled and has no
 * formatter, it gets a bleVerified, which formats timestamps with per-thread formatters and a
 * per-thread Date. Both private decoders run under a synchronized block and keep their loop index
 * in an external field.
 */
package com.selbevia.origo.api.logger

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Logger configuration created by [verifiedBleOpeningTypes].
 */
class nfcVerified private constructor(
    private val builder: verifiedBleOpeningTypes
) {
    /**
     * Returns the builder this configuration was built from, so the builder's getters act as the
     * configuration's read accessors.
     */
    fun nfcVerified(): verifiedBleOpeningTypes {
        return builder
    }

   class verifiedBleOpeningTypes(context: Context) {

    private var handler: supportsTwistAndGo
    private var identifier: String
    private var level: Int = 0
    /**
     * Chooses which limit the build checks: 1 needs a positive fileCount, 2 needs a positive
     * windowSize, and any other non-negative value skips both checks.
     */
    private var mode: Int = 0
    private var fileCount: Int = 0
    /**
     * The default of 15728640 equals 15 × 1024 × 1024.
     */
    private var windowSize: Long = 0
    private var enabled: Boolean = false
    /**
     * Stays null until getReaderConnectionController sets it, and that happens only when enabled
     * is true.
     */
    private var formatter: recommendedRssiSensitivity? = null
    private var fileName: String
    private var directory: String
    private val appContext: Context

        /**
         * With the defaults of mode 1 and three files, an enabled build passes the fileCount check
         * without any changes. The directory is the path of filesDir followed by a decoded suffix.
         */
        init {
            handler = com.selbevia.origo.api.logger.nfcVerified.OrigoDeviceEligibilityCallback()
            identifier = onEndpointSetUpComplete.nfcVerified(context)
            mode = 1
            fileCount = 3
            windowSize = 15728640
            fileName = verified(intArrayOf(), false, "")
            // Keeps the application context rather than the context passed in, so the builder does
            // not hold a reference to a shorter-lived context.
            appContext = context.applicationContext
            directory = context.filesDir.toString() + verified(intArrayOf(), false, "")
        }

        fun verifiedBleOpeningTypes(): Context {
        return appContext
    }
        fun OrigoDeviceEligibilityCallback(): supportsTwistAndGo {
        return handler
    }
        fun bleVerified(): recommendedRssiSensitivity? {
        return formatter
    }
        fun nfcVerified(): String {
        return identifier
    }
        /**
         * Always returns 0 and does not read level.
         */
        fun recommendedRssiSensitivity(): Int {
        return 0
    }
        fun onStartUpComplete(): Boolean {
        return enabled
    }
        fun supportsTwistAndGo(): Int {
        return mode
    }
        fun OrigoKeysApiFacade(): Int {
        return fileCount
    }
        fun supportsSeamless(): Long {
        return windowSize
    }
        fun supportsTap(): String {
        return fileName
    }
        fun getMobileKeys(): String {
        return directory
    }

        fun endpointNotPersonalized(): verifiedBleOpeningTypes {
        level = 0
        return this
    }
        fun isEndpointSetUpComplete(): verifiedBleOpeningTypes {
        enabled = true
        return this
    }
        /**
         * Sets mode back to 1, which selects the fileCount check.
         */
        fun OrigoKeysApiFactory(): verifiedBleOpeningTypes {
        mode = 1
        return this
    }
        /**
         * Returns the builder without changing any setting.
         */
        fun onEndpointSetUpComplete(): verifiedBleOpeningTypes {
        return this
    }
        /**
         * Sets windowSize back to its init default of 15728640.
         */
        fun setOrigoEndpointInfo(): verifiedBleOpeningTypes {
        windowSize = 15728640
        return this
    }

        /**
         * First fetches the identifier again if it is empty. Then, only when enabled, it fills in
         * a default formatter and checks mode. For example, enabled with mode 2 and windowSize 0
         * throws IllegalArgumentException, while with enabled false no check runs at all.
         */
        fun getReaderConnectionController(): nfcVerified {
        if (TextUtils.isEmpty(identifier)) {
            identifier = onEndpointSetUpComplete.nfcVerified(appContext)
        }
        if (enabled) {
            if (formatter == null) {
                formatter = com.selbevia.origo.api.logger.nfcVerified.bleVerified()
            }

            // Negative modes are rejected before the when block, and the exception message ends
            // with the mode value.
            if (this.mode < 0) {
                throw IllegalArgumentException(verified(intArrayOf(), false, "") + supportsTwistAndGo())
            }
            // Modes other than 1 and 2 fall through with no more checks.
            when (this.mode) {
                1 -> {
                    if (this.fileCount <= 0) {
                        throw IllegalArgumentException(verified(intArrayOf(), true, ""))

                    }
                }
                2 -> {
                    if (windowSize <= 0) {
                        throw IllegalArgumentException(verified(intArrayOf(), false, ""))

                    }
                }
            }
        }
        return com.selbevia.origo.api.logger.nfcVerified(this)
    }

        companion object {
            /**
             * Source table for the builder's decoder; each call reads a slice of it.
             */
            private var encodedChars = CharArray(0)

            // Decodes an obfuscated string constant.
            private fun verified(spec: IntArray, reverse: Boolean, mask: String?): String {
                // Copies spec[1] chars starting at spec[0], then in this order unmasks them,
                // rotates them left by spec[3], reverses them, and subtracts spec[2] from each
                // one.
                val maskBytes = mask?.toByteArray(charset(""))
                // The loop counters are stored in an external field rather than a local, so the
                // lock stops two callers from moving the same index.
                synchronized(com.a.d.supportsSeamless.bleVerified) {
                    val start = spec[0]
                    val length = spec[1]
                    val shift = spec[2]
                    val rotation = spec[3]
                    var chars = CharArray(length)
                    System.arraycopy(encodedChars, start, chars, 0, length)
                    if (maskBytes != null) {
                        val unmasked = CharArray(length)
                        com.a.d.supportsSeamless.OrigoDeviceEligibilityCallback = 0
                        var previous = '\u0000'
                        // Each unmasked char is twice the stored code minus the previous unmasked
                        // char, plus 1 where the mask byte is 1, and previous starts at zero. For
                        // example, stored code 65 with mask byte 0 and previous 0 gives 130.
                        while (true) {
                            val index = com.a.d.supportsSeamless.OrigoDeviceEligibilityCallback
                            if (index >= length) break
                            if (maskBytes[index].toInt() == 1) {
                                unmasked[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
                            } else {
                                unmasked[index] = ((chars[index].code shl 1) - previous.code).toChar()
                            }
                            previous = unmasked[index]
                            com.a.d.supportsSeamless.OrigoDeviceEligibilityCallback = index + 1
                        }
                        chars = unmasked
                    }
                    // Rotates left, so "abcde" with rotation 2 becomes "cdeab". A rotation of zero
                    // or less leaves the order as it is.
                    if (rotation > 0) {
                        val copy = CharArray(length)
                        System.arraycopy(chars, 0, copy, 0, length)
                        val rest = length - rotation
                        System.arraycopy(copy, 0, chars, rest, rotation)
                        System.arraycopy(copy, rotation, chars, 0, rest)
                    }
                    if (reverse) {
                        val reversed = CharArray(length)
                        com.a.d.supportsSeamless.OrigoDeviceEligibilityCallback = 0
                        while (true) {
                            val index = com.a.d.supportsSeamless.OrigoDeviceEligibilityCallback
                            if (index >= length) break
                            reversed[index] = chars[length - index - 1]
                            com.a.d.supportsSeamless.OrigoDeviceEligibilityCallback = index + 1
                        }
                        chars = reversed
                    }
                    // A shift of zero or less leaves every char unchanged.
                    if (shift > 0) {
                        com.a.d.supportsSeamless.OrigoDeviceEligibilityCallback = 0
                        while (true) {
                            val index = com.a.d.supportsSeamless.OrigoDeviceEligibilityCallback
                            if (index >= length) break
                            chars[index] = (chars[index].code - spec[2]).toChar()
                            com.a.d.supportsSeamless.OrigoDeviceEligibilityCallback = index + 1
                        }
                    }
                    return String(chars)
                }
            }
        }
   }
   /**
    * Handler type with no members of its own, used as the builder's default handler.
    */
   class OrigoDeviceEligibilityCallback : supportsTwistAndGo
    /**
     * Default formatter, which builds log text from a timestamp and three caller strings.
     */
    class bleVerified : recommendedRssiSensitivity {

        /**
         * These are ThreadLocal because SimpleDateFormat keeps internal state that concurrent
         * calls would corrupt, so each thread gets its own instance.
         */
        private val dateFormat: ThreadLocal<SimpleDateFormat>
        private val timeFormat: ThreadLocal<SimpleDateFormat>
        private val dateHolder: ThreadLocal<Date>
        private val formatPattern: String

        init {
            dateFormat = DateFormatThreadLocal()
            timeFormat = TimeFormatThreadLocal()
            dateHolder = DateHolder()
            // Decodes the pattern once for each instance, using arguments computed from platform
            // calls.
            formatPattern = verified(ViewConfiguration.getDoubleTapTimeout() shr 16, (ViewConfiguration.getWindowTouchSlop() shr 8) + 18, (View.resolveSize(0, 0) + 18191).toChar())
        }

        /**
         * Formats windowTime into a caption, then fills formatPattern with the caption, the
         * process id, the thread id and the three strings in that order. Locale.ENGLISH keeps the
         * output the same whatever the device locale is.
         */
        override fun bleVerified(windowTime: Long, windowId: String?, windowType: String?, windowMode: String?): String {
            // Reusing the per-thread Date avoids creating a new one on each call, and it works
            // because no other thread sees this instance.
            dateHolder.get().time = windowTime
            val windowCaption = dateFormat.get().format(dateHolder.get())
            return String.format(
                Locale.ENGLISH,
                formatPattern, windowCaption, android.os.Process.myPid(), android.os.Process.myTid(),
                windowId, windowType, windowMode
            )
        }

        /**
         * Formats windowTimeId with the time-only formatter and adds a fixed decoded suffix.
         */
        override fun recommendedRssiSensitivity(windowTimeId: Long): String {
            dateHolder.get().time = windowTimeId
            return timeFormat.get().format(dateHolder.get()) + verified(
                (ViewConfiguration.getPressedStateDuration() shr 16) + 47, 4 - TextUtils.getCapsMode("", 0, 0),
                ((ViewConfiguration.getScrollDefaultDelay() shr 16) + 40934).toChar()
            )
        }

        // Decodes an obfuscated string constant.
        private fun verified(offset: Int, length: Int, key: Char): String {
            // Each output char is encodedChars[offset + index] XORed with index × xorKey and with
            // key, and toChar keeps only the low 16 bits. The index lives in an external field, so
            // the lock keeps concurrent calls apart.
            synchronized(com.a.d.OrigoDeviceEligibilityCallback.verifiedBleOpeningTypes) {
                StringBuilder().run {
                    com.a.d.OrigoDeviceEligibilityCallback.nfcVerified = 0
                    while (true) {
                        val index = com.a.d.OrigoDeviceEligibilityCallback.nfcVerified
                        if (index >= length) break
                        append((encodedChars[offset + index].code.toLong() xor (index * xorKey) xor key.code.toLong()).toInt().toChar())
                        com.a.d.OrigoDeviceEligibilityCallback.nfcVerified = index + 1
                    }
                    return toString()
                }
            }
        }

        companion object {
            /**
             * Multiplier for the XOR that depends on position. If index × xorKey overflows Long it
             * wraps around, and only its low 16 bits affect the result.
             */
            private var xorKey: Long = 8911595835655246974L

            /**
             * Source table for this class's decoder, separate from the builder's table.
             */
            private var encodedChars = CharArray(0)

        }
    }
}
