/*
 * Wraps one process-wide MobileAccess SDK instance and the user's stored settings for it, and
 * picks which screen the mobile access feature shows. configureGallagher must run before any call
 * that touches mobileAccess. getGallagherScreen and determineScanning call it themselves when
 * needed, while the scanning, automatic access and property setters assume it has already run.
 * Stored settings are pushed into the SDK at configuration, and each setter then writes to both
 * the SDK and the preferences so they stay in step.
 */
package com.dalteza.fusionapplication.feature.gallagher

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build

import androidx.annotation.RequiresApi

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.feature.gallagher.credentials.GallagherCredentialsFragment
import com.dalteza.fusionapplication.feature.gallagher.invitation.GallagherInvitationFragment
import com.dalteza.fusionapplication.feature.gallagher.registration.GallagherRegistrationFragment
import com.dalteza.fusionapplication.feature.mobileaccess.model.CardAdapterItem
import com.dalteza.fusionapplication.feature.mobileaccess.requestaccess.MobileAccessRequestAccessFragment
import com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering.MobileAccessTroubleRegisteringFragment
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.Utility
import com.mellarel.security.mobileaccess.BluetoothConnectionSensitivity
import com.mellarel.security.mobileaccess.BluetoothScanMode
import com.mellarel.security.mobileaccess.MobileAccess
import com.mellarel.security.mobileaccess.MobileAccessProvider
import com.mellarel.security.mobileaccess.MobileCredential
import com.mellarel.security.mobileaccess.RegistrationListener

object GallagherManager {

    private const val FOREGROUND_NOTIFICATION_CHANNEL_ID = "Gallagher Foreground Notification ChannelId"
    private const val UNLOCK_NOTIFICATION_CHANNEL_ID = "Gallagher Unlock Notification ChannelId"

    /**
     * Set only by configureGallagher; reading it before then throws
     * UninitializedPropertyAccessException, which isGallagherInitialised lets callers check for
     * first.
     */
    private lateinit var mobileAccess: MobileAccess
    /**
     * Null until configureGallagher runs, so until then the property getters return defaults and
     * the setters skip saving.
     */
    private var sharedPrefs: SharedPrefWrapper? = null

    @JvmStatic
    fun isGallagherInitialised() = ::mobileAccess.isInitialized

    @JvmStatic
    fun configureGallagher(application: Application) {
        // The two channel IDs given here must match the channels created in
        // configureNotificationChannels.
        mobileAccess = MobileAccessProvider.configure(
            application,
            null,
            UNLOCK_NOTIFICATION_CHANNEL_ID,
            FOREGROUND_NOTIFICATION_CHANNEL_ID
        )
        val prefs = SharedPrefWrapper(application)
        // Stored before the property assignments below, because their setters save through
        // sharedPrefs.
        sharedPrefs = prefs
        mobileAccess.setIsNfcPreferred(prefs.getGallagherNfcPreferred())
        // Assigning through the property setters pushes the stored value into the SDK and writes
        // it back; an unrecognised stored value falls back to the default, which is then saved.
        bluetoothScanMode = BluetoothScanMode.from(prefs.getGallagherBluetoothScanMode()) ?: BluetoothScanMode.BACKGROUND_LOW_POWER
        bluetoothSensitivity = BluetoothConnectionSensitivity.from(prefs.getGallagherBluetoothSensitivity()) ?: BluetoothConnectionSensitivity.NORMAL

        // Notification channels exist only from API 26, so older devices skip channel setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            configureNotificationChannels(application)
        }
    }

    /**
     * Show registration, credentials, invitation, or request access fragments
     * @return Required Gallagher fragment
     * @param invitationCode Gallagher registration invitation code. Only required when registering Gallagher credentials
     */
    @JvmStatic
    @JvmOverloads
    fun getGallagherScreen(application: Application, screenTitle: String? = null, invitationCode: String? = null): CbreFragment {
        val isGallagherUser = Utility.getCbreConfig(application).buildingData.isGallagherUser
        // Configuration is skipped for non-users because they only get the request access screen,
        // which does not touch mobileAccess.
        if (!isGallagherInitialised() && isGallagherUser) {
            configureGallagher(application)
        }
        return if (!isGallagherUser) {
            MobileAccessRequestAccessFragment.newInstance(MobileAccessTroubleRegisteringFragment.GALLAGHER_REQUEST_ACCESS, MobileAccessTroubleRegisteringFragment.INTEGRATION_NAME_GALLAGHER)
        } else if (invitationCode == null) {
            // Reached only for users, and mobileAccess was configured above if needed. With no
            // credentials yet the invitation screen is shown; otherwise the stored credentials are
            // listed.
            if (mobileAccess.getMobileCredentials().isEmpty()) {
                GallagherInvitationFragment.newInstance(screenTitle)
            } else {
                GallagherCredentialsFragment.newInstance(screenTitle)
            }
        } else {
            // A supplied invitation code goes straight to registration, whether or not credentials
            // already exist.
            GallagherRegistrationFragment.newInstance(screenTitle, invitationCode)
        }
    }

    @JvmStatic
    fun registerCredential(input: String, registrationListener: RegistrationListener) {
        // The invitation input is resolved against a fixed host into a URI, and the SDK then
        // registers it and reports the outcome through registrationListener.
        mobileAccess.resolveInvitationUri("commandcentre-ap-southeast-2.security.gallagher.cloud", input).let {
            mobileAccess.registerCredential(it, registrationListener)
        }
    }

    /**
     * @return A list of Gallagher [CardAdapterItem]s
     * @param resourceWrapper Used to create resource strings for UI display
     * @param buildingData [BuildingDataModel] Required for tenant and date format information
     */
    @JvmStatic
    fun getMobileCredentials(resourceWrapper: ResourceWrapper, buildingData: BuildingDataModel): List<CardAdapterItem> = if (!isGallagherInitialised()) {
        // Returning an empty list before configuration lets determineScanning and UI callers ask
        // without touching the uninitialised SDK.
        emptyList()
    } else {
        mobileAccess.getMobileCredentials().mapIndexed { index, mobileCredential ->
            mobileCredential.mapToAdapterItem(index, resourceWrapper, buildingData)
        }
    }

    private fun MobileCredential.mapToAdapterItem(index: Int, resourceWrapper: ResourceWrapper, buildingData: BuildingDataModel): CardAdapterItem {
        val registeredDateString = resourceWrapper.getString(R.string.mobile_access_registered_date, DateTimeUtil.convertToLongDateAndTimeFormat(registeredDate, buildingData.dateFormats))
        // Positions are one-based and padded to two digits: index 0 gives "01", index 11 gives
        // "12", and index 99 gives "100" because padStart never truncates.
        val position = (index + 1).toString().padStart(2, '0')
        return CardAdapterItem(id, buildingData.tenant, position, facilityName, registeredDateString)
    }

    @JvmStatic
    fun enableAutomaticAccess() {
        mobileAccess.setAutomaticAccessEnabled(true)
    }

    @JvmStatic
    fun disableAutomaticAccess() {
        mobileAccess.setAutomaticAccessEnabled(false)
    }

    @JvmStatic
    fun startScanning() {
        // Automatic access is turned on here only when the stored preference asks for it; a false
        // preference does not turn it off.
        sharedPrefs?.run {
            if (getGallagherAutoAccess()) {
                enableAutomaticAccess()
            }
        }
        mobileAccess.setScanning(true)
    }

    @JvmStatic
    fun stopScanning() {
        mobileAccess.setScanning(false)
    }

    /**
     * Used to start and stop scanning based on current state in app
     */
    @JvmStatic
    fun determineScanning(application: Application) {
        // Configures even for non-users, so stopScanning below has an SDK instance to call.
        if (!isGallagherInitialised()) {
            configureGallagher(application)
        }
        val config = Utility.getCbreConfig(application)

        if (config.buildingData?.isGallagherUser == true) {
            // Either the building flag or a menu entry with the mobile access action counts as
            // enabled; null building or menu data counts as not enabled.
            val hasGallagherFeatureFlag = config.buildingData?.isGallagherEnabled == true || config.appMenuData?.any { it.action == AppConsts.MENU_ACTION.GALLAGHER_MOBILE_ACCESS } == true
            // Credentials are only looked up once the feature is known to be enabled
            if (hasGallagherFeatureFlag && getMobileCredentials(ResourceWrapper.getInstance(), config.buildingData).isNotEmpty()) {
                // Returning here skips the fallback. Any failed condition (not a user, no flag, or
                // no credentials) ends at stopScanning.
                startScanning()
                return
            }
        }
        stopScanning()
    }

    /**
     * Read back from preferences rather than from the SDK, so before configuration it reports
     * NORMAL.
     */
    var bluetoothSensitivity: BluetoothConnectionSensitivity
        get() = sharedPrefs?.let { BluetoothConnectionSensitivity.from(it.getGallagherBluetoothSensitivity()) } ?: BluetoothConnectionSensitivity.NORMAL
        set(value) {
            mobileAccess.setBluetoothConnectionSensitivity(value)
            sharedPrefs?.setGallagherBluetoothSensitivity(value.value)
        }

    var isNfcPreferred: Boolean
        get() = sharedPrefs?.getGallagherNfcPreferred() ?: false
        set(value) {
            mobileAccess.setIsNfcPreferred(value)
            sharedPrefs?.setGallagherNfcPreferred(value)
        }

    /**
     * Unlike the other two properties, this getter asks the SDK, so reading it before
     * configureGallagher throws.
     */
    var bluetoothScanMode: BluetoothScanMode
        get() = mobileAccess.getBluetoothBackgroundScanMode()
        set(value) {
            mobileAccess.setBluetoothBackgroundScanMode(value)
            sharedPrefs?.setGallagherBluetoothScanMode(value.value)
        }

    @RequiresApi(Build.VERSION_CODES.O)
    private fun configureNotificationChannels(context: Context) {
        // Fails hard rather than carrying on without creating any channels.
        val notificationManager = context.getSystemService(NotificationManager::class.java)
            ?: throw RuntimeException("Unable to get NotificationManager")
        val resources = context.resources

        // Unlock notifications are high importance, badged, vibrating and fully visible on the
        // lock screen.
        val mobileAccessNotificationChannel = NotificationChannel(
            UNLOCK_NOTIFICATION_CHANNEL_ID,
            resources.getString(R.string.gallagher_notification_channel_title_unlock),
            NotificationManager.IMPORTANCE_HIGH
        ).apply {
            setShowBadge(true)
            enableVibration(true)
            lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            description = resources.getString(R.string.gallagher_notification_channel_description_unlock)
        }

        // The foreground service channel is kept as quiet as possible: minimum importance, no
        // badge or vibration, and hidden from the lock screen.
        val foregroundServiceNotificationChannel = NotificationChannel(
            FOREGROUND_NOTIFICATION_CHANNEL_ID,
            resources.getString(R.string.gallagher_notification_channel_title_foreground),
            NotificationManager.IMPORTANCE_MIN
        ).apply {
            setShowBadge(false)
            enableVibration(false)
            lockscreenVisibility = Notification.VISIBILITY_SECRET
            description = resources.getString(R.string.gallagher_notification_channel_description_foreground)
        }

        // Creating a channel whose ID already exists leaves its importance and the user's changes
        // in place, and only its name and description are updated.
        notificationManager.createNotificationChannel(mobileAccessNotificationChannel)
        notificationManager.createNotificationChannel(foregroundServiceNotificationChannel)
    }
}
