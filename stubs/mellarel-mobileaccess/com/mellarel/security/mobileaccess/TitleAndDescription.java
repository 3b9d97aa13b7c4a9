// Stands in for the Mellarel mobile access SDK (not served by any registry): the title and the
// description text that a registration or authentication prompt shows.
package com.mellarel.security.mobileaccess;

import androidx.annotation.NonNull;

final class TitleAndDescription {
    @NonNull private final String mTitle;
    @NonNull private final String mDescription;

    TitleAndDescription(@NonNull String title, @NonNull String description) {
        mTitle = title;
        mDescription = description;
    }

    @NonNull
    String getTitle() {
        return mTitle;
    }

    @NonNull
    String getDescription() {
        return mDescription;
    }
}
