package com.dalteza.fusionapplication.feature.dallanex

import com.dalteza.backend.BackendProbe
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.repository.DallanexRepository
import com.dalteza.fusionapplication.feature.dallanex.new_pin.DallanexNewPinFragment
import com.dalteza.fusionapplication.feature.dallanex.new_pin.DallanexNewPinPresenter
import com.dalteza.fusionapplication.feature.dallanex.pin_entry.DallanexOtpEntryFragment
import com.dalteza.fusionapplication.feature.dallanex.pin_entry.DallanexOtpEntryInteractor
import com.dalteza.fusionapplication.feature.dallanex.pin_entry.DallanexOtpEntryPresenter
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPINUnlockDialogPresenter
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresencePresenter
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegisterFragment
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegisterPresenter
import com.dalteza.fusionapplication.feature.dallanex.reset_pin.DallanexResetPinConfirmationInteractor
import com.dalteza.fusionapplication.feature.dallanex.reset_pin.DallanexResetPinConfirmationPresenter
import com.dalteza.fusionapplication.feature.dallanex.settings.DallanexSettingsPresenter
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport.recorder
import com.dalteza.fusionapplication.feature.mobileaccess.AccessTestSupport.waitUntil
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dallanex.kastlesdk.ble.KSBLECallback
import com.dallanex.kastlesdk.ble.model.KSBLEReaderErrorModel
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Dallanex access (DLX-01..08) through the app's presenters, interactors and DallanexUtils, with the
 * Dallanex SDK stand-in and the app's server played by the backend stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class DallanexAccessTest {
    private val app: CbreApplication = AccessTestSupport.signIn().also {
        it.cbreConfig.saveBuildingData(BuildingDataModel().apply { isDallanexRegisteredUser = true })
    }
    private val prefs = SharedPrefWrapper(app)
    private val calls = ArrayList<String>()

    @After
    fun tearDown() {
        DallanexUtils.unregisterReaderCallback()
        DallanexUtils.closeBLE()
    }

    /** Registration as DLX-01 and DLX-02 run it: e-mail validated, then the emailed one-time PIN. */
    private fun registerWithTheSdk() {
        var done = false
        DallanexUtils.validateUser("dana.demo@northwind.test") { _, _ ->
            DallanexUtils.registerUserWithPIN("123456") { _, _, _ -> done = true }
        }
        assertTrue(waitUntil { done })
    }

    private fun readerCallback(presenter: DallanexPresencePresenter?, scans: MutableList<Int>) =
        object : KSBLECallback {
            override fun onBLEReaderScan(readerModel: KSBLEReaderModel) { scans.add(readerModel.readerId) }
            override fun onError(errorModel: KSBLEReaderErrorModel) {}
            override fun notifyState(errorModel: KSBLEReaderErrorModel) { presenter?.onNotifyState(errorModel) }
            override fun onReaderProcessUpdate(readerModel: KSBLEReaderModel) { presenter?.onReaderProcessUpdate(readerModel) }
        }

    @Test
    fun registrationStartsWithTheWorkEmailAndRejectsAnUnknownOne() {
        val presenter = DallanexRegisterPresenter(app.cbreConfig.userDetails, DallanexRepository())
        presenter.display = recorder(calls)
        presenter.onLoad()
        assertEquals(listOf("setEmailId(dana@northwind.test)", "enableContinueButton(true)"), calls)

        presenter.onRegisterCardClicked()
        assertTrue(waitUntil { calls.contains("hideLoading()") })
        assertEquals(listOf("showLoading()", "navigateToPinEntryFragment()", "hideLoading()"), calls.drop(2))

        calls.clear()
        presenter.onEmailEntered("dana@")
        presenter.onRegisterCardClicked()
        assertTrue(waitUntil { calls.contains("hideLoading()") })
        assertEquals("enableContinueButton(false)", calls[0])
        assertTrue(calls.toString(), calls.any { it.startsWith("showDallanexError(") })
    }

    @Test
    fun oneTimePinRegistersTheUserAndNeedsValidationFirst() {
        val presenter = DallanexOtpEntryPresenter(app, DallanexOtpEntryInteractor(DallanexRepository()))
        presenter.display = recorder(calls)
        presenter.setPinFlow(DallanexUtils.PinFlow.REGISTRATION_PINFLOW)
        presenter.onPinEntered("12345")
        presenter.onPinEntered("123456")
        assertEquals(listOf("enableContinueButton(false)", "enableContinueButton(true)"), calls)

        calls.clear()
        presenter.onContinueButtonClicked()
        assertTrue(waitUntil { calls.any { it.startsWith("displayDallanexError(") } })

        var validated = false
        DallanexUtils.validateUser("dana.demo@northwind.test") { _, _ -> validated = true }
        assertTrue(waitUntil { validated })
        calls.clear()
        presenter.onContinueButtonClicked()
        assertTrue(waitUntil { calls.any { it.startsWith("navigateToNewPinEntryScreen(") } })
        assertEquals("Dana", prefs.dallanexUserModel.firstName)
        assertTrue(DallanexUtils.getDallanexScreen(app) is DallanexNewPinFragment)
    }

    @Test
    fun newPinMustBeEnteredTwiceAlikeAndFinishesRegistration() {
        val presenter = DallanexNewPinPresenter(DallanexUserModel("Dana", "Demo", null, ""), app)
        presenter.display = recorder(calls)
        presenter.setPinFlow(DallanexUtils.PinFlow.REGISTRATION_PINFLOW)
        presenter.onFirstPinEntered("2468")
        presenter.onSecondPinEntered("2469")
        assertEquals(listOf("enableRegisterButton(false)", "displayPinMismatchError(true)"), calls)
        presenter.onSecondPinEntered("2468")
        assertEquals(listOf("enableRegisterButton(true)", "displayPinMismatchError(false)"), calls.takeLast(2))

        presenter.onRegisterButtonClicked()
        assertEquals("navigateToSuccessScreen()", calls.last())
        assertEquals("2468", prefs.dallanexUserModel.pin)
        assertTrue(DallanexUtils.isRegistered(app))
        assertTrue(DallanexUtils.getDallanexScreen(app) is DallanexPresenceFragment)
    }

    @Test
    fun screenFollowsBuildingAccessRegistrationAndResetProgress() {
        app.cbreConfig.saveBuildingData(BuildingDataModel())
        assertTrue(DallanexUtils.getDallanexScreen(app) is MobileAccessRequestAccessFragment)
        app.cbreConfig.saveBuildingData(BuildingDataModel().apply { isDallanexRegisteredUser = true })
        assertTrue(DallanexUtils.getDallanexScreen(app) is DallanexRegisterFragment)

        prefs.saveDallanexUserModel(DallanexUserModel("Dana", "Demo", null, "2468"))
        prefs.saveDallanexPINResetState(DallanexUtils.ResetPinState.RESETPIN_INIT)
        assertTrue(DallanexUtils.getDallanexScreen(app) is DallanexOtpEntryFragment)
        prefs.saveDallanexPINResetState(DallanexUtils.ResetPinState.RESETPIN_DONE)
        assertTrue(DallanexUtils.getDallanexScreen(app) is DallanexPresenceFragment)
    }

    @Test
    fun nearbyReaderIsShownAndOpensOnTap() {
        registerWithTheSdk()
        DallanexUtils.initBLE()
        val presenter = DallanexPresencePresenter(app, null, DallanexRepository())
        presenter.display = recorder(calls)
        DallanexUtils.registerReaderCallback(readerCallback(presenter, ArrayList()))
        assertTrue(waitUntil { calls.contains("enableUnlockButton()") })
        assertTrue(calls.toString(), calls.contains("showReaderTitle(Main Entrance)"))

        calls.clear()
        presenter.onUnlockButtonClicked()
        assertTrue(waitUntil { calls.any { it.startsWith("showDallanexReaderStatusMessage(") } })
        assertTrue(calls.toString(), calls.any { it.startsWith("showReaderAccessString(") && it.contains("unlocked", ignoreCase = true) })
    }

    @Test
    fun userTheSdkNoLongerAuthorisesLosesBuildingAccess() {
        BackendProbe.user(AccessTestSupport.server, "u1").addProperty("dallanex_building_access", "1")
        val presenter = DallanexPresencePresenter(app, null, DallanexRepository())
        presenter.display = recorder(calls)

        presenter.onViewCreated()
        assertTrue(waitUntil { calls.contains("invalidUser()") })
        assertEquals("0", BackendProbe.user(AccessTestSupport.server, "u1").get("dallanex_building_access").asString)
    }

    @Test
    fun pinProtectedReaderOpensOnlyWithTheStoredPin() {
        prefs.saveDallanexUserModel(DallanexUserModel("Dana", "Demo", null, "2468"))
        val presenter = DallanexPINUnlockDialogPresenter(app, KSBLEReaderModel().apply { readerId = 1001; readerZone = 2 })
        presenter.display = recorder(calls)

        presenter.onUnlockButtonClicked("1111")
        assertEquals(listOf("showPinErrorMessage(true)"), calls)
        calls.clear()
        presenter.onUnlockButtonClicked("2468")
        assertEquals(listOf("showPinErrorMessage(false)", "hideKeyboard()", "unlockSuccess()", "dismissDialog()"), calls)
    }

    @Test
    fun pinResetSendsACodeAndTheVerifiedCodeLeadsToANewPin() {
        prefs.saveDallanexUserModel(DallanexUserModel("Dana", "Demo", null, "2468"))
        val confirm = DallanexResetPinConfirmationPresenter(app, DallanexResetPinConfirmationInteractor(DallanexRepository()))
        confirm.screen = recorder(calls)
        confirm.onResetPinButtonClicked()
        assertTrue(waitUntil { calls.contains("navigateToOtpEntryScreen()") })
        assertEquals(DallanexUtils.ResetPinState.RESETPIN_INIT, prefs.dallanexPINResetState)

        val emails = BackendProbe.emails(AccessTestSupport.server)
        val pin = emails.get(emails.size() - 1).asJsonObject.get("pin").asString
        calls.clear()
        val otp = DallanexOtpEntryPresenter(app, DallanexOtpEntryInteractor(DallanexRepository()))
        otp.display = recorder(calls)
        otp.setPinFlow(DallanexUtils.PinFlow.RESET_PINFLOW)
        otp.onPinEntered(pin)
        otp.onContinueButtonClicked()
        assertTrue(waitUntil { calls.any { it.startsWith("navigateToNewPinEntryScreen(") } })
        assertEquals(DallanexUtils.ResetPinState.RESETPIN_OTP_VERIFIED, prefs.dallanexPINResetState)
        assertTrue(DallanexUtils.getDallanexScreen(app) is DallanexNewPinFragment)
    }

    @Test
    fun settingsShowTheSdkPreferencesAndSaveChanges() {
        registerWithTheSdk()
        var loaded = false
        DallanexUtils.initDallanexUserPreference { loaded = it }
        assertTrue(waitUntil { loaded })
        val presenter = DallanexSettingsPresenter()
        presenter.display = recorder(calls)
        presenter.onViewCreated()
        assertTrue(calls.toString(), calls.contains("switchSound(true)"))
        assertTrue(calls.contains("setSeekDistance(6)"))
        assertTrue(calls.contains("setWorkStartTime(9:00 AM)"))

        presenter.onDistanceSelected(3)
        loaded = false
        DallanexUtils.initDallanexUserPreference { loaded = it }
        assertTrue(waitUntil { loaded })
        assertEquals(-1, DallanexUtils.getUserPreference()?.unlockDoorDistance)
    }

    @Test
    fun backgroundStartFetchesPreferencesAndReadersOnlyForARegisteredDevice() {
        val scans = ArrayList<Int>()
        DallanexUtils.registerReaderCallback(readerCallback(null, scans))
        DallanexUtils.initBLE()
        assertTrue(waitUntil(3000) { DallanexUtils.getUserPreference() == null })

        registerWithTheSdk()
        DallanexUtils.initBLE()
        assertTrue(waitUntil { scans.contains(1001) && DallanexUtils.getUserPreference() != null })
    }
}
