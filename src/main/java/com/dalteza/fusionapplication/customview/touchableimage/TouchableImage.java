/*
 * Shows a zoomable, pannable image loaded with Picasso, and lets the user drop a pin on it with a
 * single tap. A confirmed single tap is turned from view coordinates into coordinates in the
 * drawable's own pixels. That point is stored, the view is redrawn, and the listener is told about
 * it. onDraw turns the stored point back into view coordinates on every draw, so the pin stays on
 * the same spot of the image while the user zooms or pans. Taps are ignored until a load has
 * succeeded, and each new load clears the old pin.
 */
package com.dalteza.fusionapplication.customview.touchableimage;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.ortiz.touchview.TouchImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Method;

@SuppressLint("ClickableViewAccessibility")
public class TouchableImage extends TouchImageView {
    private OnImageClickListener onImageClickListener;

    private Bitmap marker; // 标记
    /**
     * Held in the drawable's intrinsic pixels, not view pixels. It stays null until the first
     * accepted tap, so onDraw reads it only behind hasMark.
     */
    private PointF markerPoint;
    private int markerHeight;
    private int markerHalfWidth;
    private boolean hasMark = false;

    /**
     * Becomes true only in Picasso's success callback, so taps made while loading or after a
     * failed load place no pin.
     */
    private boolean imageLoaded;

    private GestureDetector gestureDetector;

    public TouchableImage(Context context) {
        super(context);
        init();
    }

    public TouchableImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TouchableImage(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void loadImage(String imageURL, @NonNull Callback callback) {
        // The flags are reset before the request so the old pin is not drawn over the new image
        // and taps during loading are dropped.
        imageLoaded = false;
        hasMark = false;
        resetZoom();
        Picasso.get().load(imageURL).into(this, new Callback() {
            @Override
            public void onSuccess() {
                imageLoaded = true;
                callback.onSuccess();
            }

            @Override
            public void onError(Exception e) {
                imageLoaded = false;
                callback.onError(e);
            }
        });
    }

    private void init() {
        imageLoaded = false;
        marker = new ComfyPin(getContext()).toBitmap();
        markerHeight = marker.getHeight();
        markerHalfWidth = marker.getWidth() / 2;

        // Registering the double-tap listener makes the detector wait out the double-tap timeout
        // before it reports onSingleTapConfirmed. Both onDoubleTap callbacks return false, so a
        // double tap never places a pin.
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new GestureDetector.OnDoubleTapListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                setMarkerPoint(e);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return false;
            }

            @Override
            public boolean onDoubleTapEvent(MotionEvent e) {
                return false;
            }
        });

        // The touch listener returns true only when the gesture detector consumes the event.
        setOnTouchListener((v, event) -> gestureDetector != null && gestureDetector.onTouchEvent(event));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (hasMark) {
            try {
                // The bitmap-to-view coordinate transform is private in TouchImageView
                Method transformCoordBitmapToTouch = TouchImageView.class.getDeclaredMethod("transformCoordBitmapToTouch", new Class[]{float.class, float.class});
                transformCoordBitmapToTouch.setAccessible(true);
                // Maps the stored bitmap point to the current view position under the present zoom
                // and scroll.
                PointF pointF = (PointF) transformCoordBitmapToTouch.invoke(this, markerPoint.x, markerPoint.y);

                // Offsetting by half the width and the full height puts the pin's bottom-centre on
                // the point; a 40x60 pin at (200,300) is drawn with its top-left at (180,240).
                canvas.drawBitmap(marker, pointF.x - markerHalfWidth, pointF.y - markerHeight, null);
            } catch (ReflectiveOperationException e) {
                // marker is simply not drawn
            }
        }
    }

    /**
     * The override exists only to carry RestrictTo, so lint flags calls from outside subclasses;
     * setOnImageClickListener is the public way to hear about taps.
     */
    @Override
    @RestrictTo(RestrictTo.Scope.SUBCLASSES)
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        super.setOnClickListener(onClickListener);
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.onImageClickListener = onImageClickListener;
    }

    private void setMarkerPoint(@NonNull MotionEvent event) {
        // No pin is placed without a listener, even if an image is loaded.
        if (imageLoaded && getDrawable() != null && onImageClickListener != null) {
            markerPoint = transformToBitmapPoint(
                    getWidth(),
                    getHeight(),
                    getDrawable().getIntrinsicWidth(),
                    getDrawable().getIntrinsicHeight(),
                    getScrollPosition(),
                    getCurrentZoom(),
                    Math.round(event.getX()),
                    Math.round(event.getY())
            );

            hasMark = true;
            invalidate();

            // Adding 0.5 and truncating rounds non-negative values: 12.6 becomes 13. Points from
            // taps outside the image are not clamped, so they can be negative or larger than the
            // drawable.
            onImageClickListener.onImageClicked(new Point((int) (markerPoint.x + 0.5), (int) (markerPoint.y + 0.5)));
        }
    }

    /**
     * The effective scale is the user zoom multiplied by the base fill scale. Each axis is then
     * solved separately around the scroll centre.
     */
    private PointF transformToBitmapPoint(int mapViewWidth, int mapViewHeight, int mapWidth, int mapHeight, PointF scrollCenter, float currentZoom, float eventX, float eventY) {
        float mapZoom = currentZoom * calcCenterCropScaleRatio(mapViewWidth, mapViewHeight, mapWidth, mapHeight);
        return new PointF(
                calcViewEdgeClickLength(mapViewWidth, mapWidth, scrollCenter.x, eventX, mapZoom),
                calcViewEdgeClickLength(mapViewHeight, mapHeight, scrollCenter.y, eventY, mapZoom)
        );
    }

    /**
     * Bitmap position = intrinsic size × scroll-centre fraction − (half the view − tap) / scale.
     * For view 1000, image 500, fraction 0.5, tap 700 and scale 2: 250 − (500 − 700)/2 = 350.
     */
    private float calcViewEdgeClickLength(float viewEdge, float drawableIntrinsicEdge, float viewCenterAtDrawableRate, float viewEdgeAtClick, float scale) {
        return drawableIntrinsicEdge * viewCenterAtDrawableRate - (viewEdge / 2f - viewEdgeAtClick) / scale;
    }

    /**
     * Picks the larger of the two fit ratios, so the image fills the view and is cropped. For a
     * 1000x500 view and a 500x500 image, the aspect ratio 2 is greater than 1, which gives
     * 1000/500 = 2 rather than 1.
     */
    private float calcCenterCropScaleRatio(int mapViewWidth, int mapViewHeight, int mapWidth, int mapHeight) {
        return mapViewWidth / (float) mapViewHeight > mapWidth / (float) mapHeight
                ? mapViewWidth / (float) mapWidth
                : mapViewHeight / (float) mapHeight;
    }

    /**
     * The point is given in the drawable's intrinsic pixels, rounded to whole pixels.
     */
    public interface OnImageClickListener {
        void onImageClicked(Point point);
    }
}
