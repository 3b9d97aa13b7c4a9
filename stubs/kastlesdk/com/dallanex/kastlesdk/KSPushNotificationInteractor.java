// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk;

import com.dallanex.kastlesdk.logging.KSLogger;

/**
 * Push handling: keeps the FCM token (sent with the next registration) and the last message; a message to a
 * registered user makes the SDK fetch the user's readers again, as access may have changed.
 */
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
        if (manager.fetchServiceManagerInteractor().isRegistered()) {
            manager.fetchServiceManagerInteractor().refreshReaderData(response -> { });
        }
    }
}
