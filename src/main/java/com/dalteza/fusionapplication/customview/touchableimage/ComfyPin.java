package com.dalteza.fusionapplication.customview.touchableimage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.databinding.ComfyPinBinding;

/**
 * The pin marking the user's spot on a floor plan, drawn from the comfy_pin layout.
 */
public class ComfyPin extends FrameLayout {

    public ComfyPin(@NonNull Context context) {
        super(context);
        ComfyPinBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /**
     * The pin at its natural size as a bitmap.
     */
    @NonNull
    public Bitmap toBitmap() {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(unspecified, unspecified);
        int width = Math.max(getMeasuredWidth(), 1);
        int height = Math.max(getMeasuredHeight(), 1);
        layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        draw(new Canvas(bitmap));
        return bitmap;
    }
}
