package com.norvevik.mobileaccesscore

import android.content.Context
import android.content.Intent
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * OPC-03: after boot, an app update or the service's alarm, the Openpath service is restarted only for
 * a provisioned user who has not asked it to stop with the task. OPC-06: the service's JSON settings
 * merge deeply, the newer values winning.
 */
@RunWith(RobolectricTestRunner::class)
class OpenpathRestartTest {
    private val app = AccessTestSupport.signIn()
    private val prefs = app.getSharedPreferences(OpenpathForegroundService.preferencesName, Context.MODE_PRIVATE)

    private fun startedBy(receive: () -> Unit): String? {
        while (shadowOf(app).nextStartedService != null) { }
        receive()
        return shadowOf(app).nextStartedService?.component?.className
    }

    @Test
    fun serviceRestartsOnlyForAProvisionedUserWhoDidNotStopIt() {
        val boot = { OpenpathBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED)) }
        val alarm = { OpenpathAlarmReceiver().onReceive(app, Intent("alarm")) }
        assertNull(startedBy(boot))

        prefs.edit().putString("userOpal", "opal:1").commit()
        assertEquals(OpenpathForegroundService::class.java.name, startedBy(boot))
        assertEquals(OpenpathForegroundService::class.java.name, startedBy(alarm))
        assertEquals(OpenpathForegroundService::class.java.name,
            startedBy { OpenpathBroadcastReceiver().onReceive(app, Intent(Intent.ACTION_MY_PACKAGE_REPLACED)) })

        prefs.edit().putBoolean("stop-with-task", true).commit()
        assertNull(startedBy(boot))
        assertNull(startedBy(alarm))
    }

    @Test
    fun settingsMergeDeeplyWithTheNewerValuesWinning() {
        val merged = JsonMerger.merge(
            JSONObject("""{"ble":{"rssi":-70},"sound":false}"""),
            JSONObject("""{"ble":{"rssi":-90,"scan":true},"nfc":true}""")
        )
        assertEquals(-70, merged.getJSONObject("ble").getInt("rssi"))
        assertEquals(true, merged.getJSONObject("ble").getBoolean("scan"))
        assertEquals(true, merged.getBoolean("nfc"))
        assertEquals(false, merged.getBoolean("sound"))
    }
}
