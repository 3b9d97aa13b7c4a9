// Stands in for a part of the Norvevik (Openpath) mobile access core SDK, which no registry serves: only the members its service calls.
package com.norvevik.mobileaccesscore;

/** A queue of named jobs that runs each job once after the requests for it stop coming in. */
public interface PendingQueue<T> {
    void enqueue(T job);

    void clear();
}
