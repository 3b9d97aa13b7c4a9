// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

import android.os.Handler;
import android.os.Looper;
import java.util.HashMap;

/**
 * Runs the action for a job once the job has not been enqueued again for delayMillis: each
 * enqueue of the same job restarts its wait. Runs on the main looper.
 */
public class Debouncer<T> implements PendingQueue<T> {
    public interface Action<T> {
        void run(T job);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final HashMap<T, Runnable> pending = new HashMap<>();
    private final Action<T> action;
    private final long delayMillis;

    public Debouncer(Action<T> action, long delayMillis) {
        this.action = action;
        this.delayMillis = delayMillis;
    }

    @Override
    public synchronized void enqueue(T job) {
        Runnable previous = pending.remove(job);
        if (previous != null) handler.removeCallbacks(previous);
        Runnable run = new Runnable() {
            @Override
            public void run() {
                synchronized (Debouncer.this) {
                    if (pending.get(job) != this) return;
                    pending.remove(job);
                }
                action.run(job);
            }
        };
        pending.put(job, run);
        handler.postDelayed(run, delayMillis);
    }

    @Override
    public synchronized void clear() {
        for (Runnable r : pending.values()) handler.removeCallbacks(r);
        pending.clear();
    }
}
