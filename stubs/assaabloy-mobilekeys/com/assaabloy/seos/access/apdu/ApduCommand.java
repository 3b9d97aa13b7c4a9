// Stand-in for the com.assaabloy Mobile Keys / SEOS SDK (a vendor AAR no registry serves): only the members app/ble/gatt calls.
// ISO 7816-4 command APDU: CLA INS P1 P2 [Lc data] [Le].
package com.assaabloy.seos.access.apdu;

import java.util.Arrays;

public class ApduCommand {
    private final byte[] bytes;
    private final byte[] data;

    ApduCommand(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            throw new IllegalArgumentException("APDU shorter than 4 bytes");
        }
        this.bytes = bytes.clone();
        if (bytes.length > 5) {
            int lc = bytes[4] & 0xff;
            if (5 + lc > bytes.length) {
                throw new IllegalArgumentException("APDU Lc larger than data");
            }
            this.data = Arrays.copyOfRange(bytes, 5, 5 + lc);
        } else {
            this.data = new byte[0];
        }
    }

    public static ApduCommand parse(byte[] bytes) {
        return new ApduCommand(bytes);
    }

    public boolean isSelectAid() {
        return bytes[1] == (byte) 0xA4 && bytes[2] == (byte) 0x04;
    }

    public byte[] getData() {
        return data.clone();
    }

    public byte[] toBytes() {
        return bytes.clone();
    }
}
