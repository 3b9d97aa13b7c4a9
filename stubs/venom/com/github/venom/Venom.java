/*
 * Stands in for the Venom debug library (com.github.venom.Venom), which no registry here serves.
 * Written from its only caller (utility/DebugTools: getGlobalInstance().start() and stop()). The real tool
 * offers a way to kill the process for process-death checks while it runs; this stand-in keeps the one
 * global instance and whether it is running (the DebugTools screen that would show it is off in this
 * build), and does nothing to the process.
 */
package com.github.venom;

public final class Venom {

    private static final Venom GLOBAL = new Venom();

    private volatile boolean running;

    private Venom() {
    }

    public static Venom getGlobalInstance() {
        return GLOBAL;
    }

    public void start() {
        running = true;
    }

    public void stop() {
        running = false;
    }
}
