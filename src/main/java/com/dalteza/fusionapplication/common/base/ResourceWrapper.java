/*
 * Resolves Android resources (strings, plurals, colours, integers and drawables) for callers
 * behind the ResourceProvider interface, through one shared instance created lazily. Strings,
 * plurals and integers come from the Resources object taken from the application context at
 * construction. Colours and drawables go through ContextCompat with that same application context.
 */
package com.dalteza.fusionapplication.common.base;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.PluralsRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

public class ResourceWrapper implements ResourceProvider {
    private static ResourceWrapper resourceWrapper;

    private final ContextWrapper contextWrapper;
    private final Resources resources;

    /**
     * ContextWrapper must already hold the application context, because the Resources object is
     * fetched here and kept for the life of the instance.
     */
    private ResourceWrapper() {
        contextWrapper = ContextWrapper.getInstance();
        resources = contextWrapper.getAppContext().getResources();
    }

    /**
     * The first call builds the instance, and every later call returns that same object.
     */
    public static ResourceWrapper getInstance() {
        if (resourceWrapper == null) {
            resourceWrapper = new ResourceWrapper();
        }

        return resourceWrapper;
    }

    @NonNull
    @Override
    public String getString(@StringRes int stringRes) {
        return resources.getString(stringRes);
    }

    @NonNull
    @Override
    public String getString(@StringRes int stringRes, @NonNull Object... formatArgs) {
        return resources.getString(stringRes, formatArgs);
    }

    @NonNull
    @Override
    public String getQuantityString(@PluralsRes int stringRes, int quantity, @NonNull Object... formatArgs) {
        return resources.getQuantityString(stringRes, quantity, formatArgs);
    }

    @Override
    @ColorInt
    public int getColor(@ColorRes int colorRes) {
        // ContextCompat selects the matching platform call for the running API level.
        return ContextCompat.getColor(contextWrapper.getAppContext(), colorRes);
    }

    @Override
    public int getInteger(int id) {
        return resources.getInteger(id);
    }

    @Nullable
    @Override
    public Drawable getDrawable(int drawableRes) {
        return ContextCompat.getDrawable(contextWrapper.getAppContext(), drawableRes);
    }

}
