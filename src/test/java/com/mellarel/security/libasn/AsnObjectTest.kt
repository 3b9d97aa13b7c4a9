/*
 * Round-trips ASN.1 values through AsnObject's DER encoder and decoder, comparing against fixed
 * hex bytes, and checks how integers, times and lengths are handled. The hex helper turns an
 * expected encoding into a byte array so whole encodings can be compared.
 */
package com.mellarel.security.libasn

import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import java.util.Calendar
import java.util.TimeZone

/**
 * The credential SDK's DER codec: a sequence of an integer and an object identifier encodes to
 * the standard bytes and decodes back; long contents get a long-form length; truncated input is refused.
 */
class AsnObjectTest {
    /**
     * Each pair of hex digits parses to a value from 0 to 255, and toByte wraps values above 127
     * to negative bytes; the input must have an even length.
     */
    private fun hex(s: String) = s.chunked(2).map { it.toInt(16).toByte() }.toByteArray()

    @Test
    fun sequenceEncodesToStandardDerAndDecodesBack() {
        val sequence = AsnObject.sequence(AsnObject.integer(byteArrayOf(5)), AsnObject.objectIdentifier("1.2.840.113549"))
        val der = hex("300B020105" + "06062A864886F70D")
        assertArrayEquals(der, sequence.derEncode())

        val decoded = AsnObject.derDecode(der)!!
        // Compares the decoded tree with the built one through AsnObject's own equals.
        assertEquals(sequence, decoded)
        assertEquals(5, decoded.children!![0].asInteger())
        assertEquals("1.2.840.113549", AsnObject.decodeObjectIdentifier(decoded.children!![1].value!!))
    }

    @Test
    fun integerOfSeveralBytesDecodesBigEndian() {
        assertEquals(256, AsnObject.derDecode(hex("02020100"))!!.asInteger())
        // Contents are read as big-endian two's complement, so a first byte with its top bit set
        // gives a negative number.
        assertEquals(-129, AsnObject.derDecode(hex("0202FF7F"))!!.asInteger())
    }

    @Test
    fun timesUseTheCalendarMonth() {
        // clear() zeroes every field, milliseconds included, so the Date holds exactly the seconds
        // set and can equal a decoded one. Calendar.JANUARY is month 0, yet the text shows 01.
        val date = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply { clear(); set(2026, Calendar.JANUARY, 18, 9, 30, 0) }.time
        // UTC time writes a two-digit year; generalized time writes all four digits.
        assertEquals("260118093000Z", String(AsnObject.encodeUtcTime(date), Charsets.US_ASCII))
        assertEquals("20260118093000Z", String(AsnObject.encodeGeneralizedTime(date), Charsets.US_ASCII))
        assertEquals(date, AsnObject.decodeUtcTime("260118093000Z".toByteArray()))
        assertEquals(date, AsnObject.decodeGeneralizedTime("20260118093000Z".toByteArray()))
    }

    @Test
    fun longContentsGetALongFormLengthAndTruncatedInputIsRefused() {
        val big = AsnObject.bitString(ByteArray(200) { 1 })
        val der = big.derEncode()
        // 200 bytes of content exceed the 127 that a short-form length can hold, so DER writes
        // 0x81 followed by one length byte.
        assertEquals(0x81.toByte(), der[1])
        // outerLength equals the whole encoding's size: the tag, the length bytes and the
        // contents.
        assertEquals(big.outerLength, der.size)
        assertEquals(big, AsnObject.derDecode(der))

        // Cutting the last ten bytes leaves fewer contents than the length declares, and derDecode
        // returns null instead of throwing.
        assertNull(AsnObject.derDecode(der.copyOf(der.size - 10)))
    }
}
