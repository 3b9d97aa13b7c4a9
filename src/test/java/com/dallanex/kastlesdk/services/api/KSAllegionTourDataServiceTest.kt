package com.dallanex.kastlesdk.services.api

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * KS-04: the touring-data refresh is one persisted job (id 1009) run by this service: scheduled to run
 * at once, or to wait for a network; scheduling one kind replaces the other.
 */
@RunWith(RobolectricTestRunner::class)
class KSAllegionTourDataServiceTest {

    @Test
    fun refreshIsOneJobThatRunsAtOnceOrWaitsForANetwork() {
        val app = AccessTestSupport.signIn()
        val scheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

        KSAllegionTourDataService.scheduleGetTouringDataJob()
        val now = scheduler.allPendingJobs.single()
        assertEquals(1009, now.id)
        assertEquals(KSAllegionTourDataService::class.java.name, now.service.className)
        assertEquals(1L, now.maxExecutionDelayMillis)
        assertTrue(now.isPersisted)

        KSAllegionTourDataService.scheduleGetTouringDataJobOnNetworkAvailable()
        val later = scheduler.allPendingJobs.single()
        assertEquals(1009, later.id)
        assertEquals(JobInfo.NETWORK_TYPE_ANY, later.networkType)
    }
}
