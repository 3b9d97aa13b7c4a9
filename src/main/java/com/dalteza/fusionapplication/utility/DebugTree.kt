/*
 * Extends Timber's debug tree so ERROR-level logs are also sent to Crashlytics, with priority, tag
 * and message as custom keys, and are passed to DebugTools.logError. Other priorities only reach
 * the normal debug output.
 */
package com.dalteza.fusionapplication.utility

import android.util.Log

import com.dalteza.fusionapplication.utility.extensions.modifyStacktrace
import com.google.firebase.crashlytics.FirebaseCrashlytics

import timber.log.Timber

class DebugTree : Timber.DebugTree() {
    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        super.log(priority, tag, message, t)
        if(priority == Log.ERROR) {
            FirebaseCrashlytics.getInstance().apply {
                setCustomKey("priority", priority)
                tag?.let { setCustomKey("tag", it) }
                setCustomKey("message", message)
                if(t == null) {
                    // When there is no throwable, an Exception built from the message is recorded
                    // instead, after modifyStacktrace adjusts its trace. A null tag shows as
                    // [null] in the logged text.
                    val e = Exception(message)
                    e.modifyStacktrace()
                    recordException(e)
                    DebugTools.logError("[$tag] $message", e.stackTraceToString())
                } else {
                    recordException(t)
                    DebugTools.logError("[$tag] $message", t.stackTraceToString())
                }
            }
        }
    }
}
