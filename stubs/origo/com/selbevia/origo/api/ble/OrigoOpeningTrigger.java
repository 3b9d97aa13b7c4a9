// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.ble;

public interface OrigoOpeningTrigger {
    OrigoOpeningType getOpeningType();
}
