/*
 * Part of the stand-in for material-calendarview 2.x (com.prolificinteractive.materialcalendarview, on ThreeTenBP),
 * which no registry here serves; written from its callers (feature/sharedspace, customview/calendar/DayDecorator,
 * data/model/response/sharedspace/SpaceAvailabilityResponse).
 * Draws a dot of the given radius and colour centred under the decorated day's number.
 */
package com.prolificinteractive.materialcalendarview.spans;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.LineBackgroundSpan;

import androidx.annotation.NonNull;

public class DotSpan implements LineBackgroundSpan {

    private final float radius;
    private final int color;

    public DotSpan(float radius, int color) {
        this.radius = radius;
        this.color = color;
    }

    @Override
    public void drawBackground(@NonNull Canvas canvas, @NonNull Paint paint, int left, int right, int top,
                               int baseline, int bottom, @NonNull CharSequence text, int start, int end,
                               int lineNumber) {
        int oldColor = paint.getColor();
        Paint.Style oldStyle = paint.getStyle();
        if (color != 0) {
            paint.setColor(color);
        }
        paint.setStyle(Paint.Style.FILL);
        canvas.drawCircle((left + right) / 2f, bottom + radius, radius, paint);
        paint.setColor(oldColor);
        paint.setStyle(oldStyle);
    }
}
