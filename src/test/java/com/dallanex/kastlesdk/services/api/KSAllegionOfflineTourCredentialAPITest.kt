package com.dallanex.kastlesdk.services.api

import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import com.dallanex.kastlesdk.DallanexManager
import com.dallanex.kastlesdk.services.api.model.KSServiceResponse
import com.dallanex.kastlesdk.services.api.model.response.KSAllegionTourCredentialResponse
import com.dallanex.kastlesdk.storage.database.KSDatabaseUtil
import com.dallanex.kastlesdk.storage.database.model.KSAllegionCredentialData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * KS-03 (offline): a reader's touring credential is read from the SDK's local store, on the main
 * thread, only for a user the SDK has registered; otherwise the answer is error 9003.
 */
@RunWith(RobolectricTestRunner::class)
class KSAllegionOfflineTourCredentialAPITest {

    private fun fetch(readerId: Int): KSServiceResponse {
        var response: KSServiceResponse? = null
        KSAllegionOfflineTourCredentialAPI({ response = it }, readerId).execute()
        assertTrue(AccessTestSupport.waitUntil { response != null })
        return response!!
    }

    @Test
    fun storedCredentialIsReadOnlyForARegisteredUser() {
        AccessTestSupport.signIn()
        val refused = fetch(7)
        assertEquals(9003, refused.error.code)
        assertNull((refused as KSAllegionTourCredentialResponse).data)

        var registered = false
        DallanexUtils.validateUser("dana.demo@northwind.test") { _, _ ->
            DallanexUtils.registerUserWithPIN("123456") { _, _, _ -> registered = true }
        }
        assertTrue(AccessTestSupport.waitUntil { registered })
        val database = KSDatabaseUtil.getDatabaseInstance(DallanexManager.getInstance().appContext)
        KSDatabaseUtil.insertTouringCredentials(database, listOf(KSAllegionCredentialData().apply {
            readerId = 7
            allegionSecurityToken = "tour-token-7"
        }))

        val found = fetch(7) as KSAllegionTourCredentialResponse
        assertNull(found.error)
        assertEquals("tour-token-7", found.data.credentialData[0].allegionSecurityToken)
    }
}
