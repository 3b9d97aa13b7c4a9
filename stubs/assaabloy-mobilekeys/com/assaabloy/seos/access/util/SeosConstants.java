// Stand-in for the com.assaabloy Mobile Keys / SEOS SDK (a vendor AAR no registry serves): only the members app/ble/gatt calls.
// The applet AID here is the stand-in's own test value, not the vendor's.
package com.assaabloy.seos.access.util;

public final class SeosConstants {
    private static final byte[] APPLET_AID = {(byte) 0xF0, 0x00, 0x00, 0x00, 0x00, 0x01};

    private SeosConstants() {
    }

    public static byte[] getSeosAppletAid() {
        return APPLET_AID.clone();
    }
}
