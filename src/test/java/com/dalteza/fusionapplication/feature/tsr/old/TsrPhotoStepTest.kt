package com.dalteza.fusionapplication.feature.tsr.old

import android.Manifest
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * TSR-04 with the "angus" integration: the wizard's third step asks for a photo, and its Yes (the
 * camera allowed) opens the camera view and starts CameraX, which on this phone finds no camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class TsrPhotoStepTest {

    @After fun close() = StartPath.closeAll()

    @Test
    fun stepThreesYesOpensTheCamera() {
        StartPath.startBackend { seed ->
            seed.getAsJsonArray("menu").map { it.asJsonObject }.first { it["action"].asString == "tenant_requests" }
                .getAsJsonObject("params").addProperty("integration", "angus")
        }
        val main = StartPath().openMain()
        click(StartPath.openTile(main, "tenant_requests", FragmentTSRWelcome::class.java).requireView(), R.id.btnStartWizard)
        val one = awaitScreen(main, FragmentTSRWizardOne::class.java)
        waitFor("the form", main) { !one.isLoadingInProgress }
        click(one.requireView(), R.id.btnProblem)
        val two = awaitScreen(main, FragmentTSRWizardTwo::class.java).requireView()
        for (spinner in listOf(R.id.spinner_tenant, R.id.spinner_category, R.id.spinner_subcategory)) {
            two.findViewById<Spinner>(spinner).setSelection(1)
            settle(100)
        }
        click(two, R.id.btn_continue)
        val three = awaitScreen(main, FragmentTSRWizardThree::class.java).requireView()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        // CameraX, configured, starts and finds no camera on this phone: binding the back camera
        // throws, which the step's camera listener does not catch.
        val noCamera = assertThrows(IllegalArgumentException::class.java) {
            touch(three.findViewById(R.id.btnYes))
            waitFor("CameraX", main) { false }
        }
        assertTrue(noCamera.message!!.startsWith("No available camera"))
        assertTrue(three.findViewById<View>(R.id.cvCamera).isShown)
        assertEquals(main.getString(R.string.capture_photo), three.findViewById<TextView>(R.id.btnYes).text.toString())
    }
}
