// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** Keeps the entries' camera state current ({@link EntryStateUpdater}). */
public interface CameraManager {
    void reload();

    void stop();
}
