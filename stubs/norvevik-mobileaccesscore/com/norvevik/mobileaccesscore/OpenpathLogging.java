// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.content.Context;
import android.util.Log;
import com.amazonaws.internal.StaticCredentialsProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;

/**
 * The SDK's log: static v/d/i/e write to logcat (v and d only at or above the set level) and,
 * once an instance exists, append to a log file in the app's files dir, which feedback attaches.
 * Log upload to the cloud is not done here; the credentials for it are only kept.
 */
public class OpenpathLogging {
    private static final String TAG = "OpenpathCore";
    private static final String LOG_FILE = "openpath.log";
    private static final String STORE_FILE = "openpath-store.txt";
    private static OpenpathLogging current;
    private static int level = Log.VERBOSE;

    private final File dir;
    private String userOpal;
    private int mobileId;
    private StaticCredentialsProvider credentialsProvider;

    public OpenpathLogging(Context context) {
        this.dir = context.getFilesDir();
        current = this;
    }

    private static void write(int priority, String message, Throwable t) {
        if (priority < level) return;
        Log.println(priority, TAG, t == null ? message : message + "\n" + Log.getStackTraceString(t));
        OpenpathLogging log = current;
        if (log != null) log.append(priority, message + (t == null ? "" : " " + t));
    }

    private synchronized void append(int priority, String message) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, LOG_FILE), true)) {
            out.write((System.currentTimeMillis() + " " + priority + " " + message + "\n").getBytes(StandardCharsets.UTF_8));
        } catch (IOException ignored) {
            // logging must never fail the caller
        }
    }

    public static void v(String message) { write(Log.VERBOSE, message, null); }

    public static void v(String message, Throwable t) { write(Log.VERBOSE, message, t); }

    public static void d(String message) { write(Log.DEBUG, message, null); }

    public static void d(String message, Throwable t) { write(Log.DEBUG, message, t); }

    public static void i(String message) { write(Log.INFO, message, null); }

    public static void e(String message) { write(Log.ERROR, message, null); }

    public static void e(String message, Throwable t) { write(Log.ERROR, message, t); }

    /** "verbose", "debug", "info", "warn" or "error"; anything else leaves the level as it is. */
    public void setLogLevel(String name) {
        if (name == null) return;
        switch (name.toLowerCase()) {
            case "verbose": level = Log.VERBOSE; break;
            case "debug": level = Log.DEBUG; break;
            case "info": level = Log.INFO; break;
            case "warn": level = Log.WARN; break;
            case "error": level = Log.ERROR; break;
            default: break;
        }
    }

    public void setCredentialsProvider(String userOpal, int mobileId, StaticCredentialsProvider provider) {
        this.userOpal = userOpal;
        this.mobileId = mobileId;
        this.credentialsProvider = provider;
    }

    public void clearCredentials() {
        this.userOpal = null;
        this.credentialsProvider = null;
    }

    /** Keeps one value (the last one) in the log's store file. */
    public synchronized void store(String value) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, STORE_FILE), false)) {
            out.write((value == null ? "" : value).getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            e("cannot store value", e);
        }
    }

    /** The stored value under "stored" (empty when nothing was stored). */
    public synchronized HashMap<String, String> readStoredData() throws IOException {
        HashMap<String, String> data = new HashMap<>();
        File file = new File(dir, STORE_FILE);
        data.put("stored", file.exists() ? new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8) : "");
        return data;
    }

    /** The log files by name, each with its text. */
    public synchronized HashMap<String, String> getLogFiles() throws IOException {
        HashMap<String, String> files = new HashMap<>();
        File file = new File(dir, LOG_FILE);
        if (file.exists()) files.put(LOG_FILE, new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        return files;
    }

    public synchronized void clear() {
        new File(dir, LOG_FILE).delete();
        new File(dir, STORE_FILE).delete();
    }

    public void stop() {
        if (current == this) current = null;
    }
}
