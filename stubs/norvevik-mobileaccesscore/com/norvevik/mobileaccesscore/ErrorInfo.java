// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** The unlock error texts under the names the Allegion search path uses; see {@link ErrorMessages}. */
public class ErrorInfo {
    public static String message(int code) { return ErrorMessages.getTitle(code); }

    public static String description(int code, String userOpal, Boolean stale) { return ErrorMessages.getMessage(code); }

    public static String userMessage(int code, String userOpal, Boolean stale) { return ErrorMessages.getSolution(code, userOpal, stale != null && stale); }

    public static String details(int code, String userOpal, Boolean stale) { return ErrorMessages.getDetails(code, userOpal, stale); }
}
