// Stands in for the Mellarel mobile access SDK (not served by any registry): a FIDO authentication
// was refused, cancelled or could not take place on this device.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

class FidoAuthenticationException extends Exception {
    FidoAuthenticationException(@NonNull String message) {
        super(message);
    }
}
