package com.dalteza.fusionapplication.feature.tsr.old

import android.Manifest
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraManager
import android.util.Size
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.camera.core.CameraState
import androidx.camera.lifecycle.ProcessCameraProvider
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowCameraCharacteristics
import org.robolectric.shadows.StreamConfigurationMapBuilder

/**
 * With the "angus" integration: the wizard's third step asks for a photo, and its Yes (the
 * camera allowed) opens the camera view and binds CameraX to the phone's back camera.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class TsrPhotoStepTest {

    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    @After fun close() {
        Thread.setDefaultUncaughtExceptionHandler(handler)
        StartPath.closeAll()
    }

    private lateinit var main: MainActivity
    private lateinit var three: View
    private val died = mutableListOf<Throwable>()

    /** Step three of an issue on a phone with a back camera, the camera allowed, after its Yes. */
    private fun pressYesOnStepThree() {
        StartPath.startBackend { seed ->
            seed.getAsJsonArray("menu").map { it.asJsonObject }.first { it["action"].asString == "tenant_requests" }
                .getAsJsonObject("params").addProperty("integration", "angus")
        }
        main = StartPath().openMain()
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
        three = awaitScreen(main, FragmentTSRWizardThree::class.java).requireView()
        shadowOf(main.application).grantPermissions(Manifest.permission.CAMERA)
        // The phone's back camera (stream sizes in the HAL's codes: preview, JPEG, YUV)
        val back = ShadowCameraCharacteristics.newCameraCharacteristics()
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK)
        shadowOf(back).set(CameraCharacteristics.SENSOR_ORIENTATION, 90)
        shadowOf(back).set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_FULL)
        val sizes = StreamConfigurationMapBuilder.newBuilder()
        for (format in listOf(0x22, 0x21, 0x23)) listOf(Size(1920, 1080), Size(320, 240)).forEach { sizes.addOutputSize(format, it) }
        shadowOf(back).set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, sizes.build())
        shadowOf(main.getSystemService(CameraManager::class.java)).addCamera("0", back)
        // An error on CameraX's threads ends the app on a phone
        Thread.setDefaultUncaughtExceptionHandler { _, e -> died += e }
        touch(three.findViewById(R.id.btnYes))
        val cameraX = ProcessCameraProvider.getInstance(main)
        waitFor("the back camera", main) {
            died.isNotEmpty() || cameraX.isDone && cameraX.get().availableCameraInfos.single().cameraState.value?.type == CameraState.Type.OPEN
        }
    }

    @Test
    fun stepThreesYesOpensTheCamera() {
        pressYesOnStepThree()
        assertEquals(emptyList<Throwable>(), died)
        assertTrue(three.findViewById<View>(R.id.cvCamera).height > 0)
        assertEquals(main.getString(R.string.capture_photo), three.findViewById<TextView>(R.id.btnYes).text.toString())
        // Capture photo and No stay under the preview, on the screen (Robolectric's camera gives no
        // frames, so the capture ends in the step's logged error)
        touch(three.findViewById(R.id.btnYes))
        touch(three.findViewById(R.id.btnNo))
        awaitScreen(main, FragmentTSRWizardFour::class.java)
    }

    @Test
    fun aFailedCaptureTellsTheUser() {
        pressYesOnStepThree()
        touch(three.findViewById(R.id.btnYes))
        // The user leaves the app (a call comes in) while the photo is taken, which closes the camera
        StartPath.comeBackTo(main)
        waitFor("the failure", main) { visibleTexts(main).contains(main.getString(R.string.tsr_image_failure)) }
    }
}
