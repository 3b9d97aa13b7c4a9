// Shared state of the hidden-string helpers in com/selbevia/origo (declarations only; no decoder, no strings).
package com.a.d;

public final class supportsTwistAndGo {
    public static final Object recommendedRssiSensitivity = new Object();
    public static int bleVerified;
    public static int nfcVerified;

    private supportsTwistAndGo() {
    }
}
