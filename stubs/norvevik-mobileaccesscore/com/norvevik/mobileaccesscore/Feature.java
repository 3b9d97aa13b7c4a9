// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** Optional parts of the SDK. Allegion locks go through TitaniumAllegionService, whose locks are plain stand-ins. */
public enum Feature {
    ALLEGION(true),
    OP_CAMERA(true);

    private final boolean enabled;

    Feature(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() { return enabled; }
}
