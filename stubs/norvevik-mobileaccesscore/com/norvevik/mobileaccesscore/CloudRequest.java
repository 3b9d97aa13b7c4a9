// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** The SDK's error codes: code (numeric text), message, and whether it is reported to the app. */
public enum CloudRequest {
    BLE_SCAN_ERROR("1001", "Bluetooth scan failed", true),
    HARDWARE_SERVICE_NFC_ERROR("1101", "Cannot read the NFC status", true),
    USER_SWITCH_USER_NOT_FOUND_ERROR("1201", "User not found", true),
    CLEAR_USER_DATA_ERROR("1202", "Could not clear the user's data", true),
    SAVING_USER_DATA_JSON_EXCEPTION_ERROR("1203", "Could not read the user's data", true),
    SAVING_USER_DATA_COMBINED_ERROR("1204", "Could not save the user's data", true),
    TOKEN_PARSING_ERROR("1301", "The setup token cannot be read", true),
    TOKEN_VALIDATION_HELIUM_API_ERROR("1302", "The setup token was refused", true),
    TOKEN_VALIDATION_NETWORK_CALL_ERROR("1303", "The setup token could not be checked: network error", true),
    TOKEN_VALIDATION_JSON_EXCEPTION_ERROR("1304", "The setup token check returned an unreadable reply", true),
    TOKEN_VALIDATION_TOKEN_INVALID_ERROR("1305", "The setup token is not valid", true),
    TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR("1306", "The setup token is not valid and its reply is unreadable", true),
    GENERATE_CERTIFICATE_ERROR("1307", "The device certificate could not be created", true),
    SETUP_MOBILE_TOKENS_HELIUM_API_ERROR("1308", "Setting up the mobile credential was refused", true),
    SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR("1309", "Setting up the mobile credential returned an unreadable reply", true),
    SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR("1310", "The mobile credential could not be set up: network error", true),
    SYNC_MOBILE_HELIUM_API_RE_PROVISION_ERROR("1401", "This credential is now set up on another device", true),
    SYNC_MOBILE_HELIUM_API_ERROR("1402", "%s could not sync your credential", true),
    SYNC_MOBILE_NETWORK_CALL_ERROR("1403", "%s could not sync your credential: network error", true),
    SYNC_MOBILE_JSON_EXCEPTION_ERROR("1404", "The credential sync returned an unreadable reply", true),
    SYNC_MOBILE_COMBINED_ERROR("1405", "The credential could not be synced", true),
    SYNC_MOBILE_PACKAGE_NAME_NOT_FOUND_ERROR("1406", "The app's package could not be read", false),
    SEND_FEEDBACK_HELIUM_API_ERROR("1501", "Feedback was refused", true),
    SEND_FEEDBACK_COMBINED_ERROR("1502", "Feedback could not be sent", true),
    SEND_FEEDBACK_NETWORK_CALL_ERROR("1503", "Feedback could not be sent: network error", true);

    private final String code;
    private final String message;
    private final boolean isPublic;

    CloudRequest(String code, String message, boolean isPublic) {
        this.code = code;
        this.message = message;
        this.isPublic = isPublic;
    }

    public String code() { return code; }

    public String message() { return message; }

    public boolean isPublic() { return isPublic; }
}
