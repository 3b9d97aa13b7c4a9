// Stands in for the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members the app calls.
package com.norvevik.mobileaccesscore;

/** An SDK error: its code and message, and the exception behind it when there was one (null otherwise). */
public class OpenpathError {
    public final String code;
    public final String message;
    public final Exception exception;

    public OpenpathError(String code, String message, Exception exception) {
        this.code = code;
        this.message = message;
        this.exception = exception;
    }

    public OpenpathError(String message) {
        this(null, message, null);
    }

    @Override
    public String toString() { return "OpenpathError(" + message + ")"; }
}
