package com.dalteza.fusionapplication.common.base

import android.app.NotificationManager
import com.dalteza.fusionapplication.common.base.provider.PolicyProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The process start (CbreApplication as the manifest names it) leaves the app's three
 * notification channels with their importances, drops the old default channel, and builds the
 * config, policy provider and the two access managers every screen reaches for.
 */
@RunWith(RobolectricTestRunner::class)
class CbreApplicationTest {

    @Test
    fun startSetsUpChannelsAndServices() {
        val app = RuntimeEnvironment.getApplication() as CbreApplication
        val channels = app.getSystemService(NotificationManager::class.java)!!
        assertEquals(NotificationManager.IMPORTANCE_DEFAULT, channels.getNotificationChannel("General notification channel").importance)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, channels.getNotificationChannel("badge notification channel").importance)
        assertEquals(NotificationManager.IMPORTANCE_LOW, channels.getNotificationChannel("Mobile access notification channel").importance)
        assertNull(channels.getNotificationChannel("default notification channel"))

        assertNotNull(app.cbreConfig)
        assertNotNull(PolicyProvider.getInstance())
        assertNotNull(app.mobileAccessServiceManager)
        assertNotNull(app.liftOffBeaconManager)
    }
}
