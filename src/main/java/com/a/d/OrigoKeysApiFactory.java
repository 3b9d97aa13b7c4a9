// Shared state of the hidden-string helpers in com/selbevia/origo (declarations only; no decoder, no strings).
package com.a.d;

public final class OrigoKeysApiFactory {
    public static final Object nfcVerified = new Object();
    public static int OrigoDeviceEligibilityCallback;

    private OrigoKeysApiFactory() {
    }
}
