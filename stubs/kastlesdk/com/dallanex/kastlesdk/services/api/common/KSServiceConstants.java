// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.common;

public final class KSServiceConstants {
    /** The Dallanex cloud as the SDK addresses it. */
    public static final String CLOUD_URL = "https://sdk.vendor.example/";
    /** The setting (a system property) that points the cloud address at another server. */
    public static final String CLOUD_URL_SETTING = "kastlesdk.base.url";

    private KSServiceConstants() {
    }

    /** The url with the cloud address replaced by the setting's, when it is set. */
    public static String resolveUrl(String url) {
        String base = System.getProperty(CLOUD_URL_SETTING);
        return base != null && url != null && url.startsWith(CLOUD_URL) ? base + url.substring(CLOUD_URL.length()) : url;
    }

    public enum MethodType {
        GET,
        POST,
        PUT,
        DELETE
    }
}
