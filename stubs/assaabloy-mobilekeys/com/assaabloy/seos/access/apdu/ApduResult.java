// Stand-in for the com.assaabloy Mobile Keys / SEOS SDK (a vendor AAR no registry serves): only the members app/ble/gatt calls.
package com.assaabloy.seos.access.apdu;

import com.assaabloy.mobilekeys.common.tools.HexUtils;

public class ApduResult {
    private final byte[] data;
    private final StatusWord status;

    public ApduResult(byte[] data, StatusWord status) {
        this.data = data == null ? new byte[0] : data.clone();
        this.status = status;
    }

    public StatusWord status() {
        return status;
    }

    public byte[] toBytes() {
        byte[] sw = status.toBytes();
        byte[] out = new byte[data.length + sw.length];
        System.arraycopy(data, 0, out, 0, data.length);
        System.arraycopy(sw, 0, out, data.length, sw.length);
        return out;
    }

    public String toHexString() {
        return HexUtils.toHex(toBytes());
    }
}
