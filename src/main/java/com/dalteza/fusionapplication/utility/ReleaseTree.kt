/*
 * A Timber tree that drops VERBOSE to WARN logs and sends every other priority to Crashlytics as a
 * non-fatal report, setting priority, tag and message as custom keys first.
 */
package com.dalteza.fusionapplication.utility

import android.util.Log
import com.dalteza.fusionapplication.utility.extensions.modifyStacktrace
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class ReleaseTree : Timber.Tree() {

    /**
     * Log to Crashlytics
     */
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        if (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO
            || priority == Log.WARN) {
            return
        }

        FirebaseCrashlytics.getInstance().apply {
            setCustomKey("priority", priority)
            // A null tag is stored as an empty string.
            setCustomKey("tag", tag ?: "")
            setCustomKey("message", message)

            if (t == null) {
                // Without a throwable, an exception built from the message is recorded, so the log
                // still produces a report.
                val exception = Exception(message)
                exception.modifyStacktrace()
                recordException(exception)
            } else {
                recordException(t)
            }
        }
    }

    companion object
}
