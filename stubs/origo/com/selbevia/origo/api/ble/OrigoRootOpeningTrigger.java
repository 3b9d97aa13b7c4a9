// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.api.ble;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The set of opening triggers a scan configuration was built with. */
public final class OrigoRootOpeningTrigger {
    private final List<OrigoOpeningTrigger> openingTriggers;

    OrigoRootOpeningTrigger(OrigoOpeningTrigger[] triggers) {
        openingTriggers = Collections.unmodifiableList(Arrays.asList(triggers.clone()));
    }

    public List<OrigoOpeningTrigger> getOpeningTriggers() {
        return openingTriggers;
    }
}
