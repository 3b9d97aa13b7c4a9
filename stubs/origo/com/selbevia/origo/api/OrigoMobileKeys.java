// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
// The Origo cloud is a server: this stand-in keeps the endpoint and its keys in memory. Setup accepts any
// non-empty invitation code and issues one key; callbacks arrive on the main looper, as the SDK's do.
package com.selbevia.origo.api;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class OrigoMobileKeys {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OrigoMobileKey> keys = new ArrayList<>();
    private boolean started;
    private boolean endpointSetupComplete;

    OrigoMobileKeys() {
    }

    public void applicationStartup(OrigoMobileKeysCallback callback) {
        handler.post(() -> {
            started = true;
            callback.handleMobileKeysTransactionCompleted();
        });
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
                endpointSetupComplete = true;
                keys.clear();
                keys.add(new OrigoMobileKey("Mobile key", invitationCode.trim(), new Date()));
                callback.handleMobileKeysTransactionCompleted();
            }
        });
    }

    public void endpointUpdate(OrigoMobileKeysProgressCallback callback) {
        handler.post(() -> {
            if (!endpointSetupComplete) {
                callback.handleMobileKeysTransactionFailed(new OrigoMobileKeysException(
                        OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, "endpoint is not set up"));
                return;
            }
            callback.handleMobileKeysTransactionProgress(new OrigoProgressEvent(100));
            callback.handleMobileKeysTransactionCompleted();
        });
    }

    public boolean isEndpointSetupComplete() throws OrigoMobileKeysException {
        return endpointSetupComplete;
    }

    public List<OrigoMobileKey> listMobileKeys() throws OrigoMobileKeysException {
        if (!endpointSetupComplete) {
            throw new OrigoMobileKeysException(OrigoMobileKeysApiErrorCode.ENDPOINT_NOT_SETUP, "endpoint is not set up");
        }
        return Collections.unmodifiableList(new ArrayList<>(keys));
    }

    public void unregisterEndpoint() {
        endpointSetupComplete = false;
        keys.clear();
    }
}
