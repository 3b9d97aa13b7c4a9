/*
 * Runs HostApiImpl over Retrofit and OkHttp against an in-process JDK HttpServer on a free
 * loopback port. Each server context stores, in seen and keyed by its path, the JSON that the
 * request carried, then answers with a fixed reply envelope. One test compares those stored
 * payloads with the parameters sent, and the other compares the returned Result with each
 * envelope.
 */
package com.dalteza.fusionapplication.data

import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The Retrofit path to the app's server: a GET carries its parameters as one JSON payload query
 * parameter and a POST as a JSON body, and the reply envelope becomes a Success with the data and
 * message or a Failure with the server's code and text.
 */
class HostApiImplTest {

    /**
     * A data class, so Success results compare by their text.
     */
    data class Greeting(val text: String)

    private lateinit var server: HttpServer
    private lateinit var api: HostApi
    /**
     * Holds a POST's body or a GET's decoded payload; it is null when a GET had no query string.
     */
    private val seen = mutableMapOf<String, String?>()

    @Before
    fun start() {
        // Port 0 lets the system pick a free port, which is read back for Retrofit's base URL.
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        fun reply(path: String, body: String) = server.createContext(path) { exchange ->
            seen[path] = if (exchange.requestMethod == "POST") {
                exchange.requestBody.readBytes().toString(Charsets.UTF_8)
            } else {
                // Drops the "payload=" name and decodes the percent-encoding, leaving the raw
                // JSON.
                exchange.requestURI.rawQuery?.removePrefix("payload=")?.let { URLDecoder.decode(it, "UTF-8") }
            }
            val bytes = body.toByteArray()
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.use { it.write(bytes) }
        }
        reply("/app/api/greet", """{"status":"SUCCESS","msg":"Hello","data":{"text":"hi"}}""")
        reply("/app/api/book", """{"status":"success","msg":"Booked","data":{"text":"ok"}}""")
        // An error envelope with its own code and text.
        reply("/app/api/locked", """{"status":"error","status_code":515,"error_msg":"Too many attempts","msg":"Locked"}""")
        // An error envelope with neither a code nor an error text.
        reply("/app/api/plain", """{"status":"error","msg":"Building not found"}""")
        server.start()
        val retrofit = Retrofit.Builder()
            .baseUrl("http://127.0.0.1:${server.address.port}/app/api/")
            .client(OkHttpClient())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
        // The service is built over the Retrofit instance that points at the local server.
        api = HostApiImpl(Gson(), retrofit)
    }

    @After
    fun stop() = server.stop(0)

    /**
     * The envelope type that Gson parses each reply into.
     */
    private val type = object : TypeToken<ServerResponseModel<Greeting>>() {}.type

    @Test
    fun parametersGoAsPayloadQueryOrJsonBody() = runBlocking {
        api.makeRequest<Greeting>("greet", type, mapOf("itemid" to "7", "category" to "food"))
        // Both sides are parsed, so key order and spacing do not affect the comparison.
        assertEquals(JsonParser.parseString("""{"itemid":"7","category":"food"}"""), JsonParser.parseString(seen["/app/api/greet"]))

        // With no parameters the stored value is overwritten with null, which proves no payload
        // query was sent.
        api.makeRequest<Greeting>("greet", type, emptyMap())
        assertNull(seen["/app/api/greet"])

        // A POST sends the map as a JSON body instead, and the number keeps its JSON type.
        api.makeRequest<Greeting>("book", type, mapOf("id" to 3), HostApi.RequestType.POST)
        assertEquals(JsonParser.parseString("""{"id":3}"""), JsonParser.parseString(seen["/app/api/book"]))
    }

    @Test
    fun envelopeBecomesSuccessOrFailure() = runBlocking {
        // The envelope's data and msg become the two fields of Success.
        assertEquals(HostApi.Result.Success(Greeting("hi"), "Hello"), api.makeRequest<Greeting>("greet", type))

        val locked = api.makeRequest<Greeting>("locked", type) as HostApi.Result.Failure<ErrorResponse>
        assertEquals(515, locked.reason.errorCode)
        assertEquals("Too many attempts", locked.reason.errorMessage)

        val plain = api.makeRequest<Greeting>("plain", type) as HostApi.Result.Failure<ErrorResponse>
        // Without status_code the code is -1, and the error text falls back to msg.
        assertEquals(-1, plain.reason.errorCode)
        assertEquals("Building not found", plain.reason.errorMessage)
    }
}
