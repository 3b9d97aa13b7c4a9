/*
 * Builds a Picasso Target that puts a loaded bitmap into a menu item's icon, falling back to a
 * drawable resource when the load fails.
 */
package com.dalteza.fusionapplication.utility.picasso;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;

import androidx.annotation.DrawableRes;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

public class PicassoUtil
{
    /**
     * The caller must keep a reference to the returned Target during loading, since Picasso holds
     * targets weakly and a collected one gets no callback.
     */
    public static Target loadImageInMenuItem(final Resources resources, final MenuItem menuItem, @DrawableRes final int defaultIconResId)
    {
        return new Target()
        {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                // Passing the resources gives the drawable the display density.
                BitmapDrawable drawable = new BitmapDrawable(resources, bitmap);
                menuItem.setIcon(drawable);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                menuItem.setIcon(defaultIconResId);
            }

            // The current icon stays in place until the load succeeds or fails.
            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
    }
}
