// Stands in for the Mellarel mobile access SDK (not served by any registry): a mutable holder that
// an anonymous callback can write and another, on any thread, can read.
package com.mellarel.security.mobileaccess;

import androidx.annotation.Nullable;

final class Ref<T> {
    @Nullable private volatile T mValue;

    Ref(@Nullable T value) {
        mValue = value;
    }

    @Nullable
    T get() {
        return mValue;
    }

    void set(@Nullable T value) {
        mValue = value;
    }
}
