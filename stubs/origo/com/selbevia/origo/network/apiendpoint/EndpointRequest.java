// Stand-in for the HID Origo mobile-keys SDK (com.selbevia.origo, a vendor AAR no registry serves): only the members the app and the present SDK files call.
package com.selbevia.origo.network.apiendpoint;

public final class EndpointRequest {
    private final String path;

    public EndpointRequest(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
