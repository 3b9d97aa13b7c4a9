// Shared state of the hidden-string helpers in com/selbevia/origo (declarations only; no decoder, no strings).
package com.a.d;

public final class OrigoKeysApiFacade {
    public static final Object recommendedRssiSensitivity = new Object();
    public static int nfcVerified;
    public static char verifiedBleOpeningTypes;
    public static char bleVerified;
    public static int OrigoDeviceEligibilityCallback;

    private OrigoKeysApiFacade() {
    }
}
