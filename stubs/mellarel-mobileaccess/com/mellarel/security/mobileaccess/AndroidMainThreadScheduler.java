// Stands in for the Mellarel mobile access SDK (not served by any registry): an rx 1 Scheduler that
// runs its work on the Android main thread.
package com.mellarel.security.mobileaccess;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

final class AndroidMainThreadScheduler {
    private static Scheduler sInstance;

    private AndroidMainThreadScheduler() {}

    @NonNull
    static synchronized Scheduler instance() {
        if (sInstance == null) {
            final Handler mainHandler = new Handler(Looper.getMainLooper());
            sInstance = Schedulers.from(new Executor() {
                @Override
                public void execute(@NonNull Runnable command) {
                    mainHandler.post(command);
                }
            });
        }
        return sInstance;
    }
}
