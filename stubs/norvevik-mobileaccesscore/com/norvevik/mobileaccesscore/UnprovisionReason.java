// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

public enum UnprovisionReason {
    USER_INITIATED_LOGOUT(1, "The user logged out"),
    CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE(2, "The credential was set up on another device"),
    FATAL_ERROR(3, "A fatal error occurred");

    private final int code;
    private final String description;

    UnprovisionReason(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int code() { return code; }

    public String description() { return description; }

    public static String getDescription(int code) {
        for (UnprovisionReason r : values()) {
            if (r.code == code) return r.description;
        }
        return "Unknown reason";
    }
}
