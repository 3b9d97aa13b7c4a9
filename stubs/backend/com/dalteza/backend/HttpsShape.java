// Stands in for the https connection to an outside host that OutsideHosts points at a stand-in on this machine, for a
// caller that casts the connection to HttpsURLConnection: the stand-in's plain http connection in that shape.
package com.dalteza.backend;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.cert.Certificate;
import java.util.List;
import java.util.Map;
import javax.net.ssl.HttpsURLConnection;

/**
 * Socket factories and host verifiers set on this object are never passed to the wrapped plain
 * http connection, so no TLS takes place.
 */
final class HttpsShape extends HttpsURLConnection {
    private final HttpURLConnection c;

    HttpsShape(URL url, HttpURLConnection c) {
        super(url);
        this.c = c;
    }

    /**
     * A fixed name, where a real https connection reports the cipher suite its handshake agreed
     * on.
     */
    @Override public String getCipherSuite() { return "TLS_STAND_IN"; }
    @Override public Certificate[] getLocalCertificates() { return null; }
    /**
     * An empty chain, where a real https connection reports the server's certificates.
     */
    @Override public Certificate[] getServerCertificates() { return new Certificate[0]; }
    @Override public void connect() throws IOException { c.connect(); connected = true; }
    @Override public void disconnect() { c.disconnect(); }
    @Override public boolean usingProxy() { return c.usingProxy(); }
    @Override public void setRequestMethod(String method) throws java.net.ProtocolException { c.setRequestMethod(method); }
    @Override public String getRequestMethod() { return c.getRequestMethod(); }
    @Override public void setRequestProperty(String key, String value) { c.setRequestProperty(key, value); }
    @Override public void addRequestProperty(String key, String value) { c.addRequestProperty(key, value); }
    @Override public String getRequestProperty(String key) { return c.getRequestProperty(key); }
    @Override public void setConnectTimeout(int timeout) { c.setConnectTimeout(timeout); }
    @Override public void setReadTimeout(int timeout) { c.setReadTimeout(timeout); }
    @Override public void setDoOutput(boolean doOutput) { c.setDoOutput(doOutput); }
    @Override public boolean getDoOutput() { return c.getDoOutput(); }
    @Override public void setUseCaches(boolean useCaches) { c.setUseCaches(useCaches); }
    @Override public void setInstanceFollowRedirects(boolean follow) { c.setInstanceFollowRedirects(follow); }
    @Override public OutputStream getOutputStream() throws IOException { return c.getOutputStream(); }
    @Override public InputStream getInputStream() throws IOException { return c.getInputStream(); }
    @Override public InputStream getErrorStream() { return c.getErrorStream(); }
    @Override public int getResponseCode() throws IOException { return c.getResponseCode(); }
    @Override public String getResponseMessage() throws IOException { return c.getResponseMessage(); }
    @Override public String getHeaderField(String name) { return c.getHeaderField(name); }
    @Override public String getHeaderField(int n) { return c.getHeaderField(n); }
    @Override public String getHeaderFieldKey(int n) { return c.getHeaderFieldKey(n); }
    @Override public Map<String, List<String>> getHeaderFields() { return c.getHeaderFields(); }
    @Override public String getContentType() { return c.getContentType(); }
}
