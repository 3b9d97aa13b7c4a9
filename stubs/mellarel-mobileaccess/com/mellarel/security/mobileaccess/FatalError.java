// Stands in for the Mellarel mobile access SDK (not served by any registry): thrown where the SDK's
// own invariants break (misuse of an internal type), never for bad input from outside.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

public class FatalError extends Error {
    public FatalError(@NonNull String message) {
        super(message);
    }
}
