// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk;

import com.dallanex.kastlesdk.logging.KSLogger;

/** Push pass-through: keeps the FCM token and the last message for the SDK. */
public final class KSPushNotificationInteractor {
    private final DallanexManager manager;

    KSPushNotificationInteractor(DallanexManager manager) {
        this.manager = manager;
    }

    public void processToken(String token) {
        manager.store().edit().putString(DallanexManager.KEY_PUSH_TOKEN, token).apply();
        KSLogger.i(this, "KSPush", "token updated");
    }

    public void processReceivedMessage(String message) {
        manager.store().edit().putString(DallanexManager.KEY_LAST_PUSH, message).apply();
        KSLogger.i(this, "KSPush", "message received");
    }
}
