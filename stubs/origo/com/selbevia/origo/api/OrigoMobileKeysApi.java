// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api;

import android.app.Application;

import com.selbevia.origo.api.ble.OrigoScanConfiguration;

public final class OrigoMobileKeysApi {
    private static OrigoMobileKeysApi instance;

    private OrigoMobileKeys mobileKeys;
    private OrigoReaderConnectionController readerConnectionController;
    private OrigoApiConfiguration apiConfiguration;
    private String applicationId;

    private OrigoMobileKeysApi() {
    }

    public static synchronized OrigoMobileKeysApi getInstance() {
        if (instance == null) {
            instance = new OrigoMobileKeysApi();
        }
        return instance;
    }

    public void initialize(Application application, OrigoApiConfiguration apiConfiguration,
                           OrigoScanConfiguration scanConfiguration, String applicationId) {
        this.apiConfiguration = apiConfiguration;
        this.applicationId = applicationId;
        this.mobileKeys = new OrigoMobileKeys(application);
        this.readerConnectionController = new OrigoReaderConnectionController(application, scanConfiguration, mobileKeys);
    }

    public boolean isInitialized() {
        return mobileKeys != null;
    }

    public OrigoMobileKeys getMobileKeys() {
        if (mobileKeys == null) {
            throw new IllegalStateException("OrigoMobileKeysApi is not initialized");
        }
        return mobileKeys;
    }

    public OrigoReaderConnectionController getOrigiReaderConnectionController() {
        if (readerConnectionController == null) {
            throw new IllegalStateException("OrigoMobileKeysApi is not initialized");
        }
        return readerConnectionController;
    }

    public OrigoApiConfiguration getApiConfiguration() {
        return apiConfiguration;
    }

    public String getApplicationId() {
        return applicationId;
    }
}
