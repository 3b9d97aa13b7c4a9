package com.norvevik.mobileaccesscore

import android.content.Context
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * OPC-02: an Openpath reader selects the app's NFC application (AID F0ABCDEF000000), then asks for the
 * handshake: the phone answers with the mobile id and opal of the user enrolled on that reader in that
 * environment; anything else is refused with FF.
 */
@RunWith(RobolectricTestRunner::class)
class OpenpathApduServiceTest {
    private val failure = byteArrayOf(0xFF.toByte())

    @Test
    fun readerSelectsTheAppAndGetsTheEnrolledUsersHandshake() {
        val app = AccessTestSupport.signIn()
        val service = Robolectric.buildService(OpenpathApduService::class.java).create().get()
        val select = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, 0x07, 0xF0.toByte(), 0xAB.toByte(), 0xCD.toByte(), 0xEF.toByte(), 0x00, 0x00, 0x00, 0x00)
        assertArrayEquals(byteArrayOf(0x90.toByte(), 0x00), service.processCommandApdu(select, null))

        val name = OpenpathForegroundService.preferencesName
        app.getSharedPreferences(name, Context.MODE_PRIVATE).edit().putString("userOpals", "opal:1").commit()
        app.getSharedPreferences("$name-opal:1", Context.MODE_PRIVATE).edit()
            .putInt("mobileId", 258).putString("env", "prod").putString("readerIds", "41,42").commit()
        CloudRequestManager(app).setNfcCredential("opal:1", MobileNfcCredential().apply {
            appId = "F0ABCD"; appReadKey = "00112233445566778899AABBCCDDEEFF"; fileNumber = 1; fileData = "0102"
        })

        val opal = "opal:1:mobile:258".toByteArray()
        val expected = byteArrayOf(0x00, 0x04, 0x00, 0x00, 0x01, 0x02, opal.size.toByte()) + opal
        assertArrayEquals(expected, service.processCommandApdu(byteArrayOf(0x01, 42, 0, 0, 0, 'p'.code.toByte()), null))

        assertArrayEquals(failure, service.processCommandApdu(byteArrayOf(0x01, 42, 0, 0, 0, 'd'.code.toByte()), null))
        assertArrayEquals(failure, service.processCommandApdu(byteArrayOf(0x01, 43, 0, 0, 0, 'p'.code.toByte()), null))
        assertArrayEquals(failure, service.processCommandApdu(byteArrayOf(0x01, 42, 0), null))
    }
}
