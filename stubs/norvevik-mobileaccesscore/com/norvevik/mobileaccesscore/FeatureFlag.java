// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** Feature switches read by the unlock path; they follow {@link Feature}. */
public enum FeatureFlag {
    ALLEGION(Feature.ALLEGION);

    private final Feature feature;

    FeatureFlag(Feature feature) {
        this.feature = feature;
    }

    public boolean isEnabled() { return feature.isEnabled(); }
}
