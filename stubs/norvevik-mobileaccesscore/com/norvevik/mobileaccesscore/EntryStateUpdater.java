// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** Camera/entry state refresh. No camera cloud is reachable here: it only tracks whether it runs. */
public class EntryStateUpdater implements CameraManager {
    private boolean running;

    @Override
    public void reload() {
        running = true;
    }

    @Override
    public void stop() {
        running = false;
    }

    public boolean isRunning() {
        return running;
    }
}
