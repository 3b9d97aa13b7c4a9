/*
 * Checks the splash's answer to a stored user whose token the backend rejects. The test saves such
 * a user, launches the splash and waits for the alert dialog. It then checks the dialog's positive
 * button label, that no screen has started yet and that the button text reads on the dialog
 * background. Touching the button must clear the stored user and start SplashActivity again.
 */
package com.dalteza.fusionapplication.feature.splash

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Looper
import android.util.TypedValue
import androidx.core.graphics.ColorUtils
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.data.model.UserModel
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog

/**
 * A stored user whose token the server no longer knows (604) is offered re-registration on
 * the splash; accepting erases what the app stored and starts the app again from its launcher.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class SplashUnregisteredTest {

    private lateinit var server: BackendServer

    /**
     * Every test gets a backend started from the unedited seed, with the app pointed at it.
     */
    @Before fun startBackend() { server = StartPath.startBackend() }

    @After fun closeScreens() = StartPath.closeAll()

    @Test
    fun unknownTokenOffersReRegistration() {
        val path = StartPath()
        val config = (RuntimeEnvironment.getApplication() as CbreApplication).cbreConfig
        // The token is one the seed does not hold, and the confirmed e-mail means the splash goes
        // straight to checking the token.
        config.saveUserDetails(UserModel().apply {
            authToken = "revoked-token"
            emailAddress = "gone@northwind.test"
            isEmailValidated = "1"
        })

        val splash = path.launch()
        lateinit var dialog: AlertDialog
        // The wait holds only once the latest alert dialog is showing, which also assigns
        // `dialog`.
        waitFor("the re-register dialog", splash) {
            (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?)?.takeIf { it.isShowing }?.also { dialog = it } != null
        }
        val reRegister = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        assertEquals(splash.getString(R.string.reregister), reRegister.text.toString())
        // The splash must not move on before the dialog is answered.
        assertNull("nothing opens before the user answers", shadowOf(splash).peekNextStartedActivity())
        // The button's text reads on the dialog's background.
        val background = TypedValue().also { dialog.context.theme.resolveAttribute(android.R.attr.colorBackground, it, true) }.data
        // 3.0 is the ratio required between the button text and the theme's colorBackground; hex
        // values appear in the failure message.
        assertTrue("text ${Integer.toHexString(reRegister.currentTextColor)} on ${Integer.toHexString(background)}",
            ColorUtils.calculateContrast(reRegister.currentTextColor, background) >= 3.0)

        StartPath.touch(reRegister)
        // Runs the work the button posted before the stored state is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(config.userDetails)
        // The relaunch is the next activity the splash started, and it must be SplashActivity
        // itself.
        val relaunch = shadowOf(splash).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, relaunch.component!!.className)
    }
}
