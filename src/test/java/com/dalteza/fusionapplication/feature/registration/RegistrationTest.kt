/*
 * Robolectric tests walk the registration screens through one StartPath, following each activity
 * the previous one starts, then typing, touching and asserting on visible texts, contrast ratios
 * and whether a new activity was started. A backend is started before each test and every screen
 * is closed after it. chooseBuilding takes a test from launch to a chosen building, and the next
 * screen depends on whether that building has a PIN. Continue ignores a second tap inside its
 * throttle window, so every later tap on the same screen goes through tapAgain.
 */
package com.dalteza.fusionapplication.feature.registration

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.feature.registration.tenancy.TenancyPinActivity
import com.dalteza.fusionapplication.feature.splash.StartFlowTest
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.touch
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.type
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import com.dalteza.fusionapplication.feature.walkthrough.WalkthroughActivity
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * Past the happy path StartFlowTest walks: a building without a PIN leads to the tenant
 * choice (unknown names refused), a tenant PIN that is wrong keeps the user on its screen and the
 * right one goes on, the tenant's e-mail domains are enforced; a wrong building PIN is refused; a
 * building with no default mobile prefix takes the number typed.
 */
@RunWith(RobolectricTestRunner::class)
class RegistrationTest {

    @Before fun startBackend() { StartPath.startBackend() }

    companion object {
        /** Continue is throttled to one tap in 3 s (RxView.throttleFirst): the next tap waits. */
        fun tapAgain(activity: Activity, id: Int) {
            // 3100 ms is just over the 3 s window; a shorter sleep would let the throttle drop the
            // tap and the following follow would fail.
            Thread.sleep(3100)
            touch(activity, id)
        }

        /** The wrong-PIN warning reads on its own fill. */
        fun warningReads(pin: Activity) = pin.findViewById<TextView>(R.id.incorrect_pin_warning)!!.let {
            // The cast fails the test unless the warning's background is a plain ColorDrawable;
            // 4.5:1 is the usual minimum contrast for normal-size text.
            ColorUtils.calculateContrast(it.currentTextColor, (it.background as ColorDrawable).color) >= 4.5
        }
    }

    @After fun closeScreens() = StartPath.closeAll()

    /**
     * state is an index into the state spinner. For example, 1 leads to a building with no PIN
     * (the tenant screen) and 0 leads to one with a PIN (BuildingPinActivity); building index 0 is
     * always picked.
     */
    private fun chooseBuilding(path: StartPath, state: Int): ClientActivity {
        val walkthrough = path.follow(path.launch(), WalkthroughActivity::class.java)
        touch(walkthrough, R.id.skip_btn)
        val client = path.follow(walkthrough, ClientActivity::class.java)
        client.findViewById<Spinner>(R.id.spinner_state)!!.setSelection(state)
        // Idling the main looper lets the building spinner refill for the chosen state before its
        // first item is selected.
        shadowOf(Looper.getMainLooper()).idle()
        client.findViewById<Spinner>(R.id.spinner_building)!!.setSelection(0)
        touch(client, R.id.btn_continue)
        return client
    }

    @Test
    fun tenantWithPinAndEmailDomain() {
        val path = StartPath()
        // Manchester: Piccadilly Works has no building PIN, so the tenant is asked for
        val tenant = path.follow(chooseBuilding(path, 1), ActivityChooseTenant::class.java)
        // A name that matches no tenant, so Continue must be refused.
        type(tenant, R.id.et_tenant, "Nowhere Ltd")
        // the label, the name typed and the field's hint read on the registration gradient
        val theme = StartPath.app().cbreConfig.theme
        // Both the label and the typed text are checked against the gradient's top and bottom
        // colours, which makes four contrast checks; a null theme colour fails through the !!
        // operator.
        for (id in listOf(R.id.dummy_state, R.id.et_tenant)) for (fill in listOf(theme.stylesheet_registration_top_color, theme.stylesheet_registration_bottom_color))
            assertTrue(ColorUtils.calculateContrast(tenant.findViewById<TextView>(id)!!.currentTextColor, fill!!) >= 4.5)
        assertTrue(ColorUtils.calculateContrast(tenant.findViewById<TextView>(R.id.et_tenant)!!.hintTextColors.defaultColor, theme.stylesheet_registration_top_color!!) >= 4.5)
        touch(tenant, R.id.btn_continue)
        assertTrue(visibleTexts(tenant).contains(tenant.getString(R.string.toast_match_company)))
        // No started activity means the unknown name kept the user on the tenant screen.
        assertNull(shadowOf(tenant).peekNextStartedActivity())

        type(tenant, R.id.et_tenant, "fabrikam")
        // Continue was already tapped at 80, so this tap has to wait out the throttle.
        tapAgain(tenant, R.id.btn_continue)
        val pin = path.follow(tenant, TenancyPinActivity::class.java)
        assertEquals(View.GONE, pin.findViewById<View>(R.id.incorrect_pin_warning)!!.visibility)
        type(pin, R.id.pin_entry, "0000")
        touch(pin, R.id.btn_continue)
        // The wrong PIN is only known once its check finishes, so the warning is awaited rather
        // than asserted at once.
        waitFor("the wrong-PIN warning", pin) { pin.findViewById<View>(R.id.incorrect_pin_warning)!!.visibility == View.VISIBLE }
        assertTrue(warningReads(pin))
        assertNull(shadowOf(pin).peekNextStartedActivity())

        type(pin, R.id.pin_entry, "2222")
        tapAgain(pin, R.id.btn_continue)
        val details = path.follow(pin, ActivityPersonalDetails::class.java)
        // The PIN screen passes the chosen tenant on as an index; -1 would mean the extra is
        // missing.
        assertEquals(0, details.intent.getIntExtra("tenantPosition", -1))
        type(details, R.id.etFirstName, "Sam")
        type(details, R.id.etLastName, "Newman")
        // An address outside the tenant's e-mail domains, so the details must be refused with the
        // work-email message.
        type(details, R.id.etEmail, "sam@northwind.test")
        touch(details, R.id.btn_continue)
        assertTrue(visibleTexts(details).contains(details.getString(R.string.toast_work_email)))
        assertNull(shadowOf(details).peekNextStartedActivity())

        // the error's bar lies over Continue until the user closes it
        touch(StartPath.viewWithText(details.window.decorView, details.getString(R.string.dismiss_button_text)))
        // Gives the bar time to leave before Continue is touched again.
        StartPath.settle(500)
        type(details, R.id.etEmail, " Sam@Fabrikam.test ")
        tapAgain(details, R.id.btn_continue)
        val mobile = path.follow(details, ActivityMobile::class.java)
        // The address typed with spaces and capitals at 108 arrives trimmed and lower-cased.
        assertEquals("sam@fabrikam.test", mobile.intent.getStringExtra("email"))
    }

    @Config(qualifiers = "w360dp-h740dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test
    fun aBuildingWithoutADefaultMobilePrefixTakesTheNumberTyped() {
        // Starts the backend again from a seed in which the first building's info has an empty
        // mobile_prefix, before the full new-user flow runs against it.
        StartPath.startBackend { seed -> seed.getAsJsonArray("buildings")[0].asJsonObject.getAsJsonObject("info").addProperty("mobile_prefix", "") }
        StartFlowTest.assertHomeShown(StartFlowTest.registerNewUser(StartPath()))
    }

    @Test
    fun wrongBuildingPinIsRefused() {
        val path = StartPath()
        val pin = path.follow(chooseBuilding(path, 0), BuildingPinActivity::class.java)
        // The warning starts hidden, so the wait at 129 proves that the refusal revealed it.
        assertEquals(View.GONE, pin.findViewById<View>(R.id.incorrect_pin_warning)!!.visibility)
        type(pin, R.id.pin_entry, "4321")
        touch(pin, R.id.btn_continue)
        waitFor("the wrong-PIN warning", pin) { pin.findViewById<View>(R.id.incorrect_pin_warning)!!.visibility == View.VISIBLE }
        assertTrue(warningReads(pin))
        assertNull(shadowOf(pin).peekNextStartedActivity())
    }
}
