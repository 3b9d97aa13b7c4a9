// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amazonaws.internal.StaticCredentialsProvider;
import java.util.HashSet;

/**
 * The cloud message link. The SDK talks to AWS IoT; no broker is reachable here, so the link is
 * in-process: connecting with session credentials succeeds, and a message published to a topic
 * this client subscribed to comes back through onMessageReceived. Callbacks run on the main looper.
 */
public class MqttClient {
    public enum MqttConnectionState {
        Connecting,
        Connected,
        Reconnecting,
        ConnectionLost
    }

    /** The service's callbacks for connection changes, errors and messages. */
    public abstract static class ConnectionCallback {
        abstract void onConnectionStateChanged(MqttConnectionState connectionState);

        abstract void onError(Throwable throwable);

        abstract void onMessageReceived(String topic, String payload);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ConnectionCallback callback;
    private final HashSet<String> topics = new HashSet<>();
    private String clientId;
    private StaticCredentialsProvider credentials;
    private boolean connected;
    /** True while a connect is under way. */
    public boolean connecting;
    /** False until start(), and again after clear(). */
    public boolean enabled;

    public MqttClient(Context context, ConnectionCallback callback) {
        this.callback = callback;
    }

    public void start() { enabled = true; }

    /** Forgets the user's session: topics and credentials. */
    public synchronized void loadUser() {
        topics.clear();
    }

    /** Connects with the credentials given last; without any, the connection is reported lost. */
    public synchronized void connect() {
        if (!enabled) return;
        connecting = true;
        final boolean ok = credentials != null;
        handler.post(() -> {
            synchronized (MqttClient.this) {
                connecting = false;
                connected = ok;
            }
            callback.onConnectionStateChanged(ok ? MqttConnectionState.Connected : MqttConnectionState.ConnectionLost);
        });
    }

    public synchronized void connect(String clientId, StaticCredentialsProvider credentials) {
        this.clientId = clientId;
        this.credentials = credentials;
        connect();
    }

    public synchronized void disconnect() {
        boolean was = connected;
        connected = false;
        if (was) handler.post(() -> callback.onConnectionStateChanged(MqttConnectionState.ConnectionLost));
    }

    public synchronized boolean isConnected() { return connected; }

    /** Remote unlock goes over this link, so it is available while connected. */
    public synchronized boolean isUnlockAvailable() { return connected; }

    public synchronized void subscribe(String topic) { topics.add(topic); }

    public synchronized void unsubscribe(String topic) { topics.remove(topic); }

    /** Returns false when not connected; otherwise the message is delivered to a matching subscription. */
    public synchronized boolean publish(String topic, String payload) {
        if (!connected) return false;
        if (topics.contains(topic)) handler.post(() -> callback.onMessageReceived(topic, payload));
        return true;
    }

    public synchronized void clear() {
        disconnect();
        topics.clear();
        credentials = null;
        clientId = null;
        enabled = false;
    }
}
