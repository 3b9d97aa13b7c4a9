/*
 * Stands in for the TouchImageView library (com.ortiz.touchview.TouchImageView), which no registry here
 * serves. Written from its caller (customview/touchableimage/TouchableImage): an ImageView whose image can be
 * zoomed by pinching or double-tapping and moved by dragging. At zoom 1 the image is centre-cropped, or
 * fitted inside the view when another android:scaleType is set. getScrollPosition() gives the point of the image
 * at the view's centre as fractions of the image's width and height, getCurrentZoom() the zoom on top of the
 * fitted scale, and the private transformCoordBitmapToTouch(x, y), which TouchableImage calls by reflection,
 * maps a point in image pixels to view coordinates.
 */
package com.ortiz.touchview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class TouchImageView extends AppCompatImageView {

    private static final float MIN_ZOOM = 1f;
    private static final float MAX_ZOOM = 3f;
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final Matrix imageMatrix = new Matrix();
    /** The scale type asked for (XML or code); the view itself always draws with MATRIX. */
    private ScaleType fitScaleType;
    private float currentZoom = 1f;
    /** The image point at the view's centre, as fractions of the image's width and height. */
    private float centreX = 0.5f;
    private float centreY = 0.5f;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (fitScaleType == null) {
            // TouchableImage maps taps back to the image assuming a centre-cropped image at zoom 1.
            fitScaleType = ScaleType.CENTER_CROP;
        }
        super.setScaleType(ScaleType.MATRIX);
        setClickable(true);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomAround(currentZoom * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onScroll(@Nullable MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                panBy(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                zoomAround(currentZoom > MIN_ZOOM ? MIN_ZOOM : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        applyMatrix();
    }

    @Override
    public void setScaleType(ScaleType scaleType) {
        // Called by ImageView's constructor for android:scaleType, before this class's fields are set up.
        if (scaleType != ScaleType.MATRIX) {
            fitScaleType = scaleType;
        }
        super.setScaleType(ScaleType.MATRIX);
        if (imageMatrix != null) {
            applyMatrix();
        }
    }

    @Override
    public void setImageDrawable(@Nullable Drawable drawable) {
        super.setImageDrawable(drawable);
        if (imageMatrix != null) {
            applyMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyMatrix();
    }

    /** Back to zoom 1 with the image centred. */
    public void resetZoom() {
        currentZoom = 1f;
        centreX = 0.5f;
        centreY = 0.5f;
        applyMatrix();
    }

    public float getCurrentZoom() {
        return currentZoom;
    }

    /** The image point at the view's centre as fractions (0..1) of the image; null without an image. */
    @Nullable
    public PointF getScrollPosition() {
        if (!hasImage()) {
            return null;
        }
        return new PointF(centreX, centreY);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!hasImage()) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        if (currentZoom > MIN_ZOOM && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(event.getActionMasked() != MotionEvent.ACTION_UP
                    && event.getActionMasked() != MotionEvent.ACTION_CANCEL);
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Maps a point in image pixels to this view's coordinates under the current zoom and position. */
    private PointF transformCoordBitmapToTouch(float bitmapX, float bitmapY) {
        float[] point = {bitmapX, bitmapY};
        imageMatrix.mapPoints(point);
        return new PointF(point[0], point[1]);
    }

    private boolean hasImage() {
        Drawable drawable = getDrawable();
        return drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0;
    }

    private float fittedScale() {
        Drawable drawable = getDrawable();
        float widthRatio = getWidth() / (float) drawable.getIntrinsicWidth();
        float heightRatio = getHeight() / (float) drawable.getIntrinsicHeight();
        return fitScaleType == ScaleType.CENTER_CROP ? Math.max(widthRatio, heightRatio) : Math.min(widthRatio, heightRatio);
    }

    private float scale() {
        return fittedScale() * currentZoom;
    }

    /** Changes the zoom, keeping the image point under (focusX, focusY) where it is. */
    private void zoomAround(float zoom, float focusX, float focusY) {
        if (!hasImage() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Drawable drawable = getDrawable();
        float oldScale = scale();
        float imageX = (focusX - translation(getWidth(), drawable.getIntrinsicWidth(), centreX, oldScale)) / oldScale;
        float imageY = (focusY - translation(getHeight(), drawable.getIntrinsicHeight(), centreY, oldScale)) / oldScale;
        currentZoom = Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
        float newScale = scale();
        // The view centre lies (width / 2 - focusX) / newScale image pixels from the focused point.
        centreX = (imageX + (getWidth() / 2f - focusX) / newScale) / drawable.getIntrinsicWidth();
        centreY = (imageY + (getHeight() / 2f - focusY) / newScale) / drawable.getIntrinsicHeight();
        applyMatrix();
    }

    private void panBy(float distanceX, float distanceY) {
        if (!hasImage()) {
            return;
        }
        Drawable drawable = getDrawable();
        float scale = scale();
        centreX += distanceX / (scale * drawable.getIntrinsicWidth());
        centreY += distanceY / (scale * drawable.getIntrinsicHeight());
        applyMatrix();
    }

    /** The x (or y) translation that puts the image fraction `centre` at the view's centre. */
    private static float translation(int viewSize, int imageSize, float centre, float scale) {
        return viewSize / 2f - centre * imageSize * scale;
    }

    /**
     * Clamps the position so the image never leaves a gap on a side it could cover (a smaller image
     * stays centred), then builds and sets the matrix.
     */
    private void applyMatrix() {
        if (!hasImage() || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Drawable drawable = getDrawable();
        float scale = scale();
        centreX = clampCentre(getWidth(), drawable.getIntrinsicWidth() * scale, centreX);
        centreY = clampCentre(getHeight(), drawable.getIntrinsicHeight() * scale, centreY);
        imageMatrix.setScale(scale, scale);
        imageMatrix.postTranslate(
                translation(getWidth(), drawable.getIntrinsicWidth(), centreX, scale),
                translation(getHeight(), drawable.getIntrinsicHeight(), centreY, scale));
        setImageMatrix(imageMatrix);
    }

    private static float clampCentre(int viewSize, float scaledImageSize, float centre) {
        if (scaledImageSize <= viewSize) {
            return 0.5f;
        }
        float half = viewSize / 2f / scaledImageSize;
        return Math.max(half, Math.min(1f - half, centre));
    }
}
