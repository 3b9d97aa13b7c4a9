// Stands in for the Mellarel mobile access SDK (not served by any registry): only the members the app calls.
package com.mellarel.security.mobileaccess;

import android.net.Uri;
import java.util.List;

public interface MobileAccess {
    List<MobileCredential> getMobileCredentials();

    Uri resolveInvitationUri(String cloudHost, String invitation);

    void registerCredential(Uri invitationUri, RegistrationListener listener);

    void setAutomaticAccessEnabled(boolean enabled);

    void setScanning(boolean scanning);

    void setIsNfcPreferred(boolean nfcPreferred);

    BluetoothScanMode getBluetoothBackgroundScanMode();

    void setBluetoothBackgroundScanMode(BluetoothScanMode mode);

    void setBluetoothConnectionSensitivity(BluetoothConnectionSensitivity sensitivity);
}
