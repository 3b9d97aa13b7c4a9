/*
 * Holds hooks that PresentationMapper consults before its own tables. mapMenuIcon returns 0 for
 * every name and getTypeFace returns null, so PresentationMapper's built-in mappings decide both.
 * getResourceIdForTSR returns the service request drawable.
 */
package com.dalteza.fusionapplication.utility;

import android.content.Context;
import android.graphics.Typeface;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.dalteza.fusionapplication.R;

public class FlavorMapper {

    @DrawableRes
    public static int mapMenuIcon(@Nullable String iconName) {
        return 0;
    }

    public static int getResourceIdForTSR() {
        return R.drawable.service_request;
    }

    @Nullable
    public static Typeface getTypeFace(@NonNull Context context, @NonNull String fontFamily, @NonNull FontWeight fontWeight) {
        return null;
    }
}
