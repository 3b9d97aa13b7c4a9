// Shared state of the hidden-string helpers in com/selbevia/origo (declarations only; no decoder, no strings).
package com.a.d;

public final class OrigoDeviceEligibilityCallback {
    public static final Object verifiedBleOpeningTypes = new Object();
    public static int nfcVerified;

    private OrigoDeviceEligibilityCallback() {
    }
}
