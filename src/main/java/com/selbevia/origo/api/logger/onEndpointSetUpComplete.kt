/*
 * Static helpers for a logger: they format message text, read the app label, prepare or clear
 * directories and files, and collect a directory's file paths into a Log4oReport for a mail
 * recipient. Fixed text is not written as literals but rebuilt at call time by the private
 * decodeString and decodeChars, from the tables below, with arguments computed from platform
 * calls. Both decoders keep their loop state in shared static fields of other classes and lock on
 * objects of those classes, so concurrent decodes run one at a time.
 */
package com.selbevia.origo.api.logger

import android.graphics.Color
import android.media.AudioTrack
import android.os.SystemClock
import android.text.TextUtils
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.a.d.OrigoKeysApiFacade
import com.a.d.supportsSeamless
import java.io.File

object onEndpointSetUpComplete {

    /**
     * Offsets applied to decoder inputs: LENGTH_BASE is added to the length argument, CHAR_BASE to
     * the first char code and INDEX_BASE to table indexes.
     */
    private const val LENGTH_BASE = 105
    private const val CHAR_BASE = -472136507
    private const val INDEX_BASE = 1233526368
    /**
     * decodeString reads encodedBytes when it is non-null and encodedShorts otherwise; decodeChars
     * copies its slice from encodedChars.
     */
    private val encodedBytes: ByteArray? = byteArrayOf()
    private val encodedShorts: ShortArray? = null
    private val encodedChars: CharArray = charArrayOf()

    /**
     * A thread without a looper gets null from myLooper, which never equals the main looper, so it
     * reports false.
     */
    @JvmStatic
    fun isMainThread() = android.os.Looper.myLooper() == android.os.Looper.getMainLooper()

    @JvmStatic
    fun formatText(s: String?, vararg a: Any): String? {

        // A null format string is replaced by a decoded default.
        var str = s ?: decodeString(
            View.resolveSize(0, 0).toShort(),
            -1233526365 - (ViewConfiguration.getWindowTouchSlop() shr 8),
            (-1 - TextUtils.lastIndexOf("", '0')).toByte(),
            (ViewConfiguration.getKeyRepeatTimeout() shr 16) + 472136617,
            -100 - SystemClock.currentThreadTimeMillis().compareTo(-1L)
        )
        // Every occurrence of one decoded string is replaced with another before formatting.
        str = str.replace(
            decodeChars(intArrayOf(), true, ""),
            decodeString(
                (ViewConfiguration.getKeyRepeatTimeout() shr 16).toShort(),
                -1250303578 - Color.rgb(0, 0, 0),
                TextUtils.getOffsetAfter("", 0).toByte(),
                472136544 - (ViewConfiguration.getTouchSlop() shr 8),
                ExpandableListView.getPackedPositionType(0L) - 103
            )
        )
        // Formatting runs only when arguments are passed, so with none the text comes back without
        // % handling; Locale.ENGLISH keeps number output independent of the device locale.
        if (a.isNotEmpty()) {
            return java.lang.String.format(java.util.Locale.ENGLISH, str, *a)
        }
        return str
    }

    @JvmStatic
    fun appLabel(context: android.content.Context): String {
        return context.getApplicationInfo().run {

            // A label resource id takes priority; since run is inline, this return leaves appLabel
            // itself.
            if (labelRes > 0) {
                return context.getString(labelRes)
            }
            // A null or empty nonLocalizedLabel yields a decoded fallback.
            return if (TextUtils.isEmpty(nonLocalizedLabel)) {
                decodeChars(intArrayOf(), false, "")
            } else {
                nonLocalizedLabel.toString()
            }
        }
    }

    /**
     * Returns true when the path ends up as a directory: an existing directory is kept, and an
     * existing file is deleted and replaced by one. If that delete fails the result is false.
     * mkdir creates only the last path segment.
     */
    @JvmStatic
    fun ensureDirectory(file: File) = if (file.exists()) {
        if (file.isDirectory) true else if (!file.delete()) false else file.mkdir()
    } else {
        file.mkdir()
    }

    @JvmStatic
    fun deleteStaleFile(file: File) {
        // Only a path that exists but is not a regular file is removed. A failed delete, such as
        // on a non-empty directory, throws with the absolute path followed by ']'.
        if (file.exists() && !file.isFile && !file.delete()) {
            throw IllegalStateException(decodeChars(intArrayOf(), true, null) + file.absolutePath + ']')
        }
    }

    /**
     * Returns str unchanged unless it is null, in which case a decoded default is returned.
     */
    @JvmStatic
    fun fallbackString(str: String?): String = str ?: decodeString(
        (1 - AudioTrack.getMaxVolume().compareTo(0.0f)).toShort(),
        -1233526366 - ExpandableListView.getPackedPositionForChild(0, 0).compareTo(0L),
        (-1 - TextUtils.lastIndexOf("", '0')).toByte(),
        472136617 - (ViewConfiguration.getScrollBarFadeDuration() shr 16),
        AudioTrack.getMaxVolume().compareTo(0.0f) - 102
    )

    /**
     * Locked on this object. Direct entries of dir, files and subdirectories alike and without
     * recursion, go into uris, and mailto is attached. A path that is not a directory gives an
     * empty report with no mailto.
     */
    @Synchronized
    fun buildReport(mailto: String?, dir: String?): Log4oReport {
        File(dir).apply {
            if (isDirectory) {
                listFiles().apply {
                    var report = Log4oReport()
                    for (file in this) {
                        report.uris.add(file.absolutePath)
                    }
                    report.mailto = mailto
                    return report
                }
            }
        }
        return Log4oReport()
    }

    @JvmStatic
    fun deleteChildren(file: File) {
        if (file.exists()) {
            // Only direct children are deleted, and results are ignored, so a child directory with
            // contents stays.
            if (file.isDirectory()) for (child in file.listFiles()) {
                child.delete()
            }
        }
    }

    // Decodes a string from the encoded byte (or short) table, chaining each char on the previous one.
    private fun decodeString(offset: Short, start: Int, mask: Byte, first: Int, length: Int): String {
        synchronized(OrigoKeysApiFacade.recommendedRssiSensitivity) {
            val builder = StringBuilder()
            // The count is length plus LENGTH_BASE, so length -102 gives 3 chars. Only a sum of
            // exactly -1 makes the count come from the table instead.
            var count = length + LENGTH_BASE
            val fromTable = count == -1
            if (fromTable) {
                val bytes = encodedBytes
                count = if (bytes != null) {
                    (bytes[INDEX_BASE + start] + LENGTH_BASE).toByte().toInt()
                } else {
                    (encodedShorts!![INDEX_BASE + start] + LENGTH_BASE).toShort().toInt()
                }
            }
            // A count of zero or less yields an empty string.
            if (count > 0) {
                // This is the index of the last table element to read. The loop walks downward,
                // one element per char after the first, ending at INDEX_BASE + start, or one above
                // it when that slot held the count.
                OrigoKeysApiFacade.nfcVerified = start + count - 2 + INDEX_BASE + (if (fromTable) 1 else 0)
                // The first char comes from first + CHAR_BASE, not from the table.
                OrigoKeysApiFacade.verifiedBleOpeningTypes = (first + CHAR_BASE).toChar()
                builder.append(OrigoKeysApiFacade.verifiedBleOpeningTypes)
                OrigoKeysApiFacade.bleVerified = OrigoKeysApiFacade.verifiedBleOpeningTypes
                OrigoKeysApiFacade.OrigoDeviceEligibilityCallback = 1
                while (OrigoKeysApiFacade.OrigoDeviceEligibilityCallback < count) {
                    val bytes = encodedBytes
                    if (bytes != null) {
                        // Each char is the previous char's code plus (element + offset), narrowed
                        // and XORed with mask. For example, previous 'A' (65) with element 2,
                        // offset 0 and mask 0 gives 'C', so every char depends on all earlier
                        // ones.
                        val value = bytes[OrigoKeysApiFacade.nfcVerified--]
                        OrigoKeysApiFacade.verifiedBleOpeningTypes = (OrigoKeysApiFacade.bleVerified.code +
                                ((value + offset).toByte().toInt() xor mask.toInt())).toChar()
                    } else {
                        val value = encodedShorts!![OrigoKeysApiFacade.nfcVerified--]
                        OrigoKeysApiFacade.verifiedBleOpeningTypes = (OrigoKeysApiFacade.bleVerified.code +
                                ((value + offset).toShort().toInt() xor mask.toInt())).toChar()
                    }
                    builder.append(OrigoKeysApiFacade.verifiedBleOpeningTypes)
                    OrigoKeysApiFacade.bleVerified = OrigoKeysApiFacade.verifiedBleOpeningTypes
                    OrigoKeysApiFacade.OrigoDeviceEligibilityCallback++
                }
            }
            return builder.toString().intern()
        }
    }

    // Decodes a string from the encoded char table: optional bit unpacking, rotation, reversal and shift.
    private fun decodeChars(key: IntArray, reverse: Boolean, bitSource: String?): String {
        val bits = bitSource?.toByteArray(charset(""))
        synchronized(supportsSeamless.bleVerified) {
            // key holds start, length, shift and rotation in that order; start and length pick the
            // slice of encodedChars.
            val start = key[0]
            val length = key[1]
            val shift = key[2]
            val rotation = key[3]
            var chars = CharArray(length)
            System.arraycopy(encodedChars, start, chars, 0, length)
            // With bitSource set, each char becomes twice its code, plus one when the matching
            // byte is 1, minus the previous unpacked char: stored 50, bit 1 and previous 40 give
            // 61.
            if (bits != null) {
                val unpacked = CharArray(length)
                supportsSeamless.OrigoDeviceEligibilityCallback = 0
                var previous = '\u0000'
                while (supportsSeamless.OrigoDeviceEligibilityCallback < length) {
                    val index = supportsSeamless.OrigoDeviceEligibilityCallback
                    if (bits[index].toInt() == 1) {
                        unpacked[index] = ((chars[index].code shl 1) + 1 - previous.code).toChar()
                    } else {
                        unpacked[index] = ((chars[index].code shl 1) - previous.code).toChar()
                    }
                    previous = unpacked[index]
                    supportsSeamless.OrigoDeviceEligibilityCallback = index + 1
                }
                chars = unpacked
            }
            // Moves the first rotation chars to the end: "abcde" with rotation 2 becomes "cdeab".
            if (rotation > 0) {
                val copy = CharArray(length)
                System.arraycopy(chars, 0, copy, 0, length)
                val tail = length - rotation
                System.arraycopy(copy, 0, chars, tail, rotation)
                System.arraycopy(copy, rotation, chars, 0, tail)
            }
            // Reversal runs after rotation and before the shift, and swapping these steps would
            // give different text.
            if (reverse) {
                val reversed = CharArray(length)
                supportsSeamless.OrigoDeviceEligibilityCallback = 0
                while (supportsSeamless.OrigoDeviceEligibilityCallback < length) {
                    val index = supportsSeamless.OrigoDeviceEligibilityCallback
                    reversed[index] = chars[length - index - 1]
                    supportsSeamless.OrigoDeviceEligibilityCallback = index + 1
                }
                chars = reversed
            }
            // Each char code drops by shift: 'd' with shift 3 becomes 'a'.
            if (shift > 0) {
                supportsSeamless.OrigoDeviceEligibilityCallback = 0
                while (supportsSeamless.OrigoDeviceEligibilityCallback < length) {
                    val index = supportsSeamless.OrigoDeviceEligibilityCallback
                    chars[index] = chars[index] - shift
                    supportsSeamless.OrigoDeviceEligibilityCallback = index + 1
                }
            }
            return String(chars).intern()
        }
    }
}
