/*
 * Checks BaseRepository.urlWithPayloadAction against a fixed local base address. The global API
 * base is swapped in before each test and put back after it.
 */
package com.dalteza.fusionapplication.data;

import static org.junit.Assert.assertEquals;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.common.consts.AppConsts;
import com.dalteza.fusionapplication.data.model.ErrorResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * How every Volley call of the repositories addresses the server: {base}api/{action}, with the
 * parameters as one percent-encoded JSON payload query parameter, and no payload at all when there
 * are none.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseRepositoryTest {

    private static final String LOCAL_API = "http://127.0.0.1:8099/app/api/";
    /**
     * The base that was set before the test, put back in restore().
     */
    private String savedApi;

    /**
     * Passed only because the method needs a listener; the tests read just the returned URL.
     */
    private final RequestListener<Object> listener = new RequestListener<Object>() {
        @Override
        public void onError(@NonNull ErrorResponse error) {
        }

        @Override
        public void onSuccess(Object data) {
        }
    };

    @Before
    public void pointAtLocalServer() {
        // BASE_URL_API is a mutable static shared by the whole process, so it is saved here to
        // keep other tests on their own base.
        savedApi = AppConsts.BASE_URL_API;
        AppConsts.BASE_URL_API = LOCAL_API;
    }

    @After
    public void restore() {
        AppConsts.BASE_URL_API = savedApi;
    }

    @Test
    public void parametersTravelAsOneJsonPayload() {
        // A LinkedHashMap keeps insertion order, so the JSON has userkey before clientid and the
        // expected encoded string can be matched exactly.
        Map<String, Object> params = new LinkedHashMap<>();
        params.put("userkey", "abc");
        params.put("clientid", "34");

        String url = new BaseRepository().urlWithPayloadAction(params, "getClientBuildings", listener);

        // {"userkey":"abc","clientid":"34"}, percent-encoded as a query value
        assertEquals(LOCAL_API + "getClientBuildings?payload=%7B%22userkey%22%3A%22abc%22%2C%22clientid%22%3A%2234%22%7D", url);
    }

    @Test
    public void noParametersGiveTheBareActionUrl() {
        BaseRepository repository = new BaseRepository();

        // A null map and an empty map both give the action appended to the base, with no query
        // string.
        assertEquals(LOCAL_API + "getAppMenu", repository.urlWithPayloadAction(null, "getAppMenu", listener));
        assertEquals(LOCAL_API + "getHomeV3", repository.urlWithPayloadAction(Collections.emptyMap(), "getHomeV3", listener));
    }
}
