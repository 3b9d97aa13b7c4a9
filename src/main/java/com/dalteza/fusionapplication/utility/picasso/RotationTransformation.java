package com.dalteza.fusionapplication.utility.picasso;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.dalteza.fusionapplication.utility.extensions.AndroidExtensions;
import com.squareup.picasso.Transformation;

/**
 * Turns an image picked from uri upright, following the rotation its EXIF data records.
 */
public class RotationTransformation implements Transformation {
    private final Uri uri;
    private final Context context;

    public RotationTransformation(Uri uri, Context context) {
        this.uri = uri;
        this.context = context;
    }

    @Override
    public Bitmap transform(Bitmap source) {
        Bitmap result = AndroidExtensions.modifyOrientation(source, context, uri);
        // Picasso requires the source to be recycled when a new bitmap is returned.
        if (result != source) {
            source.recycle();
        }
        return result;
    }

    @Override
    public String key() {
        return "rotation(" + uri + ")";
    }
}
