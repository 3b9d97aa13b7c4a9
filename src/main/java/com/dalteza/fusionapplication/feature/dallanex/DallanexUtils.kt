/*
 * Connects the app's mobile access feature to the shared DallanexManager. It starts the SDK and
 * BLE, forwards push tokens and messages, and wraps the SDK service calls behind Kotlin callbacks:
 * user validation, PIN registration, preferences, settings and logs. getDallanexScreen picks the
 * screen from the building flag and from the stored user model and PIN reset state in
 * SharedPrefWrapper; isRegistered applies the same name and PIN checks. initBLE also fetches app
 * preferences into a cached field that getUserPreference returns, and refreshReaderData re-runs
 * initBLE after the readers refresh. disableDallanexUser clears the stored registration and stops
 * the BLE service.
 */
package com.dalteza.fusionapplication.feature.dallanex

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.LabeledIntent
import android.net.Uri
import android.os.Build
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.feature.dallanex.new_pin.DallanexNewPinFragment
import com.dalteza.fusionapplication.feature.dallanex.pin_entry.DallanexOtpEntryFragment
import com.dalteza.fusionapplication.feature.dallanex.presence.DallanexPresenceFragment
import com.dalteza.fusionapplication.feature.dallanex.registration.DallanexRegisterFragment
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.getEmailAppIntents
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dallanex.kastlesdk.KSInitBLECallback
import com.dallanex.kastlesdk.DallanexManager
import com.dallanex.kastlesdk.ble.KSBLECallback
import com.dallanex.kastlesdk.ble.model.KSBLEReaderModel
import com.dallanex.kastlesdk.permission.KSPermission
import com.dallanex.kastlesdk.services.api.model.request.KSRegisterUserWithPin
import com.dallanex.kastlesdk.services.api.model.request.KSValidateUser
import com.dallanex.kastlesdk.services.api.model.response.KSAuthorizedUserResponse
import com.dallanex.kastlesdk.services.api.model.response.KSGetAppPreferenceResponse
import com.dallanex.kastlesdk.services.api.model.response.KSRegisterUserResponse
import com.dallanex.kastlesdk.services.api.model.response.KSValidateUserResponse
import com.dallanex.kastlesdk.storage.preference.KSAdvanceSettingModel
import com.dallanex.kastlesdk.storage.preference.KSUserPreferenceModel
import com.dallanex.kastlesdk.storage.preference.KSUserSettingModel
import java.util.Locale

/**
 * Wraps the single DallanexManager instance and caches the app preferences fetched by
 * initDallanexUserPreference.
 */
object DallanexUtils {

    /**
     * Obtained once when the object is first used; every wrapper method below goes through this
     * instance.
     */
    private val dallanexManager: DallanexManager = DallanexManager.getInstance()

    /**
     * Written only by initDallanexUserPreference and read only by getUserPreference.
     */
    private var dallanexUserPreference : KSUserPreferenceModel? = null

    /**
     * Passed as the code argument to validateUser, registerUserWithPIN and isValidUser callbacks
     * on success, so callers compare against it rather than null.
     */
    const val NO_ERROR = 0

    /**
     * Stored reset progress read by getDallanexScreen: INIT resumes at OTP entry, OTP_VERIFIED at
     * new PIN entry.
     */
    enum class ResetPinState {
        RESETPIN_INIT,
        RESETPIN_OTP_VERIFIED,
        /**
         * Neither this value nor a null state diverts getDallanexScreen; both fall through to the
         * name and PIN checks.
         */
        RESETPIN_DONE
    }

    enum class ACCESSMODES {
        HANDS_FREE
    }

    /**
     * Passed to the OTP and new PIN fragments. getDallanexScreen uses RESET_PINFLOW when resuming
     * a stored reset and REGISTRATION_PINFLOW when a known user lacks a valid pin.
     */
    enum class PinFlow {
        REGISTRATION_PINFLOW,
        RESET_PINFLOW
    }

    @JvmStatic
    fun init(application: Application) {
        // The SDK's init result is discarded, so callers cannot learn from here whether
        // initialization failed.
        dallanexManager.init(application) {
            //result of this callback is ignored
        }
    }

    @JvmStatic
    fun initBLE() {
        // All three callbacks are empty, so BLE start failures are dropped, including the variant
        // that carries a permission list.
        dallanexManager.initBLE(object : KSInitBLECallback {
            override fun onInitSuccess() {
                //Not being used
            }

            override fun onInitFailure(errorCode: Int, message: String?) {
                //Not being used
            }

            override fun onInitFailure(
                errorCode: Int,
                message: String?,
                permissionList: List<KSPermission>?
            ) {
                //Not being used
            }
        })

        // The preference fetch starts right away without waiting for BLE init; its success flag is
        // ignored, and only the cached field changes.
        initDallanexUserPreference { }
    }

    @JvmStatic
    fun closeBLE() {
        dallanexManager.forceStopBLEService()
    }

    @JvmStatic
    fun processToken(token: String) {
        // Hands the token to the SDK's push notification interactor unchanged;
        // processReceivedMessage does the same for message payloads.
        dallanexManager.fetchPushNotificationInteractor().processToken(token)
    }

    @JvmStatic
    fun processReceivedMessage(message: String) {
        dallanexManager.fetchPushNotificationInteractor().processReceivedMessage(message)
    }

    @JvmStatic
    fun getDallanexScreen(context: Context): CbreFragment {
        // users not registered for Dallanex at this building get the request access screen
        if (!Utility.getCbreConfig(context).getBuildingData().isDallanexRegisteredUser) {
            return MobileAccessRequestAccessFragment.newInstance(MobileAccessTroubleRegisteringFragment.DALLANEX_REQUEST_ACCESS, MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_DALLANEX)
        }

        // A new wrapper is built on every call, so the screen always reflects the values saved
        // last.
        val sharedPreferenceWrapper = SharedPrefWrapper(context)
        val dallanexUserModel = sharedPreferenceWrapper.dallanexUserModel

        if (dallanexUserModel != null) {
            when (sharedPreferenceWrapper.dallanexPINResetState) {
                DallanexUtils.ResetPinState.RESETPIN_INIT -> return DallanexOtpEntryFragment.newInstance(
                    DallanexUtils.PinFlow.RESET_PINFLOW
                )

                DallanexUtils.ResetPinState.RESETPIN_OTP_VERIFIED -> return DallanexNewPinFragment.newInstance(
                    dallanexUserModel, DallanexUtils.PinFlow.RESET_PINFLOW
                )

                else -> {}
            }

            // If either name fails JavaUtil.isValidStr, the stored model is ignored and control
            // falls through to the registration screen.
            if (JavaUtil.isValidStr(dallanexUserModel.firstName) && JavaUtil.isValidStr(
                    dallanexUserModel.lastName
                )
            ) {
                // Pin 123 has three characters and fails isValidPin, so it leads to PIN creation;
                // 1234 leads to presence.
                return if (isValidPin(dallanexUserModel.pin)) {
                    // registration and pin are complete
                    DallanexPresenceFragment.newInstance()
                } else {
                    // user is known but has not set a valid pin yet
                    DallanexNewPinFragment.newInstance(dallanexUserModel, PinFlow.REGISTRATION_PINFLOW)
                }
            }
        }

        // Reached when no user model is stored, or when its names are not valid.
        return DallanexRegisterFragment.newInstance()
    }

    @JvmStatic
    fun isRegistered(context: Context): Boolean {
        // Check if user is registered for Dallanex at this building
        if (Utility.getCbreConfig(context).getBuildingData()?.isDallanexRegisteredUser != true)  return false
        // Check if the user is registered (i.e. Login/pin is completed)
        val dallanexUserModel = SharedPrefWrapper(context).dallanexUserModel
        return dallanexUserModel != null && (JavaUtil.isValidStr(dallanexUserModel.firstName) && JavaUtil.isValidStr(
            dallanexUserModel.lastName
        ) && isValidPin(dallanexUserModel.pin))
    }

    @JvmStatic
    fun validateUser(
        emailId: String,
        callback: (Int?, String) -> Unit
    ) {
        val validateUser = KSValidateUser()
        // The request carries only the email address.
        validateUser.emailId = emailId

        dallanexManager.fetchServiceManagerInteractor().validateUser(validateUser) { response ->
            if (response == null || response.error != null) {
                response?.let {
                    callback(it.error.code, it.error.description)
                }
                return@validateUser
            }
            // An error-free response is treated as KSValidateUserResponse; any other type would
            // throw ClassCastException here.
            response as KSValidateUserResponse
            callback(NO_ERROR, response.data.successMessage)
        }
    }

    @JvmStatic
    fun registerUserWithPIN(
        pin: String,
        callback: (Int?, String, DallanexUserModel?) -> Unit
    ) {
        val registerUserWithPin = KSRegisterUserWithPin()
        // The user-entered PIN is sent as the request's temporaryPin.
        registerUserWithPin.temporaryPin = pin

        dallanexManager.fetchServiceManagerInteractor().registerUserWithPin(registerUserWithPin) { response ->
            if (response == null) return@registerUserWithPin
            if (response?.error != null) {
                // On error the callback gets the error code and description, and no user model.
                callback(response!!.error.code, response.error.description, null)
                return@registerUserWithPin
            }
            response as KSRegisterUserResponse
            // If data is absent, the callback is not invoked. The empty pin fails isValidPin, so
            // getDallanexScreen routes to PIN creation until a pin is saved.
            response.data?.let {
                val dallanexUserModel = DallanexUserModel(it.firstName, it.lastName, it.profileImageUrl, "")

                // On success the callback gets NO_ERROR, the server message and the newly built
                // model, whose pin is empty.
                callback(NO_ERROR, it.successMessage, dallanexUserModel)
            }
        }
    }


    @JvmStatic
    @Synchronized
    fun openDoorForIntentType(ksblereaderModel: KSBLEReaderModel?) {
        // Synchronized on the object, so overlapping calls run one at a time. A null reader is
        // ignored, and readers whose readerZone equals 1 are never opened from here.
        if (ksblereaderModel != null && ksblereaderModel.readerZone != 1) {
            dallanexManager.fetchReaderInteractor().openDoorForIntentType(ksblereaderModel)
        }
    }

    @JvmStatic
    fun registerReaderCallback(ksbleCallback: KSBLECallback) {
        // The callback is handed to the SDK reader interactor; unregisterReaderCallback takes no
        // argument and detaches through the same interactor.
        dallanexManager.fetchReaderInteractor().registerReaderCallback(ksbleCallback)
    }

    @JvmStatic
    fun unregisterReaderCallback() {
        dallanexManager.fetchReaderInteractor().unregisterReaderCallback()
    }

    @JvmStatic
    fun refreshReaderData() {
        dallanexManager.fetchServiceManagerInteractor()
            .refreshReaderData {
                // Once readers are refreshed, initBLE runs again, which also refetches the cached
                // preferences; the refresh result itself is ignored.
                initBLE()
            }
    }

    @JvmStatic
    fun getUserPreference(): KSUserPreferenceModel? {
        // Null until initDallanexUserPreference succeeds, and set back to null when it reports an
        // error.
        return dallanexUserPreference
    }

    @JvmStatic
    fun saveUserSettings(ksUserSettingModel: KSUserSettingModel) {
        // The save result is ignored; saveAdvancedSettings below does the same.
        dallanexManager.fetchServiceManagerInteractor()
            .saveUserSetting(ksUserSettingModel) {
                //no implementation in this callback
            }
    }

    @JvmStatic
    fun saveAdvancedSettings(ksAdvanceSettingModel: KSAdvanceSettingModel) {
        dallanexManager.fetchServiceManagerInteractor()
            .saveAdvanceSetting(ksAdvanceSettingModel) {
                //no implementation in this callback
            }
    }

    @JvmStatic
    fun initDallanexUserPreference(onSettingsInit: (isSuccess: Boolean) -> Unit) {
        // Three outcomes. A null response leaves the cache unchanged and skips the callback. An
        // error clears the cache and reports false. Success caches the response data and reports
        // true.
        dallanexManager.fetchServiceManagerInteractor().getAppPreferences { response ->
            response?.let {
                if (it.error == null) {
                    dallanexUserPreference = (response as KSGetAppPreferenceResponse).data
                    onSettingsInit(true)
                } else {
                    dallanexUserPreference = null
                    onSettingsInit(false)
                }
            }
        }
    }

    fun isValidUser(callback: (Int?) -> Unit) {
        dallanexManager.fetchServiceManagerInteractor().validateAuthorizedUser { response ->
            if (response != null && response.error == null && response is KSAuthorizedUserResponse) {
                callback(DallanexUtils.NO_ERROR)
            } else {
                response?.let {
                    callback(response.error.code)
                }
            }
        }
    }

    @JvmStatic
    fun isValidPin(pin: String?): Boolean {
        // Only the length is checked, 4 to 6 inclusive, so 12ab passes while 1234567 and null
        // fail.
        return pin != null && (pin.length in 4..6)
    }

    /**
     * Clears the stored user, the reset state and the building flag, so getDallanexScreen and
     * isRegistered both treat the user as unregistered afterwards.
     */
    fun disableDallanexUser(context: Context) {
        val sharedPreferenceWrapper = SharedPrefWrapper(context)

        // Clear the Dallanex user model
        sharedPreferenceWrapper.saveDallanexUserModel(null)

        // A null reset state stops getDallanexScreen from resuming OTP or new PIN screens.
        sharedPreferenceWrapper.saveDallanexPINResetState(null)

        val buildingData = Utility.getCbreConfig(context).buildingData
        // Clearing the building flag and saving it back makes getDallanexScreen return the request
        // access screen and makes isRegistered return false.
        buildingData.isDallanexRegisteredUser = false
        Utility.getCbreConfig(context).saveBuildingData(buildingData)

        // Stop accepting the background BLE events
        dallanexManager.forceStopBLEService()
    }


    fun getFeedbackEmailIntents(activity: Activity, callback: (List<LabeledIntent>) -> Unit) {
        // Setup extra information for the email body
        val language = Locale.getDefault().displayName
        val message = """
            Device: ${Build.MANUFACTURER} ${Build.MODEL} (${Build.DEVICE})
            Application Version: com.dalteza.hostcore 1.71.0
            Language: $language
            OS Version: ${Build.VERSION.RELEASE}
            Building: ${Utility.getCbreConfig(activity).getBuildingData().buildingName} 
        """.trimIndent()

        // Setup recipients
        val buildingData = Utility.getCbreConfig(activity).buildingData
        // The building's Dallanex request address is added as a second recipient only when it is
        // valid.
        val recipients = if (buildingData.dallanexRequestEmail.isValid()) "feedback@mail.example,${buildingData.dallanexRequestEmail}" else "feedback@mail.example"

        // The callback fires only after the SDK finishes exporting logs; the exported file URI,
        // possibly null, is passed as the attachment argument.
        getLogFile {
            callback(activity.getEmailAppIntents(recipients, "Feedback on Dallanex Mobile Access", message, it))
        }
    }


    fun getLogFile(callback: (Uri?) -> Unit) {
        dallanexManager.fetchLoggingInteractor().exportLogs {
            // Forwards the export result's fileUri, which may be null.
            callback(it.fileUri)
        }
    }

    /**
     * Returns true for exactly three SDK error codes; null and every other code return false.
     */
    fun isUnauthenticatedError(errCode: Int?): Boolean = errCode == 9002 || errCode == 9003 || errCode == 9009
}
