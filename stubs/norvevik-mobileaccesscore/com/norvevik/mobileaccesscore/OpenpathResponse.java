// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

/** Base of the SDK's replies: an error, or none on success. */
public class OpenpathResponse {
    public OpenpathError error;

    public OpenpathResponse() {
    }

    public OpenpathResponse(OpenpathError error) {
        this.error = error;
    }

    public boolean hasError() { return error != null; }
}
