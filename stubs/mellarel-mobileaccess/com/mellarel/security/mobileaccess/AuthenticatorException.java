// Stands in for the Mellarel mobile access SDK (not served by any registry): a FIDO authenticator
// could not be set up, register, authenticate or deregister; cause is the underlying failure, if any.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

class AuthenticatorException extends Exception {
    AuthenticatorException(@NonNull String message, @Nullable Throwable cause) {
        super(message, cause);
    }
}
