// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

public class OpenpathUnprovisionResponse extends OpenpathResponse {
    public String userOpal;
    public int reason;
    public String description;

    public OpenpathUnprovisionResponse(String userOpal, int reason, String description) {
        this.userOpal = userOpal;
        this.reason = reason;
        this.description = description;
    }
}
