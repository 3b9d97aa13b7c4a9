// Stands in for the Mellarel mobile access SDK (not served by any registry): the SDK's single point
// through which its rx chains get their schedulers. No substitute clock is installed in this
// stand-in, so a scheduler comes back as given and keeps the system time.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

import rx.Scheduler;

final class Clock {
    private Clock() {}

    @NonNull
    static Scheduler wrap(@NonNull Scheduler scheduler) {
        return scheduler;
    }
}
