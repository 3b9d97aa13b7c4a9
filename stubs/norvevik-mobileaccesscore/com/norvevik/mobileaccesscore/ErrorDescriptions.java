// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** The unlock error texts under the names the Allegion unlock path uses; see {@link ErrorMessages}. */
public class ErrorDescriptions {
    public static String getErrorName(int code) { return ErrorMessages.getTitle(code); }

    public static String getErrorMessage(int code, String userOpal, Boolean stale) { return ErrorMessages.getMessage(code); }

    public static String getErrorDetail(int code, String userOpal, Boolean stale) { return ErrorMessages.getDetails(code, userOpal, stale); }

    public static String getErrorHint(int code, String userOpal, Boolean stale) { return ErrorMessages.getSolution(code, userOpal, stale != null && stale); }
}
