/*
 * Stands in for the SimpleRatingBar library (com.iarcuschin.simpleratingbar.SimpleRatingBar), which no
 * registry here serves. Written from its callers (customview/CustomSimpleRatingBar, csat/CsatFragment): a row
 * of five stars drawn as plain star paths that holds a rating, lets the user set it by touch in half-star
 * steps, reports every change to its listener (fromUser true for touches, false for setRating) and takes
 * the fill, border and star background colours, each with a pressed variant used while a finger is down.
 */
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

public class SimpleRatingBar extends View {

    /** Reports every change of the rating. */
    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }

    /**
     * The star count and the half-star step are fixed constants in this stub, while the real
     * SimpleRatingBar lets both be set from XML or from code.
     */
    private static final int NUMBER_OF_STARS = 5;
    private static final float STEP_SIZE = 0.5f;
    private static final float DEFAULT_STAR_SIZE_DP = 32f;
    private static final float STAR_SPACING_DP = 4f;
    private static final float BORDER_WIDTH_DP = 1.5f;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    @ColorInt private int fillColor = Color.parseColor("#FFC107");
    @ColorInt private int pressedFillColor = Color.parseColor("#FFA000");
    @ColorInt private int borderColor = Color.parseColor("#FFA000");
    @ColorInt private int pressedBorderColor = Color.parseColor("#FF6F00");
    @ColorInt private int starBackgroundColor = Color.TRANSPARENT;
    @ColorInt private int pressedStarBackgroundColor = Color.TRANSPARENT;

    private float rating;
    private boolean touching;
    private float starSize;
    private float spacing;
    @Nullable
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    public SimpleRatingBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs are only handed to View, so none of the library's srb_ XML attributes (colours,
     * star size, star count, step) is read here as it is in the real view; layouts always get
     * these defaults.
     */
    public SimpleRatingBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        spacing = STAR_SPACING_DP * density;
        starSize = DEFAULT_STAR_SIZE_DP * density;
        fillPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setStyle(Paint.Style.FILL);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeJoin(Paint.Join.ROUND);
        borderPaint.setStrokeWidth(BORDER_WIDTH_DP * density);
    }

    public float getRating() {
        return rating;
    }

    /** Sets the rating (clamped to 0..5), redraws and tells the listener with fromUser false. */
    public void setRating(float rating) {
        this.rating = clamp(rating);
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, this.rating, false);
        }
    }

    public void setOnRatingBarChangeListener(@Nullable OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    public void setFillColor(@ColorInt int color) {
        fillColor = color;
        invalidate();
    }

    public void setPressedFillColor(@ColorInt int color) {
        pressedFillColor = color;
        invalidate();
    }

    public void setBorderColor(@ColorInt int color) {
        borderColor = color;
        invalidate();
    }

    public void setPressedBorderColor(@ColorInt int color) {
        pressedBorderColor = color;
        invalidate();
    }

    public void setStarBackgroundColor(@ColorInt int color) {
        starBackgroundColor = color;
        invalidate();
    }

    public void setPressedStarBackgroundColor(@ColorInt int color) {
        pressedStarBackgroundColor = color;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) Math.ceil(NUMBER_OF_STARS * starSize + (NUMBER_OF_STARS - 1) * spacing)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(starSize) + getPaddingTop() + getPaddingBottom();
        int width = resolveSize(wantedWidth, widthMeasureSpec);
        int height = resolveSize(wantedHeight, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    /** The star size that fits the laid-out width and height. */
    private float currentStarSize() {
        float availableWidth = getWidth() - getPaddingLeft() - getPaddingRight() - (NUMBER_OF_STARS - 1) * spacing;
        float availableHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        return Math.max(0f, Math.min(availableWidth / NUMBER_OF_STARS, availableHeight));
    }

    private float starsLeft(float size) {
        float rowWidth = NUMBER_OF_STARS * size + (NUMBER_OF_STARS - 1) * spacing;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        return getPaddingLeft() + (contentWidth - rowWidth) / 2f;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = currentStarSize();
        if (size <= 0f) {
            return;
        }
        fillPaint.setColor(touching ? pressedFillColor : fillColor);
        backgroundPaint.setColor(touching ? pressedStarBackgroundColor : starBackgroundColor);
        borderPaint.setColor(touching ? pressedBorderColor : borderColor);

        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2f;
        float left = starsLeft(size);
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float starLeft = left + i * (size + spacing);
            buildStar(starLeft, top, size);
            canvas.drawPath(starPath, backgroundPaint);
            float filled = Math.max(0f, Math.min(1f, rating - i));
            if (filled > 0f) {
                canvas.save();
                canvas.clipRect(starLeft, top, starLeft + size * filled, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
            canvas.drawPath(starPath, borderPaint);
        }
    }

    /** A five-pointed star inside the square at (left, top) with the given side. */
    private void buildStar(float left, float top, float size) {
        float inset = borderPaint.getStrokeWidth() / 2f;
        float centreX = left + size / 2f;
        float centreY = top + size / 2f;
        float outer = size / 2f - inset;
        float inner = outer * 0.4f;
        starPath.reset();
        for (int point = 0; point < 10; point++) {
            double angle = Math.toRadians(-90 + point * 36);
            float radius = point % 2 == 0 ? outer : inner;
            float x = centreX + (float) (radius * Math.cos(angle));
            float y = centreY + (float) (radius * Math.sin(angle));
            if (point == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        // In this stub, down and move only switch to the pressed colours, and the rating changes
        // once, on ACTION_UP. In the real library the drawn rating follows the finger while it
        // drags across the stars.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                touching = true;
                getParent().requestDisallowInterceptTouchEvent(true);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touching = false;
                setRatingFromUser(ratingAt(event.getX()));
                performClick();
                return true;
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void setRatingFromUser(float newRating) {
        rating = clamp(newRating);
        invalidate();
        if (listener != null) {
            listener.onRatingChanged(this, rating, true);
        }
    }

    /** The rating for a touch at x: the stars left of it, rounded up to the next half star. */
    private float ratingAt(float x) {
        float size = currentStarSize();
        if (size <= 0f) {
            return rating;
        }
        float position = x - starsLeft(size);
        float stars = 0f;
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float starLeft = i * (size + spacing);
            if (position >= starLeft + size) {
                stars = i + 1;
            } else if (position > starLeft) {
                stars = i + (position - starLeft) / size;
                break;
            } else {
                break;
            }
        }
        return (float) (Math.ceil(stars / STEP_SIZE) * STEP_SIZE);
    }

    private static float clamp(float value) {
        return Math.max(0f, Math.min(NUMBER_OF_STARS, value));
    }
}
