// Stands in for the Mellarel mobile access SDK (not served by any registry): only the members the app calls.
// No reader or Command Centre cloud is reachable here: registration completes at once with a
// credential named after the invitation, and scanning only records its state.
package com.mellarel.security.mobileaccess;

import android.app.Application;
import android.net.Uri;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

public final class MobileAccessProvider {
    private static MobileAccess instance;

    private MobileAccessProvider() {}

    public static synchronized MobileAccess configure(Application application, Object databaseFactory,
            String unlockNotificationChannelId, String foregroundNotificationChannelId) {
        if (instance == null) instance = new LocalMobileAccess();
        return instance;
    }

    private static final class LocalMobileAccess implements MobileAccess {
        private final List<MobileCredential> credentials = new ArrayList<>();
        private BluetoothScanMode scanMode = BluetoothScanMode.BACKGROUND_LOW_POWER;
        boolean automaticAccess, scanning, nfcPreferred;
        BluetoothConnectionSensitivity sensitivity = BluetoothConnectionSensitivity.NORMAL;

        @Override public synchronized List<MobileCredential> getMobileCredentials() { return new ArrayList<>(credentials); }

        @Override public Uri resolveInvitationUri(String cloudHost, String invitation) {
            return Uri.parse(invitation.contains("://") ? invitation : "https://" + cloudHost + "/invitation/" + invitation);
        }

        @Override public void registerCredential(Uri invitationUri, RegistrationListener listener) {
            String code = invitationUri.getLastPathSegment();
            if (code == null || code.trim().isEmpty()) {
                listener.onRegistrationCompleted(null, new RegistrationError.InvitationNotFound());
                return;
            }
            MobileCredential credential = new MobileCredential(UUID.randomUUID().toString(), code, new Date());
            synchronized (this) { credentials.add(credential); }
            listener.onRegistrationCompleted(credential, null);
        }

        @Override public void setAutomaticAccessEnabled(boolean enabled) { automaticAccess = enabled; }

        @Override public void setScanning(boolean scanning) { this.scanning = scanning; }

        @Override public void setIsNfcPreferred(boolean nfcPreferred) { this.nfcPreferred = nfcPreferred; }

        @Override public BluetoothScanMode getBluetoothBackgroundScanMode() { return scanMode; }

        @Override public void setBluetoothBackgroundScanMode(BluetoothScanMode mode) { scanMode = mode; }

        @Override public void setBluetoothConnectionSensitivity(BluetoothConnectionSensitivity sensitivity) { this.sensitivity = sensitivity; }
    }
}
