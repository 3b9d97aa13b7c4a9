/*
 * Lets a user drag, pinch-scale and rotate an image inside a RelativeLayout by acting as a touch
 * listener. A single finger moves the view by rewriting its layout margins; a second finger
 * switches to a mode that scales and rotates from the change in distance and angle between the two
 * pointers. Field mode carries the state between events: 0 idle, 1 dragging, 2 pinching. It acts
 * on whatever view the touch listener is attached to, which must hold a BitmapDrawable and use
 * RelativeLayout parameters.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

public class RotateZoomImageView extends AppCompatImageView
        implements View.OnTouchListener {

    int startwidth;
    int startheight;
    /**
     * dx and dy hold the gap between the finger's raw screen position and the view's margins at
     * touch-down, so moves keep that gap.
     */
    float dx = 0, dy = 0, x = 0, y = 0, angle = 0;
    RelativeLayout.LayoutParams parms;
    /**
     * Last scale that passed the lower limit, also added to the margins while pinching.
     */
    float scalediff;
    private int mode = 0;
    /**
     * oldDist is the pointer spacing at second-finger down and d the angle in degrees at that
     * moment.
     */
    private float oldDist = 1f, d = 0f;

    public RotateZoomImageView(Context context) {
        super(context);
    }


    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        // Euclidean distance between the first two pointers; needs at least two pointers in the
        // event.
        return (float) Math.sqrt(x * x + y * y);
    }


    private float rotation(MotionEvent event) {
        double delta_x = (event.getX(0) - event.getX(1));
        double delta_y = (event.getY(0) - event.getY(1));
        // atan2 gives the angle of the line between the two pointers, converted to degrees for
        // View rotation.
        double radians = Math.atan2(delta_y, delta_x);
        return (float) Math.toDegrees(radians);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ImageView view = (ImageView) v;
        ((BitmapDrawable) view.getDrawable()).setAntiAlias(true);
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // Parameters are captured here and reused by every move, so dragging depends on a
                // prior touch-down.
                parms = (RelativeLayout.LayoutParams) view.getLayoutParams();
                startwidth = parms.width;
                startheight = parms.height;
                dx = event.getRawX() - parms.leftMargin;
                dy = event.getRawY() - parms.topMargin;
                mode = 1;
                break;
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                oldDist = spacing(event);
                // Pinch mode starts only when the fingers are more than 10 px apart, so
                // near-coincident pointers do not produce wild scales.
                if (oldDist > 10f) {
                    mode = 2;
                }
                d = rotation(event);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // Lifting one of two fingers returns to idle, so single-finger dragging does not
                // resume until a new touch-down.
                mode = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == 1) {
                    x = event.getRawX();
                    y = event.getRawY();
                    // New margin is the finger position minus the stored gap, e.g. raw x 500 with
                    // dx 120 places the left edge at 380.
                    parms.leftMargin = (int) (x - dx);
                    parms.topMargin = (int) (y - dy);
                    parms.rightMargin = parms.leftMargin + (5 * parms.width);
                    parms.bottomMargin = parms.topMargin + (10 * parms.height);
                    view.setLayoutParams(parms);

                } else if (mode == 2 && event.getPointerCount() == 2) {
                    double newRot = rotation(event);
                    // Angle is measured from the start of the pinch, and rotationBy applies it
                    // again on every move event.
                    angle = (float) (newRot - d);
                    x = event.getRawX();
                    y = event.getRawY();
                    float newDist = spacing(event);
                    if (newDist > 10f) {
                        // The ratio is taken against the starting spacing and multiplied by the
                        // current scale, e.g. 200 px growing to 300 px at scale 1 gives 1.5;
                        // results of 0.6 or less are ignored.
                        float scale = (newDist / oldDist) * view.getScaleX();
                        if (scale > .6) {
                            scalediff = (scale);
                            view.setScaleX(scale);
                            view.setScaleY(scale);
                        }
                    }
                    view.animate().rotationBy(angle).setDuration(0).setInterpolator(new LinearInterpolator()).start();
                    x = event.getRawX();
                    y = event.getRawY();
                    parms.leftMargin = (int) ((x - dx) + scalediff);
                    parms.topMargin = (int) ((y - dy) + scalediff);
                    parms.rightMargin = parms.leftMargin + (5 * parms.width);
                    parms.bottomMargin = parms.topMargin + (10 * parms.height);
                    view.setLayoutParams(parms);
                }
                break;
        }
        // Returning true consumes every event so the listener keeps receiving the full gesture
        // sequence.
        return true;
    }

}
