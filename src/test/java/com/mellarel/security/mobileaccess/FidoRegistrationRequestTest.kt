package com.mellarel.security.mobileaccess

import org.json.JSONArray
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Registration, request side: the cloud's registration requests come as alternatives per credential; the
 * first alternative of each is taken, with its user name and authenticator policy, and a request
 * without a user name is refused.
 */
@RunWith(RobolectricTestRunner::class)
class FidoRegistrationRequestTest {

    @Test
    fun firstAlternativeOfEachRequestIsTaken() {
        val requests = FidoRegistrationRequest.parseJsonArray(JSONArray(
            """[[{"username":"dana","policy":{"accepted":[]}},{"username":"other","policy":{"accepted":[]}}],[{"username":"dana-2","policy":{"accepted":[]}}]]"""
        ))
        assertEquals(listOf("dana", "dana-2"), requests.map { it.userName })
        assertEquals("dana", requests[0].toJson().getString("username"))
    }

    @Test(expected = JSONException::class)
    fun requestWithoutAUserNameIsRefused() {
        FidoRegistrationRequest.parseJsonArray(JSONArray("""[[{"policy":{"accepted":[]}}]]"""))
    }
}
