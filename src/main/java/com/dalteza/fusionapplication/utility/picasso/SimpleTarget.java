package com.dalteza.fusionapplication.utility.picasso;

import android.graphics.drawable.Drawable;

import com.squareup.picasso.Target;

/**
 * A Picasso Target for callers that only handle the loaded bitmap; failure and the placeholder
 * are ignored.
 */
public abstract class SimpleTarget implements Target {
    @Override
    public void onBitmapFailed(Exception e, Drawable errorDrawable) {
    }

    @Override
    public void onPrepareLoad(Drawable placeHolderDrawable) {
    }
}
