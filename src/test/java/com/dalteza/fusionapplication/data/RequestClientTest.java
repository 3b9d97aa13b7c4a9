/*
 * Runs RequestClient against an in-process JDK HttpServer on a free loopback port, one context per
 * reply case. Each get() starts one request with a fresh client and then polls, sleeping 10 ms and
 * draining the main looper up to 500 times, until either listener callback has run. The tests
 * compare the data or the ErrorResponse that the callback delivered, and the last case stops the
 * server first.
 */
package com.dalteza.fusionapplication.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.BaseResponse;
import com.dalteza.fusionapplication.data.model.ErrorResponse;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * How a reply of the app's server reaches a screen through RequestClient: the data of a success
 * envelope, the code and text of an error envelope, the local code for a reply that cannot be read
 * and the code for a server that cannot be reached.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestClientTest {

    /**
     * Extends BaseResponse so that the parsed data also carries successMessage, filled from the
     * envelope's success_msg.
     */
    public static class Greeting extends BaseResponse {
        @SerializedName("text")
        public String text;
    }

    private HttpServer server;
    private String base;
    /**
     * Passed to initVitalParams with every request.
     */
    private final Map<String, String> headers = Collections.singletonMap("Authorization", "token");

    @Before
    public void startServer() throws Exception {
        // Builds the app's ContextWrapper through its non-public constructor with the test
        // application, before any request is made.
        Constructor<com.dalteza.fusionapplication.common.base.ContextWrapper> wrapper =
                com.dalteza.fusionapplication.common.base.ContextWrapper.class.getDeclaredConstructor(android.content.Context.class);
        wrapper.setAccessible(true);
        wrapper.newInstance(RuntimeEnvironment.getApplication());

        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        reply("/app/api/greet", "{\"status\":\"Success\",\"msg\":\"Hello\",\"success_msg\":\"Welcome\",\"data\":{\"text\":\"hi\"}}");
        // The data is an empty string, which the test expects to come back as null data without an
        // error.
        reply("/app/api/empty", "{\"status\":\"success\",\"msg\":\"Nothing\",\"data\":\"\"}");
        reply("/app/api/locked", "{\"status\":\"error\",\"status_code\":515,\"error_msg\":\"Too many attempts\",\"msg\":\"Locked\"}");
        reply("/app/api/plain", "{\"status\":\"error\",\"msg\":\"Building not found\"}");
        // Not JSON at all, so it can only end in a parse error.
        reply("/app/api/garbled", "<html>Bad gateway</html>");
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/app/api/";
    }

    /**
     * Set by the test that stops the server itself, so the teardown does not stop it a second
     * time.
     */
    private boolean stopped;

    @After
    public void stopServer() {
        if (!stopped) {
            server.stop(0);
        }
    }

    private void reply(String path, String body) {
        server.createContext(path, exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
    }

    /**
     * Records whichever callback ran; done ends the polling loop in get().
     */
    private static class Outcome<T> implements RequestListener<T> {
        boolean done;
        T data;
        ErrorResponse error;

        @Override
        public void onError(@NonNull ErrorResponse error) {
            this.error = error;
            done = true;
        }

        @Override
        public void onSuccess(T data) {
            this.data = data;
            done = true;
        }
    }

    /**
     * The polling gives up after about 5 s, and an outcome left undone then has both data and
     * error null.
     */
    private <T> Outcome<T> get(String action, Type type) throws InterruptedException {
        Outcome<T> outcome = new Outcome<>();
        new RequestClient().initVitalParams(0, base + action, headers).makeRequest(action, type, outcome);
        for (int i = 0; i < 500 && !outcome.done; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome;
    }

    @Test
    public void successEnvelopeHandsOverItsDataWithTheSuccessMessage() throws Exception {
        Outcome<Greeting> greeting = get("greet", new TypeToken<ServerResponseModel<Greeting>>() {}.getType());
        assertNull(greeting.error);
        assertEquals("hi", greeting.data.text);
        assertEquals("Welcome", greeting.data.successMessage);

        Outcome<Greeting> empty = get("empty", new TypeToken<ServerResponseModel<Greeting>>() {}.getType());
        assertNull(empty.error);
        assertNull(empty.data);
    }

    @Test
    public void errorsCarryTheServerCodeOrALocalOne() throws Exception {
        Type type = new TypeToken<ServerResponseModel<Greeting>>() {}.getType();

        // The type argument is given explicitly because the call has no target type to infer T
        // from.
        ErrorResponse locked = this.<Greeting>get("locked", type).error;
        assertEquals(515, locked.errorCode);
        assertEquals("Too many attempts", locked.errorMessage);

        ErrorResponse plain = this.<Greeting>get("plain", type).error;
        // An envelope without status_code gives -1 and its msg as the error text.
        assertEquals(-1, plain.errorCode);
        assertEquals("Building not found", plain.errorMessage);

        ErrorResponse garbled = this.<Greeting>get("garbled", type).error;
        // An unreadable reply gets the local parse-error code and the invalid-response text.
        assertEquals(ErrorType.ERROR_PARSE.getNumVal(), garbled.errorCode);
        assertEquals(AppConsts.COMMON_API_RESPONSE.INVALID_SERVER_RESPONSE.getValue(), garbled.errorMessage);

        // An unreachable server is turned into an error envelope by ExceptionHandlingInterceptor.
        server.stop(0);
        // The server is stopped here, so the next request cannot connect.
        stopped = true;
        ErrorResponse unreachable = this.<Greeting>get("greet", type).error;
        // The test expects code 1502 for a server that cannot be reached.
        assertEquals(1502, unreachable.errorCode);
    }
}
