// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amazonaws.internal.StaticCredentialsProvider;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The cloud message link. The SDK talks to AWS IoT; the AWS IoT device library is not on this
 * build and no broker of its kind (MQTT over TLS WebSockets, signed with the session credentials)
 * runs on this host, so the broker is in-process: connecting with session credentials succeeds,
 * and a message published to a topic this client subscribed to comes back through
 * onMessageReceived, as does one the cloud's side publishes (publishFromCloud: an access control
 * unit's shadow update). Callbacks run on the main looper.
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

    /** The clients connected to the in-process broker. */
    private static final ArrayList<MqttClient> CONNECTED = new ArrayList<>();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final ConnectionCallback callback;
    private final HashSet<String> topics = new HashSet<>();
    private String clientId;
    private StaticCredentialsProvider credentials;
    private boolean connected;
    /** True while a connect is under way. */
    public boolean connecting;
    /** False until start() or a connect with credentials, and again after clear(). */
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
            synchronized (CONNECTED) {
                if (ok && !CONNECTED.contains(MqttClient.this)) CONNECTED.add(MqttClient.this);
            }
            callback.onConnectionStateChanged(ok ? MqttConnectionState.Connected : MqttConnectionState.ConnectionLost);
        });
    }

    /** Connects to the endpoint with session credentials: this starts the client. */
    public synchronized void connect(String clientId, StaticCredentialsProvider credentials) {
        this.clientId = clientId;
        this.credentials = credentials;
        enabled = true;
        connect();
    }

    public synchronized void disconnect() {
        boolean was = connected;
        connected = false;
        synchronized (CONNECTED) {
            CONNECTED.remove(this);
        }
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

    /** A message from the cloud's side of the broker, for every connected client subscribed to the topic. */
    static void publishFromCloud(String topic, String payload) {
        ArrayList<MqttClient> clients;
        synchronized (CONNECTED) {
            clients = new ArrayList<>(CONNECTED);
        }
        for (MqttClient client : clients) {
            synchronized (client) {
                if (client.connected && client.topics.contains(topic)) {
                    client.handler.post(() -> client.callback.onMessageReceived(topic, payload));
                }
            }
        }
    }

    public synchronized void clear() {
        disconnect();
        topics.clear();
        credentials = null;
        clientId = null;
        enabled = false;
    }
}
