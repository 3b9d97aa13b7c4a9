/*
 * Formats a Date with a SimpleDateFormat whose pattern comes from the private decodeString.
 * decodeString rebuilds a string from a slice of the encodedChars table. It reads four settings
 * from its int array (start, length, level and rotation) and copies that slice. It then applies
 * optional steps in a fixed order: a running-difference pass driven by the bytes of message, a
 * rotation, a reversal, and a subtraction of the level from every char. All steps share
 * ShiftDecoderState.index while holding its lock.
 */
package com.selbevia.origo.util

import com.decoding.state.ShiftDecoderState
import java.text.SimpleDateFormat
import java.util.Date

object DateFormatter {
    private var bleCounter = 0
    private var nfcCounter: Int = 1
    private var encodedChars: CharArray = charArrayOf()

    @JvmStatic
    fun formatDate(date: Date): String {
        // The decoded pattern is interned, so equal pattern strings share one instance.
        val my1: String =
            decodeString(intArray = intArrayOf(), isEncoded = false, message = "").intern()
        val dateFormat = SimpleDateFormat(
            my1
        )
        val open = dateFormat.format(date)
        val i = bleCounter + 79
        nfcCounter = i % 128
        if (i % 2 != 0) {
            return open
        }
        throw NullPointerException()
    }

    // Decodes an encrypted string constant from the encodedChars table.
    private fun decodeString(intArray: IntArray, isEncoded: Boolean, message: String?): String {
        var copyOf: CharArray
        val my1: ByteArray? = message?.let { (it as java.lang.String).getBytes("") }
        synchronized(ShiftDecoderState.lock) {
            // intArray needs at least four entries, and start plus length must lie inside
            // encodedChars, or these reads and the copy fail.
            val start: Int = intArray[0]
            val length: Int = intArray[1]
            val methodLevel: Int = intArray[2]
            val shiftKey: Int = intArray[3]

            copyOf = CharArray(length)
            System.arraycopy(encodedChars, start, copyOf, 0, length)

            if (my1 != null) {
                val decodedArray = CharArray(length)
                var prevDecodedChar: Char = '\u0000'
                ShiftDecoderState.index = 0
                while (ShiftDecoderState.index < length) {
                    // Each output char is the doubled input minus the previous output, plus one
                    // when the flag byte is 1. For example, input 65 with previous 0 and flag 0
                    // gives 130; the next input 66 with flag 1 gives 132 + 1 - 130 = 3.
                    if (my1[ShiftDecoderState.index].toInt() == 1) {
                        decodedArray[ShiftDecoderState.index] =
                            ((copyOf[ShiftDecoderState.index].code shl 1) + 1 - prevDecodedChar.code).toChar()
                    } else {
                        decodedArray[ShiftDecoderState.index] =
                            ((copyOf[ShiftDecoderState.index].code shl 1) - prevDecodedChar.code).toChar()
                    }
                    prevDecodedChar =
                        decodedArray[ShiftDecoderState.index]
                    ShiftDecoderState.index++
                }
                copyOf = decodedArray
            }
            if (shiftKey > 0) {
                val intermediateArray = java.util.Arrays.copyOf(copyOf, copyOf.size)
                // This rotates the slice left by shiftKey, which must not exceed length. For
                // example, "abcde" with shiftKey 2 becomes "cdeab".
                val splitIndex = length - shiftKey
                System.arraycopy(intermediateArray, 0, copyOf, splitIndex, shiftKey)
                System.arraycopy(intermediateArray, shiftKey, copyOf, 0, splitIndex)
            }
            if (isEncoded) {
                val decodedArray = CharArray(length)
                ShiftDecoderState.index = 0
                while (ShiftDecoderState.index < length ) {
                    // This reverses the chars, so "abc" becomes "cba".
                    decodedArray[ShiftDecoderState.index] =
                        copyOf[length - ShiftDecoderState.index - 1]
                    ShiftDecoderState.index++
                }
                copyOf = decodedArray
            }
            if (methodLevel > 0) {
                ShiftDecoderState.index = 0
                while (ShiftDecoderState.index < length ) {
                    // intArray[2] is the same value as methodLevel, and it is subtracted from
                    // every char code.
                    copyOf[ShiftDecoderState.index] =
                        copyOf[ShiftDecoderState.index] - intArray[2]
                    ShiftDecoderState.index++
                }
            }
            return String(copyOf)
        }
    }
}
