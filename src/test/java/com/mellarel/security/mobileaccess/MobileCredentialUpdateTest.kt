package com.mellarel.security.mobileaccess

import org.json.JSONException
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * A credential sync page is read category by category (absent categories stay empty) with its
 * link to the next page; sync is complete once a page brings no changes, and a page without a next
 * link is refused.
 */
@RunWith(RobolectricTestRunner::class)
class MobileCredentialUpdateTest {

    @Test
    fun syncPageIsReadByCategoryAndCompletesWhenEmpty() {
        val page = MobileCredentialUpdate(JSONObject(
            """{"broadcastNotifications":[{"id":"n1"}],"sharedCredentials":[{"id":"s1"},{"id":"s2"}],"next":{"href":"/sync?page=2"}}"""
        ))
        assertEquals(1, page.notifications.size)
        assertEquals(2, page.sharedCredentials.size)
        assertTrue(page.saltoKeys.isEmpty() && page.digitalIds.isEmpty() && page.siteE2eKeys.isEmpty())
        assertEquals("/sync?page=2", page.next.href)
        assertFalse(page.syncCompleted())

        val last = MobileCredentialUpdate(JSONObject("""{"next":{"href":"/sync?page=3"}}"""))
        assertTrue(last.syncCompleted())
    }

    @Test(expected = JSONException::class)
    fun pageWithoutANextLinkIsRefused() {
        MobileCredentialUpdate(JSONObject("""{"digitalIds":[]}"""))
    }
}
