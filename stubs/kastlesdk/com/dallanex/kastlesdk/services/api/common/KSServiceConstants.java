// Stand-in for the Dallanex access SDK (com.dallanex.kastlesdk, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.dallanex.kastlesdk.services.api.common;

public final class KSServiceConstants {
    private KSServiceConstants() {
    }

    public enum MethodType {
        GET,
        POST,
        PUT,
        DELETE
    }
}
