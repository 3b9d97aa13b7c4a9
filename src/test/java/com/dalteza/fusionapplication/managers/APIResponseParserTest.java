/*
 * Feeds hand-written JSON strings to APIResponseParser's two static readers and checks the model
 * fields they fill. parseClientData maps app_auth_key to authToken and turns each key under data
 * into a state with its list of buildings. parseOrderResponse copies the common wrapper fields and
 * keeps data as raw JSON text. Each test also feeds a reply that lacks some fields, to show what
 * the models hold then.
 */
package com.dalteza.fusionapplication.managers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalteza.fusionapplication.data.model.ClientModel;
import com.dalteza.fusionapplication.data.model.response.ResponseModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The legacy replies that registration rests on, read by hand: getClientBuildings (the token and
 * the buildings grouped by state) and the plain wrapper of setAppUser and its kin.
 */
@RunWith(RobolectricTestRunner.class)
public class APIResponseParserTest {

    @Test
    public void clientBuildingsGiveTheTokenAndTheBuildingsByState() {
        // data is an object keyed by state name, each key holding an array of buildings; the
        // second building has no pin_enabled field at all.
        ClientModel client = APIResponseParser.parseClientData("{\"status\":\"success\",\"msg\":\"OK\",\"app_auth_key\":\"key-1\","
                + "\"data\":{\"London\":[{\"id\":\"1\",\"building_name\":\"One Canal Square\",\"pin_enabled\":true},"
                + "{\"id\":\"2\",\"building_name\":\"Two Dock Street\"}]}}");

        assertEquals("success", client.status);
        assertEquals("key-1", client.authToken);
        assertEquals(1, client.listState.size());
        assertEquals("London", client.listState.get(0).stateName);
        assertEquals("1", client.listState.get(0).buildingList.get(0).buildingID);
        assertEquals("One Canal Square", client.listState.get(0).buildingList.get(0).buildingName);
        assertTrue(client.listState.get(0).buildingList.get(0).pinEnabled);
        // A building without pin_enabled reads as false rather than failing the parse.
        assertFalse(client.listState.get(0).buildingList.get(1).pinEnabled);

        ClientModel refused = APIResponseParser.parseClientData("{\"status\":\"error\",\"msg\":\"Unknown client\"}");
        assertEquals("error", refused.status);
        assertEquals("Unknown client", refused.message);
        // With no app_auth_key or data in the reply, both fields stay null, so callers must check
        // them before use.
        assertNull(refused.authToken);
        assertNull(refused.listState);
    }

    @Test
    public void plainWrapperKeepsStatusCodeAndDataAsText() {
        ResponseModel created = APIResponseParser.parseOrderResponse("{\"status\":\"success\",\"status_code\":\"1002\",\"msg\":\"Welcome\","
                + "\"apiname\":\"setAppUser\",\"data\":{\"user_profile\":{\"app_auth_key\":\"key-2\"}}}");

        assertEquals("success", created.status);
        assertEquals("1002", created.statusCode);
        assertEquals("Welcome", created.message);
        assertEquals("setAppUser", created.apiName);
        // data comes back as the object's compact JSON text, with key order kept, for the caller
        // to parse for each API.
        assertEquals("{\"user_profile\":{\"app_auth_key\":\"key-2\"}}", created.data);

        ResponseModel noCode = APIResponseParser.parseOrderResponse("{\"status\":\"error\",\"msg\":\"Try again\",\"apiname\":\"getQrCode\",\"data\":\"\"}");
        // A missing status_code becomes an empty string, unlike the client reply's missing fields,
        // which stay null.
        assertEquals("", noCode.statusCode);
        assertEquals("Try again", noCode.message);
    }
}
