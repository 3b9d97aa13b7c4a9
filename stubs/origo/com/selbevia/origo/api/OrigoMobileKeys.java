// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// The endpoint and its keys are kept on the phone in the SDK's secured data storage (OrigoSecuredDataStorage, its
// preferences "origo_secured_data": "endpoint", and "key.<card number>" -> {"label", "begin"}); each key's secret is an
// AES key in the phone's keystore under "origo.key.<card number>" (loaded by app/ble/gatt's KeyStoreLoader), and the
// first key (by begin date, then card number) whose secret is there is the credential the phone's SEOS applet presents
// to readers. applicationStartup
// migrates the keys an earlier SDK version stored (preferences "origo_keys_v1": "<card number>" -> "<label>|<begin
// millis>") through app/ble/gatt's MigrationManager: a key whose secret is gone from the keystore fails it, which
// fails the start-up and drops the earlier keys, so the phone registers again. endpointSetup asks the Origo cloud
// whether the phone is eligible (OrigoDataProvider, answered in process by OrigoCloud), then issues one key for the
// invitation, its card number the invitation code. Callbacks arrive on the main looper, as the SDK's do.
package com.selbevia.origo.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import app.ble.gatt.KeyStoreLoader;
import app.ble.gatt.LoggingGattEventListener;
import app.ble.gatt.MigrationCallbackOutcome;
import app.ble.gatt.MigrationItem;
import app.ble.gatt.MigrationManager;
import app.ble.gatt.MigrationOutcome;

import com.assaabloy.mobilekeys.api.MigrationException;
import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.selbevia.origo.api.logger.OrigoLog;
import com.selbevia.origo.api.sds.OrigoSecuredDataStorage;
import com.selbevia.origo.network.OrigoCloud;
import com.selbevia.origo.network.model.ErrorResponse;
import com.selbevia.origo.network.provider.OrigoDataProvider;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.crypto.KeyGenerator;

public final class OrigoMobileKeys {
    private static final String STORAGE = "origo_secured_data";
    private static final String EARLIER_STORAGE = "origo_keys_v1";
    private static final String SECRET = "origo.key.";
    private static final String ENDPOINT = "endpoint";
    private static final String KEY = "key.";

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final OrigoSecuredDataStorage storage;
    private final MobileKeys seos = new MobileKeys();
    private List<OrigoMobileKey> keys;
    private boolean started;

    OrigoMobileKeys(Context context) {
        this.context = context.getApplicationContext();
        storage = new OrigoSecuredDataStorage(this.context.getSharedPreferences(STORAGE, Context.MODE_PRIVATE));
    }

    /** The phone's SEOS applet, on the credential of the key it carries. */
    MobileKeys seos() {
        return seos;
    }

    public void applicationStartup(OrigoMobileKeysCallback callback) {
        handler.post(() -> migrateEarlierKeys(callback));
    }

    public void endpointSetup(OrigoMobileKeysCallback callback, String invitationCode) {
        handler.post(() -> {
            if (!started) {
                callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(
                        OrigoMobileKeysApiErrorCode.SDK_NOT_INITIALIZED, "applicationStartup has not completed"));
            } else if (invitationCode == null || invitationCode.trim().isEmpty()) {
                callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(
                        OrigoMobileKeysApiErrorCode.INVALID_INVITATION_CODE, "empty invitation code"));
            } else {
                OrigoDataProvider.sendRequest(OrigoCloud.ELIGIBILITY + "?os=" + Build.VERSION.SDK_INT
                        + "&manufacturer=" + Uri.encode(Build.MANUFACTURER) + "&model=" + Uri.encode(Build.MODEL),
                        (errorCode, response, message) -> handler.post(() -> {
                            if (errorCode != OrigoMobileKeysApiErrorCode.SUCCESS) {
                                String refusal = response instanceof ErrorResponse ? ((ErrorResponse) response).getMessage() : null;
                                callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(errorCode, refusal != null ? refusal : message));
                                return;
                            }
                            try {
                                issueKey(invitationCode.trim());
                            } catch (Exception e) {
                                callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(
                                        OrigoMobileKeysApiErrorCode.INTERNAL_ERROR, e.getMessage()));
                                return;
                            }
                            OrigoLog.write(context, "endpoint set up, key " + invitationCode.trim());
                            callback.handleMobileKeysTransactionCompleted();
                        }));
            }
        });
    }

    public void endpointUpdate(OrigoMobileKeysProgressCallback callback) {
        handler.post(() -> {
            if (!endpointSetUp()) {
                callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(
                        OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, "endpoint is not set up"));
                return;
            }
            callback.handleMobileKeysTransactionProgress(new OrigoProgressEvent(100));
            callback.handleMobileKeysTransactionCompleted();
        });
    }

    public boolean isEndpointSetupComplete() throws OrigoMobileKeysException {
        return endpointSetUp();
    }

    private boolean endpointSetUp() {
        return storage.getString(ENDPOINT) != null;
    }

    public List<OrigoMobileKey> listMobileKeys() throws OrigoMobileKeysException {
        if (!endpointSetUp()) {
            throw new OrigoMobileKeysException(OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, "endpoint is not set up");
        }
        return keys();
    }

    public void unregisterEndpoint() {
        storage.replaceAll(Collections.<String, String>emptyMap());
        keys();
    }

    /** The stored keys, read again once the storage has changed; the applet presents the first whose secret is in the keystore. */
    private synchronized List<OrigoMobileKey> keys() {
        if (keys != null && storage.takeChangedKeys().isEmpty()) {
            return keys;
        }
        List<OrigoMobileKey> stored = new ArrayList<>();
        for (Map.Entry<String, String> entry : storage.getAll().entrySet()) {
            if (!entry.getKey().startsWith(KEY)) continue;
            try {
                JSONObject key = new JSONObject(entry.getValue());
                stored.add(new OrigoMobileKey(key.getString("label"), entry.getKey().substring(KEY.length()), new Date(key.getLong("begin"))));
            } catch (JSONException e) {
                // not a key this SDK wrote
            }
        }
        Collections.sort(stored, (a, b) -> a.getBeginDate().equals(b.getBeginDate())
                ? a.getCardNumber().compareTo(b.getCardNumber()) : a.getBeginDate().compareTo(b.getBeginDate()));
        byte[] credential = null;
        try {
            KeyStore keyStore = KeyStoreLoader.INSTANCE.invoke();
            for (OrigoMobileKey key : stored) {
                if (keyStore.containsAlias(SECRET + key.getCardNumber())) {
                    credential = key.getCardNumber().getBytes(StandardCharsets.UTF_8);
                    break;
                }
            }
        } catch (Exception e) {
            // without the keystore the applet has no credential
        }
        seos.setCredential(credential);
        keys = Collections.unmodifiableList(stored);
        return keys;
    }

    /** The invitation's key replaces the endpoint's keys; the replaced keys' secrets leave the keystore. */
    private void issueKey(String cardNumber) throws Exception {
        KeyStore keyStore = KeyStoreLoader.INSTANCE.invoke();
        for (OrigoMobileKey key : keys()) {
            keyStore.deleteEntry(SECRET + key.getCardNumber());
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
        generator.init(new KeyGenParameterSpec.Builder(SECRET + cardNumber,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).build());
        generator.generateKey();
        Map<String, String> values = new LinkedHashMap<>();
        values.put(ENDPOINT, "set up");
        values.put(KEY + cardNumber, key("Mobile key", System.currentTimeMillis()));
        storage.replaceAll(values);
        keys();
    }

    private static String key(String label, long begin) throws JSONException {
        return new JSONObject().put("label", label).put("begin", begin).toString();
    }

    private void migrateEarlierKeys(OrigoMobileKeysCallback callback) {
        SharedPreferences earlier = context.getSharedPreferences(EARLIER_STORAGE, Context.MODE_PRIVATE);
        List<MigrationItem> items = new ArrayList<>();
        Map<String, String> values = new LinkedHashMap<>(storage.getAll());
        try {
            KeyStore keyStore = earlier.getAll().isEmpty() ? null : KeyStoreLoader.INSTANCE.invoke();
            for (Map.Entry<String, ?> entry : earlier.getAll().entrySet()) {
                String cardNumber = entry.getKey();
                String[] stored = String.valueOf(entry.getValue()).split("\\|", 2);
                boolean ready = stored.length == 2 && stored[1].matches("\\d+") && keyStore.containsAlias(SECRET + cardNumber);
                items.add(new MigrationItem(cardNumber, ready ? MigrationItem.State.READY : MigrationItem.State.FAILED));
                if (ready) {
                    values.put(KEY + cardNumber, key(stored[0], Long.parseLong(stored[1])));
                }
            }
        } catch (Exception e) {
            earlier.edit().clear().commit();
            callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(OrigoMobileKeysApiErrorCode.INTERNAL_ERROR, e.getMessage()));
            return;
        }
        MigrationOutcome outcome;
        try {
            outcome = new MigrationManager(items, new LoggingGattEventListener(), new MobileKeysCallback() {
                @Override
                public void handleMobileKeysTransactionCompleted() {
                    started = true;
                    callback.handleMobileKeysTransactionCompleted();
                }

                @Override
                public void handleMobileKeysTransactionFailed(MobileKeysException e) {
                    callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(OrigoMobileKeysApiErrorCode.INTERNAL_ERROR, e.getMessage()));
                }
            }).migrate();
        } catch (MigrationException e) {
            earlier.edit().clear().commit();
            OrigoLog.write(context, "stored keys not migrated: " + e.getMessage());
            callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(OrigoMobileKeysApiErrorCode.INTERNAL_ERROR, e.getMessage()));
            return;
        }
        if (!items.isEmpty()) {
            values.put(ENDPOINT, "set up");
            storage.replaceAll(values);
            earlier.edit().clear().commit();
            OrigoLog.write(context, items.size() + " stored keys migrated");
        }
        keys();
        ((MigrationCallbackOutcome) outcome).getCallback().handleMobileKeysTransactionCompleted();
    }
}
