// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.ble;

import android.content.Context;

public class OrigoTapOpeningTrigger implements OrigoOpeningTrigger {
    public OrigoTapOpeningTrigger(Context context) {
    }

    @Override
    public OrigoOpeningType getOpeningType() {
        return OrigoOpeningType.PROXIMITY;
    }
}
