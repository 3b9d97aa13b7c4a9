// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

public class OpenpathNfcStatus {
    public boolean hasNfc;
    public boolean hasHce;
    public boolean isEnabled;
    public OpenpathError error;

    public OpenpathNfcStatus(boolean hasNfc, boolean hasHce, boolean isEnabled) {
        this.hasNfc = hasNfc;
        this.hasHce = hasHce;
        this.isEnabled = isEnabled;
    }

    public OpenpathNfcStatus(OpenpathError error) {
        this.error = error;
    }
}
