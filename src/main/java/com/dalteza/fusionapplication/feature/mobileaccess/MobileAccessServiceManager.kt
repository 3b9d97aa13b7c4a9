package com.dalteza.fusionapplication.feature.mobileaccess

import android.os.Build
import com.dalteza.fusionapplication.common.base.CbreApplication
import com.dalteza.fusionapplication.feature.gallagher.GallagherManager
import com.dalteza.fusionapplication.feature.hid.HidServiceHolder
import com.dalteza.fusionapplication.feature.dallanex.DallanexUtils
import com.dalteza.fusionapplication.feature.mobileaccess.settings.MobileAccessScanForDoorsDataStore
import com.dalteza.fusionapplication.feature.openpath.OpenpathManager
import kotlin.jvm.JvmField

class MobileAccessServiceManager(private val application: CbreApplication) {
    @JvmField
    val mobileAccessScanForDoorsDataStore = MobileAccessScanForDoorsDataStore(application)
    @JvmField
    val hidServiceHolder = HidServiceHolder(application)
    @JvmField
    val openpathManager = OpenpathManager()

    /**
     * This runs once per instance. Dallanex is set up first, Origo only when HID is available, then
     * Gallagher is configured.
     */
    init {
        DallanexUtils.init(application)
        if (hidServiceHolder.isHidAvailable()) {
            hidServiceHolder.initializeOrigo()
        }
        GallagherManager.configureGallagher(application)
    }

    fun initialize() {
        //-----------------------------------------------------
        /** Initialization for all services */
        //-----------------------------------------------------

        // On Android 8.0 and above, HID and OpenPath are only started while the app is in the foreground.
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O || application.isForeground) {
            // Below Android 8.0 this starts without checking whether the app is in the foreground.
            hidServiceHolder.initialize()
        }

        // Dallanex BLE starts only on a registered device.
        if (DallanexUtils.isRegistered(application)) {
            DallanexUtils.initBLE()
        }

        // Gallagher
        GallagherManager.determineScanning(application)

        // OpenPath
        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.O || application.isForeground) {
            // This follows the same foreground rule as HID above.
            openpathManager.bind(application)
        }
    }
}
