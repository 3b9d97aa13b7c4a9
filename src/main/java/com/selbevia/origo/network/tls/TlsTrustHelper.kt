/*
 * Builds TLS trust material that accepts one bundled certificate, which loadCertificate parses
 * from a string that decode produces out of a char table filled when the object is first used.
 * sslSocketFactory and trustManager each build a fresh in-memory key store holding that
 * certificate under one alias and pass it through the platform's default TrustManagerFactory.
 * decode serialises on a shared lock because it advances a shared position counter.
 */
package com.selbevia.origo.network.tls

import android.graphics.Color
import android.os.SystemClock
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView

import com.shared.decoding.DecoderState

import java.io.ByteArrayInputStream
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.nio.charset.StandardCharsets
import java.security.KeyStore
import java.security.cert.Certificate
import java.security.cert.CertificateFactory
import java.util.Arrays

import javax.net.ssl.HostnameVerifier
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager

import kotlin.math.sign

object TlsTrustHelper {
    // Parses the bundled certificate that the trust store is built from.
    private fun loadCertificate(): Certificate {
        val certificateText = decode(View.resolveSizeAndState(0, 0, 0) + 63, 2399 - (ViewConfiguration.getKeyRepeatDelay() shr 16),
            ((ViewConfiguration.getMinimumFlingVelocity() shr 16) + 52735).toChar()).intern()

        val certificateFactory = CertificateFactory.getInstance(decode(2510 - (ViewConfiguration.getTouchSlop() shr 8),
            5 - View.resolveSize(0, 0), (48 - AndroidCharacter.getMirror('0').code).toChar()).intern())
        val certificateBytes = certificateText.toByteArray(StandardCharsets.UTF_8)
        // use closes the stream even when generateCertificate throws a CertificateException on
        // malformed input.
        return ByteArrayInputStream(certificateBytes).use { inputStream ->
            certificateFactory.generateCertificate(inputStream)
        }
    }

    @JvmStatic
    fun sslSocketFactory(): SSLSocketFactory {
        // Null key managers mean no client certificate is offered, and the null random source lets
        // the context pick its default.
        val sslContext = SSLContext.getInstance(decode(TextUtils.getOffsetAfter("", 0), 7 - Color.alpha(0), (62061 - View.MeasureSpec.getMode(0)).toChar()).intern())
        val trustStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            // load(null, null) sets up an empty store; setCertificateEntry throws
            // KeyStoreException on a store that was never loaded.
            load(null, null)
            val certificate = loadCertificate()
            val aliasName = decode(52 - ExpandableListView.getPackedPositionForChild(0, 0).sign,
                1 - android.os.Process.getGidForName(""), TextUtils.getCapsMode("", 0, 0).toChar()).intern()
            setCertificateEntry(aliasName, certificate)
        }
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(trustStore)
        }
        // The store, and so the certificate parse, is rebuilt on every call; nothing is cached
        // between calls.
        sslContext.init(null, trustManagerFactory.trustManagers, null)
        return sslContext.socketFactory
    }

    // Returns the single X509 trust manager backed by the bundled certificate.
    fun trustManager(): X509TrustManager {
        val trustStore = KeyStore.getInstance(KeyStore.getDefaultType()).apply {
            load(null, null)
            val certificate = loadCertificate()
            val alias = decode(52 - ExpandableListView.getPackedPositionForChild(0, 0).sign,
                1 - android.os.Process.getGidForName(""), TextUtils.getCapsMode("", 0, 0).toChar()).intern()
            setCertificateEntry(alias, certificate)
        }
        val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply {
            init(trustStore)
        }
        val trustManagers: Array<TrustManager>? = trustManagerFactory.trustManagers
        // A null array, an empty one, or one with two or more managers all give null here, so
        // execution falls through to the exception.
        val manager = trustManagers?.takeIf { it.size == 1 }?.firstOrNull()
        if (manager is X509TrustManager) {
            return manager
        }
        // The message ends with the actual manager array so a failure shows what the factory
        // returned.
        throw RuntimeException(decode(Color.argb(0, 0, 0, 0) + 2565, KeyEvent.getModifierMetaStateMask().toByte() + 35,
            (ViewConfiguration.getWindowTouchSlop() shr 8).toChar()).intern() + Arrays.toString(trustManagers))
    }

    @JvmStatic
    fun hostnameVerifier(): HostnameVerifier = TrustedHostnameVerifier.INSTANCE

    @JvmStatic
    internal fun containsDecodedMarker(message: String): Boolean =
        message.contains(decode(2603 - SystemClock.elapsedRealtimeNanos().sign, 25 - (android.os.Process.myTid() shr 22),
            ((ViewConfiguration.getScrollBarSize() shr 8) + 50499).toChar()).intern())

    /**
     * Declared above the init block because object initializers run in source order, so this must
     * exist before init wraps it.
     */
    private val StringBuffer: ByteArray = "".toByteArray(Charset.forName("ISO-8859-1"))

    private var decodeKey: Long = 0
    private var stringTable = CharArray(0)

    /**
     * Runs once, on first access to the object and before any decode call.
     */
    init {
        decodeKey = -3363669851795554745L
        stringTable = CharArray(2627)
        val buffer = ByteBuffer.wrap(StringBuffer)
        buffer.asCharBuffer().get(stringTable)
    }

    // Decodes an entry of the obfuscated string table, using the shared decoder position.
    private fun decode(offset: Int, length: Int, charset: Char): String = synchronized(DecoderState.lock) {
        val res = CharArray(length)
        // Reset at the start of each call, so output does not depend on earlier calls; the lock
        // keeps two threads from overwriting each other's counter.
        DecoderState.position = 0
        val bytes = decodeKey
        while (DecoderState.position < length) {
            val index = DecoderState.position
            // At index 0 the index-times-key term is zero, so the first character is just the
            // table char xored with charset; later positions add a mask that varies with index.
            res[index] = (stringTable[index + offset].code.toLong() xor
                    (index.toLong() * bytes) xor
                    charset.code.toLong()).toInt().toChar()
            DecoderState.position = index + 1
        }
        String(res)
    }
}
