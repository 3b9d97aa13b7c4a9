// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** Optional parts of the SDK. Allegion locks need the Allegion SDK, which this build does not carry. */
public enum Feature {
    ALLEGION(false),
    OP_CAMERA(true);

    private final boolean enabled;

    Feature(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() { return enabled; }
}
