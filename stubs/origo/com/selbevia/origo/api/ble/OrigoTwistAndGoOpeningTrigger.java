// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.ble;

import android.content.Context;

public class OrigoTwistAndGoOpeningTrigger implements OrigoOpeningTrigger {
    private boolean enabled = true;

    public OrigoTwistAndGoOpeningTrigger(Context context) {
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public OrigoOpeningType getOpeningType() {
        return OrigoOpeningType.MOTION;
    }
}
