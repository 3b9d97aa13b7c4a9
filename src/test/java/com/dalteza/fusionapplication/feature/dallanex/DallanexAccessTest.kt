/*
 * Walks the building-access flow of the Menu tile through its registration, door, PIN and settings
 * screens. setUp starts a fresh backend and readies the phone through NearbyReaders, and tearDown
 * calls leave. The helpers chain the steps. startRegistration submits the work e-mail. register
 * reads the one-time PIN from the backend's record of sent e-mails, sets the app PIN and lands on
 * the door screen, which most tests build on. Readers are added before the main activity opens,
 * and assertions read the backend's recorded requests, its e-mails and the credentials each reader
 * received.
 */
package com.dalteza.fusionapplication.feature.dallanex

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.location.LocationManager
import android.provider.Settings
import android.text.InputType
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import androidx.fragment.app.Fragment
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.base.incomplete_alert.DallanexRegistrationCancelAlert
import com.dalteza.fusionapplication.feature.dallanex.new_pin.DallanexNewPinFragment
import com.dalteza.fusionapplication.feature.dallanex.pin_entry.DallanexOtpEntryFragment
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPINUnlockDialogFragment
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegisterFragment
import com.dalteza.fusionapplication.feature.dallanex.reset_pin.DallanexResetPinConfirmationDialog
import com.dalteza.fusionapplication.feature.dallanex.settings.DallanexSettingsFragment
import com.dalteza.fusionapplication.feature.dallanex.success_screen.DallanexSuccessFragment
import com.dalteza.fusionapplication.feature.home.HomeFragment
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.awaitScreen
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.click
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.dallanex.kastlesdk.NearbyReaders
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog

/**
 * Dallanex access from the Menu tile "Dallanex access", as the seed's user walks it: the work e-mail,
 * the one-time PIN the Dallanex cloud e-mails (the backend stand-in serves it), an app PIN; then the door screen,
 * where readers near the phone (devices: NearbyReaders) show up through the SDK's BLE engine and open on a tap. A
 * phone the cloud has revoked is sent back to Request access.
 */
@RunWith(RobolectricTestRunner::class)
class DallanexAccessTest {
    /**
     * Assigned in setUp before each test; the helpers and probes read e-mails and requests from
     * this instance.
     */
    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = StartPath.startBackend()
        // Runs before any test adds a reader, and is paired with the leave call in tearDown.
        NearbyReaders.readyPhone()
    }

    @After
    fun tearDown() = NearbyReaders.leave()

    /**
     * Waits until a fragment of the given class is shown and returns its view; requireView throws
     * if that fragment has no view.
     */
    private fun <T : Fragment> screen(main: MainActivity, type: Class<T>) = awaitScreen(main, type).requireView()

    /**
     * Takes the most recent e-mail sent to that address, so after a second send the newer PIN
     * wins. last throws NoSuchElementException when no e-mail went to the address.
     */
    private fun emailedPin(email: String): String =
        BackendProbe.emails(server).map { it.asJsonObject }.last { it.get("to").asString == email }.get("pin").asString

    /**
     * Sets the text directly, with no key events, and relies on the screen reacting to text
     * changes.
     */
    private fun enter(view: View, id: Int, text: String) = view.findViewById<EditText>(id).setText(text)

    /** The work e-mail; the cloud sends a one-time PIN. */
    private fun startRegistration(main: MainActivity, email: String) {
        // The tile key must lead to the registration screen while the phone is unregistered; after
        // registration the same key leads to the door screen.
        val start = StartPath.openTile(main, "dallanex_building_access", DallanexRegisterFragment::class.java).requireView()
        enter(start, R.id.etCompanyEmail, email)
        click(start, R.id.btnContinue)
    }

    /** The e-mail, PIN and success steps, then the door screen the success screen leads to. */
    private fun register(main: MainActivity, email: String = "dana@northwind.test", pin: String = "2468"): DallanexPresenceFragment {
        startRegistration(main, email)
        val otp = screen(main, DallanexOtpEntryFragment::class.java)
        enter(otp, R.id.etPinEntry, emailedPin(email))
        click(otp, R.id.btnContinue)
        val newPin = screen(main, DallanexNewPinFragment::class.java)
        enter(newPin, R.id.etPinEntry, pin)
        enter(newPin, R.id.etConfirmPinEntry, pin)
        click(newPin, R.id.btnRegister)
        // The success screen's button is the only way to the door screen; the returned fragment
        // comes from awaitScreen, so it is already shown.
        click(screen(main, DallanexSuccessFragment::class.java), R.id.btnStartUsing)
        return awaitScreen(main, DallanexPresenceFragment::class.java)
    }

    /**
     * Matches a whole visible text exactly, not a substring; the quoted text becomes the wait's
     * description when it times out.
     */
    private fun waitForText(main: MainActivity, text: String) = waitFor("\"$text\"", main) { visibleTexts(main).contains(text) }

    @Test
    fun registrationStartsWithAnEnrolledWorkEmail() {
        val main = StartPath().openMain()
        startRegistration(main, "someone@elsewhere.test")
        // An address that is not enrolled gets an alert dialog instead of the PIN screen; the
        // dialog is dismissed so the same form can be used again.
        waitFor("the cloud's answer", main) { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertTrue(visibleTexts(ShadowAlertDialog.getLatestAlertDialog().window!!.decorView)
            .contains("This e-mail address is not enrolled for mobile access"))
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        val start = screen(main, DallanexRegisterFragment::class.java)
        enter(start, R.id.etCompanyEmail, "dana@northwind.test")
        click(start, R.id.btnContinue)
        awaitScreen(main, DallanexOtpEntryFragment::class.java)
        // A PIN is e-mailed only for the enrolled address, and it has six digits.
        assertEquals(6, emailedPin("dana@northwind.test").length)
    }

    @Test
    fun theEmailedPinRegistersThePhone() {
        val main = StartPath().openMain()
        startRegistration(main, "dana@northwind.test")
        val otp = screen(main, DallanexOtpEntryFragment::class.java)
        val pin = emailedPin("dana@northwind.test")
        // Picks a wrong code that can never equal the real one: 111111, or 222222 when the real
        // PIN is 111111.
        enter(otp, R.id.etPinEntry, if (pin == "111111") "222222" else "111111")
        click(otp, R.id.btnContinue)
        waitForText(main, "The PIN is not valid")

        enter(otp, R.id.etPinEntry, pin)
        click(otp, R.id.btnContinue)
        awaitScreen(main, DallanexNewPinFragment::class.java)
        // A valid PIN stores the user's profile in shared preferences, and the first name there
        // comes from the cloud's answer.
        assertEquals("Dana", SharedPrefWrapper(main).dallanexUserModel?.firstName)
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun anAppPinTypedTwiceFinishesRegistration() {
        val main = StartPath().openMain()
        startRegistration(main, "dana@northwind.test")
        val otp = screen(main, DallanexOtpEntryFragment::class.java)
        enter(otp, R.id.etPinEntry, emailedPin("dana@northwind.test"))
        click(otp, R.id.btnContinue)
        val newPin = screen(main, DallanexNewPinFragment::class.java)
        val mismatch = main.getString(R.string.dallanex_pins_do_not_match)
        assertTrue(visibleTexts(newPin).containsAll(listOf("Create your PIN", "Choose a PIN of 4 to 6 digits. Doors that ask for a PIN open with it.", "Register")))
        // The mismatch message must stay hidden before anything is typed.
        assertFalse(visibleTexts(newPin).contains(mismatch))
        // each field, touched where it shows, takes the PIN hidden on the number pad
        for (field in listOf(R.id.etPinEntry, R.id.etConfirmPinEntry).map { newPin.findViewById<EditText>(it) }) {
            StartPath.touch(field)
            // Each field takes focus on touch and is a numeric password field, so digits are
            // masked.
            assertTrue(field.hasFocus() && field.inputType == (InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_VARIATION_PASSWORD))
        }
        enter(newPin, R.id.etPinEntry, "2468")
        enter(newPin, R.id.etConfirmPinEntry, "2469")
        // With 2468 against 2469 the Register button stays disabled and the mismatch message
        // appears.
        assertFalse(newPin.findViewById<View>(R.id.btnRegister).isEnabled)
        assertTrue(visibleTexts(newPin).contains(mismatch))
        enter(newPin, R.id.etConfirmPinEntry, "2468")
        StartPath.touch(newPin.findViewById(R.id.btnRegister))
        click(screen(main, DallanexSuccessFragment::class.java), R.id.btnStartUsing)
        awaitScreen(main, DallanexPresenceFragment::class.java)

        // the tile now leads straight to the doors; with location off and not allowed all the time, the banners' buttons ask
        shadowOf(StartPath.app()).denyPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(StartPath.app().getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        val doors = StartPath.openTile(main, "dallanex_building_access", DallanexPresenceFragment::class.java).requireView()
        fun touch(banner: Int) = StartPath.touch(doors.findViewById<View>(banner).findViewById(R.id.btnPositive))
        // Drains every activity started so far, so the next nextStartedActivity is the one the
        // banner tap starts; count() forces the lazy sequence to run.
        generateSequence { shadowOf(main).nextStartedActivity }.count()
        touch(R.id.locationServicesWarning)
        // The location-services banner opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(main).nextStartedActivity?.action)
        touch(R.id.cvLocationPermissionWarning)
        // The permission banner asks only for background location.
        assertEquals(Manifest.permission.ACCESS_BACKGROUND_LOCATION, shadowOf(main).lastRequestedPermission?.requestedPermissions?.single())
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun theNearestReaderShowsAndOpensOnATap() {
        val entrance = NearbyReaders.reader("DLX1001", "AA:BB:CC:00:10:01", -50)
        NearbyReaders.reader("DLX1002", "AA:BB:CC:00:10:02", -70)
        val main = StartPath().openMain()
        val doors = register(main).requireView()
        // while the readers are looked for, "No door in range" shows alone; the door panel takes its place once one is near
        val (door, none) = listOf(R.id.readerInRange, R.id.noReaderInRange).map { doors.findViewById<View>(it) }
        // Before any reader is found, only the "No door in range" panel shows.
        assertTrue(!door.isShown && none.isShown)
        waitForText(main, "Main Entrance")
        assertTrue(visibleTexts(main).contains("In range - Door"))
        assertTrue(door.isShown && !none.isShown)

        StartPath.touch(main.findViewById(R.id.btnUnlock))
        waitForText(main, "Unlocked - Door")
        // One unlock sends exactly one credential to the reader that was tapped.
        assertEquals(1, entrance.credentials.size)

        // Counts authorized-reader fetches before the refresh, so the wait below looks for a new
        // fetch and not an earlier one.
        val before = BackendProbe.kastleRequests(server).count { it.asJsonObject.get("path").asString == "Sdk/api/AuthorizedReaders" }
        click(main, R.id.btnRefresh)
        waitFor("the readers fetched again", main) {
            BackendProbe.kastleRequests(server).count { it.asJsonObject.get("path").asString == "Sdk/api/AuthorizedReaders" } > before
        }
    }

    /** The cardholder registers another phone with the Dallanex cloud, which then no longer holds this phone's token. */
    private fun registerAnotherPhone(email: String) {
        // Local POST helper; reading the input stream sends the request and throws on an error
        // status, so a failed call fails the test.
        fun post(path: String, body: String) = (URL(server.kastleUrl() + path).openConnection() as HttpURLConnection).run {
            requestMethod = "POST"
            doOutput = true
            outputStream.use { it.write(body.toByteArray()) }
            inputStream.reader().readText()
        }
        // Registering the same e-mail again makes the cloud send a fresh PIN, which emailedPin
        // then picks as the latest.
        post("Sdk/api/RegisterUser", """{"EmailId":"$email"}""")
        post("Sdk/api/RegisterUserWithPin", """{"EmailId":"$email","TemporaryPin":"${emailedPin(email)}"}""")
    }

    @Test
    fun aPhoneTheCloudRevokedIsSentBackToRequestAccess() {
        val main = StartPath().openMain()
        register(main)
        registerAnotherPhone("dana@northwind.test")
        // Opening the tile after the token is revoked must land on Request access instead of the
        // door screen.
        StartPath.openTile(main, "dallanex_building_access", MobileAccessRequestAccessFragment::class.java)
    }

    @Test
    fun aPinReaderOpensWithTheAppPinOnly() {
        val stairs = NearbyReaders.reader("DLX1002", "AA:BB:CC:00:10:02", -50)
        val main = StartPath().openMain()
        register(main)
        waitForText(main, "North Stairs")
        assertTrue(visibleTexts(main).contains("Unlock with PIN"))
        click(main, R.id.btnUnlock)

        // This reader asks for a PIN, so the unlock button opens the PIN dialog instead of
        // unlocking.
        val dialog = screen(main, DallanexPINUnlockDialogFragment::class.java)
        enter(dialog, R.id.pinEditText, "1111")
        click(dialog, R.id.btnUnlock)
        // A wrong PIN leaves the dialog open with an error, and the reader receives nothing.
        assertTrue(visibleTexts(dialog).contains("That PIN is not correct."))
        enter(dialog, R.id.pinEditText, "2468")
        click(dialog, R.id.btnUnlock)
        waitForText(main, "Unlocked - Door")
        // Only the app PIN set during registration unlocks it, sending one credential.
        assertEquals(1, stairs.credentials.size)
    }

    // A phone, its texts measured as drawn
    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aForgottenPinIsResetWithACodeSentByTheServer() {
        // The same PIN reader as in the previous test, so the unlock button opens the PIN dialog.
        NearbyReaders.reader("DLX1002", "AA:BB:CC:00:10:02", -50)
        val main = StartPath().openMain()
        register(main)
        waitForText(main, "North Stairs")
        click(main, R.id.btnUnlock)
        // the cross closes the PIN dialog
        val closed = awaitScreen(main, DallanexPINUnlockDialogFragment::class.java)
        // Closing must remove the fragment, not just hide it, before the dialog is opened again.
        StartPath.touch(closed.requireView().findViewById(R.id.imgClose))
        waitFor("the PIN dialog to close", main) { !closed.isAdded }
        click(main, R.id.btnUnlock)
        click(screen(main, DallanexPINUnlockDialogFragment::class.java), R.id.btnForgotPin)
        val confirm = screen(main, DallanexResetPinConfirmationDialog::class.java)
        // The list is compared exactly, so no other text may be visible and the progress bar stays
        // hidden.
        assertEquals(listOf("Do you want to reset your PIN?", "Reset PIN", "Cancel"), visibleTexts(confirm))
        assertFalse(confirm.findViewById<View>(R.id.progressBar).isShown)
        // the question and the buttons' words show whole
        for (text in listOf(StartPath.viewWithText(confirm, "Do you want to reset your PIN?"), confirm.findViewById<TextView>(R.id.btnResetPin), confirm.findViewById(R.id.btnCancel)))
            // A text passes when its laid-out height fits its padded height and its last line has
            // no ellipsis; the message names the failing text.
            assertTrue(text.text.toString(), text.layout.height <= text.height - text.totalPaddingTop - text.totalPaddingBottom && text.layout.getEllipsisCount(text.lineCount - 1) == 0)
        StartPath.touch(confirm.findViewById(R.id.btnResetPin))

        val otp = screen(main, DallanexOtpEntryFragment::class.java)
        // The reset code is the latest e-mail of all, whatever its address, and the address and
        // subject are checked.
        val code = BackendProbe.emails(server).last().asJsonObject
        assertEquals(listOf("dana@northwind.test", "Your dallanex PIN"), listOf("to", "subject").map { code.get(it).asString })
        val pin = code.get("pin").asString
        // A wrong code is refused, and no new PIN is asked for.
        enter(otp, R.id.etPinEntry, if (pin == "111111") "222222" else "111111")
        click(otp, R.id.btnContinue)
        waitForText(main, "The code is not valid")
        // A refused code must not move on to the new-PIN screen.
        assertTrue(main.supportFragmentManager.fragments.none { it is DallanexNewPinFragment })
        enter(otp, R.id.etPinEntry, pin)
        click(otp, R.id.btnContinue)
        val newPin = screen(main, DallanexNewPinFragment::class.java)
        enter(newPin, R.id.etPinEntry, "1357")
        enter(newPin, R.id.etConfirmPinEntry, "1357")
        click(newPin, R.id.btnRegister)
        // After the reset, the new PIN 1357 is the one the PIN reader accepts below.
        awaitScreen(main, DallanexPresenceFragment::class.java)

        waitForText(main, "Unlock with PIN")
        click(main, R.id.btnUnlock)
        val dialog = screen(main, DallanexPINUnlockDialogFragment::class.java)
        enter(dialog, R.id.pinEditText, "1357")
        click(dialog, R.id.btnUnlock)
        waitForText(main, "Unlocked - Door")
    }

    @Test
    @Config(qualifiers = "w360dp-h740dp")
    fun settingsKeepTheStoredWorkDaysAndSaveAChange() {
        val main = StartPath().openMain()
        val doors = register(main).requireView()
        fun openSettings(): View {
            val cog = doors.findViewById<View>(R.id.menu_icon)
            // The settings icon is enabled only once the door screen is ready, so it is tapped
            // only after that.
            waitFor("the settings icon", main) { cog.isEnabled }
            StartPath.touch(cog)
            return screen(main, DallanexSettingsFragment::class.java)
        }
        // the white cog stands on a dark bar
        assertTrue(ColorUtils.calculateLuminance((doors.findViewById<View>(R.id.cbre_toolbar_view).background as ColorDrawable).color) < 0.2)
        val days = listOf(R.id.chkWorkDaysMon, R.id.chkWorkDaysTue, R.id.chkWorkDaysWed, R.id.chkWorkDaysThu, R.id.chkWorkDaysFri,
            R.id.chkWorkDaysSat, R.id.chkWorkDaysSun)
        fun ticked(sheet: View) = days.map { sheet.findViewById<CheckBox>(it).isChecked }

        var sheet = openSettings()
        // Monday to Friday are ticked from the stored work days, and the weekend is not.
        assertEquals(listOf(true, true, true, true, true, false, false), ticked(sheet))
        // no access mode bar the app never fills; the permission banners' buttons ask or put the banner away
        assertFalse(listOf(R.id.txtAccessMode, R.id.tabAccessModes, R.id.txtAccessModesDescription).any { sheet.findViewById<View>(it).isShown })
        StartPath.touch(sheet.findViewById<View>(R.id.phoneDisabled).findViewById(R.id.btnPositive))
        // The phone-state banner's Allow asks for that one permission.
        assertEquals(Manifest.permission.READ_PHONE_STATE, shadowOf(main).lastRequestedPermission?.requestedPermissions?.single())
        // Denied for good: Allow opens the system's settings of this app
        shadowOf(main).lastRequestedPermission!!.let { main.onRequestPermissionsResult(it.requestCode, it.requestedPermissions, intArrayOf(-1)) }
        StartPath.touch(sheet.findViewById<View>(R.id.phoneDisabled).findViewById(R.id.btnPositive))
        // The app settings intent is aimed at this package through a package: URI.
        assertEquals("package:" + main.packageName, shadowOf(main).nextStartedActivity?.dataString)
        StartPath.touch(sheet.findViewById<View>(R.id.activityDisabled).findViewById(R.id.btnNegative))
        // The negative button hides the activity-permission banner.
        assertFalse(sheet.findViewById<View>(R.id.activityDisabled).isShown)
        click(sheet, R.id.btnDone)
        sheet = openSettings()
        // Closing with Done and reopening keeps the same days, so an unchanged sheet does not
        // alter the stored days.
        assertEquals(listOf(true, true, true, true, true, false, false), ticked(sheet))

        StartPath.touch(sheet.findViewById(R.id.chkWorkDaysSat))
        StartPath.touch(sheet.findViewById(R.id.btnDone))
        sheet = openSettings()
        // Ticking Saturday and pressing Done saves it, and the reopened sheet shows it.
        assertEquals(listOf(true, true, true, true, true, true, false), ticked(sheet))
    }

    @Test
    fun aRegisteredPhoneOpensAHandsFreeReaderInTheBackgroundAndFollowsPushes() {
        val main = StartPath().openMain()
        register(main)
        // Closes every screen so the next openMain starts the app again with the phone already
        // registered.
        StartPath.closeAll()
        // screens the first run started and nobody opened stay behind in the launch queue
        while (shadowOf(StartPath.app()).nextStartedActivity != null) continue

        // the next time the app starts, a hands-free barrier is in reach: it opens without a screen
        val barrier = NearbyReaders.reader("DLX1004", "AA:BB:CC:00:10:04", -45)
        val again = StartPath().openMain()
        // The barrier receives a credential with no tap, only because it is in reach when the app
        // starts.
        waitFor("the barrier to open", again) { barrier.credentials.isNotEmpty() }

        // Takes the request count at this point, so drop skips every fetch made before the push.
        val fetched = BackendProbe.kastleRequests(server).size()
        // Play services, which holds c2dm's SEND permission, broadcasts the push to the app; it is posted as a notification
        val app = StartPath.app()
        // Grants the sender permission, so the app's push receiver accepts the broadcast.
        shadowOf(app).grantPermissions("com.google.android.c2dm.permission.SEND")
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .putExtra("google.message_id", "0:1700000000000%push").putExtra("title", "Access updated").putExtra("description", "Your doors changed"))
        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        waitFor("the push's notification", again) { notifications.allNotifications.isNotEmpty() }
        notifications.allNotifications.single().extras.let {
            // The push's title and description become the notification's title and text, and
            // single() requires exactly one notification.
            assertEquals(listOf("Access updated", "Your doors changed"), listOf(it.getString(Notification.EXTRA_TITLE), it.getString(Notification.EXTRA_TEXT)))
        }
        waitFor("the readers fetched again", again) {
            BackendProbe.kastleRequests(server).drop(fetched).any { it.asJsonObject.get("path").asString == "Sdk/api/AuthorizedReaders" }
        }
    }

    @Test
    fun theQuestionOnLeavingRegistrationStaysWhenThePhoneTurns() {
        var main = StartPath().openMain()
        startRegistration(main, "dana@northwind.test")
        click(screen(main, DallanexOtpEntryFragment::class.java), R.id.btnCancel)
        awaitScreen(main, DallanexRegistrationCancelAlert::class.java)
        // Turning recreates the activity; later lookups must use the returned instance, because
        // the old one is gone.
        main = StartPath.turn(main)
        // the question is asked again on the turned screen, and leaving goes Home
        click(screen(main, DallanexRegistrationCancelAlert::class.java), R.id.btnDisContinue)
        awaitScreen(main, HomeFragment::class.java)
        // Leaving goes Home and removes the question, so no copy of it survives the turn.
        assertTrue(main.supportFragmentManager.fragments.none { it is DallanexRegistrationCancelAlert })
    }
}
