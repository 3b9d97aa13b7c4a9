// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

public class OpenpathSdkVersion {
    public String version;

    public OpenpathSdkVersion(String version) {
        this.version = version;
    }
}
