/*
 * Manages the HID mobile-access integration: it sets up the Origo mobile keys API once, binds to
 * the local HidService and decides whether that service keeps running and scanning. The flow
 * starts at initialize, which runs only when HID is available. It creates the Origo singleton,
 * requests a bind, and stores the HID settings and trigger configuration. The bind completes later
 * in the ServiceConnection, which registers this object as the service's listener. It then either
 * starts the service and scanning, or unbinds if the endpoint is not set up yet. Endpoint and
 * state callbacks arrive through IHidService and lead to a rebind or an unbind.
 */
package com.dalteza.fusionapplication.feature.hid

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts
import com.dalteza.fusionapplication.feature.hid.listeners.IHidService
import com.dalteza.fusionapplication.feature.hid.service.HidService
import com.dalteza.fusionapplication.feature.hid.settings.HidSettingsState
import com.dalteza.fusionapplication.feature.hid.utils.HidUtils
import com.dalteza.fusionapplication.utility.Utility
import com.selbevia.origo.OrigoKeysApiFacade
import com.selbevia.origo.OrigoKeysApiFactory
import com.selbevia.origo.api.OrigoApiConfiguration
import com.selbevia.origo.api.OrigoMobileKeys
import com.selbevia.origo.api.OrigoMobileKeysApi
import com.selbevia.origo.api.OrigoReaderConnectionController
import com.selbevia.origo.api.ble.OrigoBluetoothMode
import com.selbevia.origo.api.ble.OrigoOpeningTrigger
import com.selbevia.origo.api.ble.OrigoScanConfiguration
import com.selbevia.origo.api.ble.OrigoSeamlessOpeningTrigger
import com.selbevia.origo.api.ble.OrigoTapOpeningTrigger
import com.selbevia.origo.api.ble.OrigoTwistAndGoOpeningTrigger
import com.selbevia.origo.api.hce.OrigoNfcConfiguration

import timber.log.Timber

/**
 * Serves the rest of the app as the Origo API factory and facade, and is also the listener that
 * HidService reports to.
 */
class HidServiceHolder(private val application: CbreApplication) : OrigoKeysApiFactory, OrigoKeysApiFacade, IHidService {

    /**
     * hidService is non-null only between onServiceConnected and an unbind or disconnect, and
     * hidServiceBound tracks the same window.
     */
    private var hidService: HidService? = null
    private var hidServiceBound = false
    private var mobileKeysFactory: OrigoMobileKeysApi? = null

    private val connection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, iBinder: IBinder) {
            val binder = iBinder as HidService.HidServiceBinder
            hidService = binder.service
            hidServiceBound = true
            // The listener is registered before onBindHidService runs, so service callbacks reach
            // this holder from the moment it is bound.
            hidService?.setHidServiceListener(this@HidServiceHolder)
            onBindHidService()
        }

        override fun onServiceDisconnected(componentName: ComponentName) {
            hidServiceBound = false
            hidService?.setHidServiceListener(null)
            hidService = null
        }
    }

    /**
     * Runs after each successful bind. With the endpoint set up, the service is also started so it
     * keeps running apart from the binding, and then scanning begins. Otherwise the bind is
     * dropped until onEndpointSetUpComplete or endpointNotPersonalized binds again.
     */
    private fun onBindHidService() {
        if (hidService == null) return

        if (hidService?.isEndpointSetUpComplete == true) {
            startHidService()
            hidService?.startScanning()
        } else {
            unbindHidService()
        }
    }

    /**
     * Acts only while bound, so repeated calls do nothing. Clearing the state here is needed
     * because unbindService does not trigger onServiceDisconnected, and it lets a later
     * bindHidService request a fresh bind.
     */
    fun unbindHidService() {
        if (hidServiceBound) {
            application.unbindService(connection)
            hidServiceBound = false
            hidService = null
        }
    }

    fun isHidAvailable(): Boolean {

        //if building data enabled HID, or they have the menu action 'mobile_access' - HID is enabled
        return application.cbreConfig?.buildingData?.isHidEnabled == true || Utility.isMenuActionAvailable(application, AppConsts.MENU_ACTION.MOBILE_ACCESS)
    }

    private fun startHidService() {
        if (isHidAvailable()) {
            val hidIntent: Intent = HidUtils.getHidServiceIntent(application, null)
            application.startService(hidIntent)
        }
    }

    private fun bindHidService() {
        // The flag becomes true only once onServiceConnected runs, because bindService returns
        // before the connection is made.
        if (isHidAvailable() && !hidServiceBound) {
            val hidIntent: Intent = HidUtils.getHidServiceIntent(application, null)
            application.bindService(hidIntent, connection, Context.BIND_AUTO_CREATE)
        }
    }

    /**
     * Does nothing unless HID is available. The Origo API is created first, so the trigger config
     * read below comes from its reader connection controller.
     */
    fun initialize() {
        if (isHidAvailable()) {
            initializeOrigo()
            bindHidService()

            val prefs: SharedPrefWrapper = SharedPrefWrapper(application)
            prefs.saveHidSettings(HidSettingsState(Utility.getCbreConfig(application).buildingData, prefs))

            // getOrigoScanConfiguration may pass null here when no reader connection controller
            // exists.
            HidUtils.updateTriggerConfig(application, getOrigoScanConfiguration())
        }
    }

    /**
     * Because binding is asynchronous, hidServiceBound is true here only if a bind already
     * existed. A new bind starts scanning later through onBindHidService instead.
     */
    override fun onEndpointSetUpComplete() {
        bindHidService()

        if (hidServiceBound) {
            hidService?.startScanning()
        }
    }

    override fun onStartUpComplete() {
    }

    override fun endpointNotPersonalized() {
        bindHidService()
    }

    /**
     * Reports false whenever no service is bound.
     */
    override val isEndpointSetUpComplete: Boolean
        get() = hidService?.isEndpointSetUpComplete ?: false

    // 1000: SDK start-up complete
    private fun onHidSdkCallback(state: Int) {
        if (state == HidConsts.STATE_HID_APPLICATION_START_UP) {
            onStartUpComplete()
        }
    }

    // 1001: HID initialisation failed
    private fun onHidGeneralCallback(state: Int) {
        if (state == HidConsts.STATE_STOP_HID_MONITOR_SERVICE) {
            unbindHidService()
        }
    }

    // type 2: SDK callback, type 3: general callback
    override fun onHidServiceUpdate(type: Int, state: Int) {
        // Any other type value, and any state other than the two checked constants, is ignored.
        when (type) {
            HidConsts.TYPE_HID_SDK_CALLBACK -> onHidSdkCallback(state)
            HidConsts.TYPE_GENERAL -> onHidGeneralCallback(state)
        }
    }

    /**
     * The body runs only while the API reference is unset. The reference is stored even when
     * isInitialized is false, so later calls do not retry a failed initialization.
     */
    fun initializeOrigo() {
        if (mobileKeysFactory == null) {

            // Tap, twist-and-go and seamless triggers are enabled for the lock service code.
            // Background scanning is allowed, and dual Bluetooth mode is used where the device
            // supports it.
            val scanConfiguration = OrigoScanConfiguration.Builder(
                    arrayOf<OrigoOpeningTrigger>(
                            OrigoTapOpeningTrigger(application),
                            OrigoTwistAndGoOpeningTrigger(application),
                            OrigoSeamlessOpeningTrigger()
                    ),
                    HidConsts.LOCK_SERVICE_CODE
            )
                    .setAllowBackgroundScanning(true)
                    .setBluetoothModeIfSupported(OrigoBluetoothMode.DUAL)
                    .build()


            val apiConfiguration = OrigoApiConfiguration.Builder().setApplicationId("YOUR_HID_APPLICATION_ID").setApplicationDescription("YOUR_HID_APPLICATION_ID-1.71.0")
                    .setNfcParameters(OrigoNfcConfiguration.Builder().unsafeSetAttemptNfcWithScreenOff(true).build())
                    .build()
            val mobileKeysFactory = OrigoMobileKeysApi.getInstance()

            mobileKeysFactory.initialize(application, apiConfiguration, scanConfiguration, "com.example.hostcore")
            // Settings and trigger config are written only after a successful initialization; the
            // failure branch just logs.
            if (mobileKeysFactory.isInitialized) {

                val prefs: SharedPrefWrapper = SharedPrefWrapper(application)
                prefs.saveHidSettings(HidSettingsState(Utility.getCbreConfig(application).buildingData, prefs))

                HidUtils.updateTriggerConfig(application, scanConfiguration)

            } else Timber.e("HID failed to initialise")

            this.mobileKeysFactory = mobileKeysFactory
        }
    }

    /**
     * Initializes lazily when needed. The non-null assertion throws NullPointerException if the
     * API or its mobileKeys is still null afterwards.
     */
    override fun getMobileKeys(): OrigoMobileKeys {
        if (mobileKeysFactory == null) {
            Timber.e("HID was unexpectedly null")
            initializeOrigo()
        }

        return mobileKeysFactory?.mobileKeys!!
    }

    /**
     * Follows the same lazy initialization as getMobileKeys, and the assertion throws if the API
     * reference is still null.
     */
    override fun getReaderConnectionController(): OrigoReaderConnectionController? {

        if (mobileKeysFactory == null) {
            Timber.e("HID was unexpectedly null")
            initializeOrigo()
        }

        return mobileKeysFactory!!.origiReaderConnectionController
    }

    /**
     * Reading readerConnectionController calls getReaderConnectionController, so this can trigger
     * initializeOrigo. It returns null when that controller is null.
     */
    override fun getOrigoScanConfiguration(): OrigoScanConfiguration? {
        return readerConnectionController?.scanConfiguration
    }


}
