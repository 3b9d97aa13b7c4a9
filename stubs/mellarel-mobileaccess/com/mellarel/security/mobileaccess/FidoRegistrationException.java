// Stands in for the Mellarel mobile access SDK (not served by any registry): a FIDO registration
// was refused or could not take place on this device.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

class FidoRegistrationException extends Exception {
    FidoRegistrationException(@NonNull String message) {
        super(message);
    }
}
