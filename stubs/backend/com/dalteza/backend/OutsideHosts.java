// Stands in for the network route to the outside services whose https hosts are named outside the app's
// code: the card payment provider's API host (named by the served Stripe SDK) and the sign-in provider's
// host (named in the seed). Each host is a setting, the system property "stand-in.host.<host>", that every
// backend start points at its stand-in on this machine; the JDK's https handler keeps every other host. A host whose
// caller opens it as an https connection (the Openpath cloud, see OpenpathHelium) gets its stand-in's connection in
// that shape (HttpsShape).
package com.dalteza.backend;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class OutsideHosts {
    private OutsideHosts() { }

    private static final Set<String> HTTPS_SHAPED = ConcurrentHashMap.newKeySet();

    /** As route, for a host whose caller casts its connection to an https one. */
    static void routeAsHttps(String host, String standIn) {
        HTTPS_SHAPED.add(host);
        route(host, standIn);
    }

    /** Points https://{host}/path at {standIn}/path. The JVM takes one handler factory, so it is installed once. */
    static synchronized void route(String host, String standIn) {
        System.setProperty("stand-in.host." + host, standIn);
        if (Boolean.getBoolean("stand-in.hosts.routed")) return;
        try {
            URL jdk = new URL("https://" + host + "/");
            URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
                @Override
                protected URLConnection openConnection(URL u) throws IOException {
                    URLConnection c = target(u).openConnection();
                    return HTTPS_SHAPED.contains(u.getHost()) && c instanceof java.net.HttpURLConnection && !(c instanceof javax.net.ssl.HttpsURLConnection)
                            ? new HttpsShape(u, (java.net.HttpURLConnection) c) : c;
                }

                @Override
                protected URLConnection openConnection(URL u, Proxy proxy) throws IOException {
                    return target(u).openConnection(proxy);
                }

                private URL target(URL u) throws MalformedURLException {
                    String standIn = System.getProperty("stand-in.host." + u.getHost());
                    // A URL made in the context of one made before the factory keeps the JDK's https handler.
                    return standIn != null ? new URL(standIn + u.getFile()) : new URL(jdk, u.toExternalForm());
                }
            });
            System.setProperty("stand-in.hosts.routed", "true");
        } catch (MalformedURLException | Error e) {
            throw new IllegalStateException("the outside hosts could not be pointed at their stand-ins", e);
        }
    }
}
