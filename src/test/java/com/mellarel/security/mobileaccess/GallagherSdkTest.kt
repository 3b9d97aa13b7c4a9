package com.mellarel.security.mobileaccess

import android.app.AlertDialog
import android.app.KeyguardManager
import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment
import com.dalteza.fusionapplication.feature.gallagher.invitation.GallagherInvitationFragment
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationFragment
import com.dalteza.fusionapplication.feature.gallagher.registration.SecondFactorDialog
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowBiometricManager

/**
 * The Gallagher SDK from the "Gallagher access" tile: an invitation is registered with the second
 * factor the SDK asks the app for (the cloud's request read, the PIN authenticator's key made
 * and its assertion checked through TLV and ASN.1) and becomes a credential through the sync
 * pages (a digital ID read from DER).
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class GallagherSdkTest {

    @Before fun startBackend() { StartPath.startBackend() }

    @Before fun secureLockScreen() =
        shadowOf(StartPath.app().getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)

    @After fun closeScreens() = StartPath.closeAll()

    /** The code typed into the registration screen and Register tapped; the second factor the app then asks for. */
    private fun register(main: MainActivity, code: String): SecondFactorDialog {
        val registration = awaitScreen(main, GallagherRegistrationFragment::class.java).requireView()
        registration.findViewById<TextView>(R.id.etPinEntry).text = code
        click(registration, R.id.btnRegisterAccess)
        var dialog: SecondFactorDialog? = null
        waitFor("the second factor", main) {
            dialog = main.supportFragmentManager.fragments.filterIsInstance<SecondFactorDialog>().firstOrNull { it.isResumed }
            dialog != null
        }
        return dialog!!
    }

    /** The PIN typed into the SDK's PIN prompt and confirmed. */
    private fun enterPin(main: MainActivity, pin: String) {
        var prompt: AlertDialog? = null
        waitFor("the PIN prompt", main) {
            prompt = ShadowAlertDialog.getLatestAlertDialog()?.takeIf { it.isShowing }
            prompt != null
        }
        fun field(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { field(g.getChildAt(it)) } }
        field(prompt!!.window!!.decorView)!!.setText(pin)
        prompt!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun credentials(main: MainActivity): RecyclerView =
        awaitScreen(main, GallagherCredentialsFragment::class.java).requireView().findViewById(R.id.credentialsList)

    private fun rows(list: RecyclerView) = (0 until list.childCount).flatMap { visibleTexts(list.getChildAt(it)) }

    /**
     * Two invitations, each registered with a PIN of its own, are listed as the phone's
     * credentials, numbered, with their facility and the registration time the sync brought.
     */
    @Test
    fun twoInvitationsRegisteredWithAPinEachAreTheCredentials() {
        val main = StartPath().openMain()
        click(StartPath.openTile(main, "gallagher_building_access", GallagherInvitationFragment::class.java).requireView(), R.id.btnRequestAccess)
        click(register(main, "KLMN-2345-6789-ABCD").requireView(), R.id.passcodeBtn)
        StartPath.bringUp(FidoHostActivity::class.java, main)
        enterPin(main, "4826")
        var list = credentials(main)
        waitFor("the first credential", main) { rows(list).contains("KLMN-2345-6789-ABCD") }

        click(list, R.id.btnRegisterAccess)
        click(register(main, "WXYZ-3456-7890-BCDE").requireView(), R.id.passcodeBtn)
        StartPath.bringUp(FidoHostActivity::class.java, main)
        enterPin(main, "7315")
        list = credentials(main)
        waitFor("both credentials", main) { rows(list).containsAll(listOf("KLMN-2345-6789-ABCD", "WXYZ-3456-7890-BCDE")) }
        val shown = rows(list)
        assertTrue(shown.toString(), shown.containsAll(listOf("01", "02")))
        assertEquals(shown.toString(), 2, shown.count { it.startsWith("Registered ") })
    }

    /**
     * Fingerprint chosen on a phone without one ends in the not-enrolled alert and
     * registers nothing; the passcode then registers the invitation, which is gone when entered again.
     */
    @Test
    fun fingerprintWithoutOneIsRefusedAndAnInvitationRegistersOnce() {
        val main = StartPath().openMain()
        Shadow.extract<ShadowBiometricManager>(main.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        click(StartPath.openTile(main, "gallagher_building_access", GallagherInvitationFragment::class.java).requireView(), R.id.btnRequestAccess)
        click(register(main, "PQRS-4567-8901-CDEF").requireView(), R.id.fingerprintBtn)
        StartPath.bringUp(FidoHostActivity::class.java, main)
        waitFor("the refusal", main) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertEquals(main.getString(R.string.gallagher_error_title_not_enrolled), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).title)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        click(register(main, "PQRS-4567-8901-CDEF").requireView(), R.id.passcodeBtn)
        StartPath.bringUp(FidoHostActivity::class.java, main)
        enterPin(main, "5093")
        val list = credentials(main)
        waitFor("the credential", main) { rows(list).contains("PQRS-4567-8901-CDEF") }
        assertEquals(1, rows(list).count { it.startsWith("Registered ") })

        click(list, R.id.btnRegisterAccess)
        val again = awaitScreen(main, GallagherRegistrationFragment::class.java).requireView()
        again.findViewById<TextView>(R.id.etPinEntry).text = "PQRS-4567-8901-CDEF"
        click(again, R.id.btnRegisterAccess)
        waitFor("the invitation gone", main) { visibleTexts(again).contains(main.getString(R.string.gallagher_error_message_gone)) }
    }
}
