/*
 * Process-wide holder for the application context. CbreApplication.onCreate constructs it once,
 * the constructor stores itself in the static field, and getInstance() returns null until then.
 */
package com.dalteza.fusionapplication.common.base;

import android.annotation.SuppressLint;
import android.content.Context;

public class ContextWrapper {
    @SuppressLint("StaticFieldLeak")
    private static ContextWrapper contextWrapper;

    public static ContextWrapper getInstance() {
        return contextWrapper;
    }

    private final Context context;

    ContextWrapper(Context context) {
        // Only the application context is kept, so this static reference does not pin an activity.
        this.context = context.getApplicationContext();

        contextWrapper = this;
    }

    public Context getAppContext() {
        return context;
    }
}
