// Stand-in for the com.assaabloy Mobile Keys / SEOS SDK (a vendor AAR no registry serves): only the members app/ble/gatt calls.
package com.assaabloy.seos.access.apdu;

public enum StatusWord {
    NO_ERROR(0x9000), WRONG_LENGTH(0x6700), FILE_NOT_FOUND(0x6A82), UNKNOWN(0x6F00);

    private final int value;

    StatusWord(int value) {
        this.value = value;
    }

    public byte[] toBytes() {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static StatusWord fromBytes(int sw1, int sw2) {
        int v = ((sw1 & 0xff) << 8) | (sw2 & 0xff);
        for (StatusWord s : values()) {
            if (s.value == v) {
                return s;
            }
        }
        return UNKNOWN;
    }
}
