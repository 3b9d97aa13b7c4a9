/*
 * Draws a filled bar inside this FrameLayout, whose background colour serves as the empty track.
 * init inflates the layout and keeps its inner view, and setProgress later resizes that view to a
 * fraction of this view's width.
 */
package com.dalteza.fusionapplication.feature.taxi.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;

/** Progress bar representation of a given taxi request **/
public class TaxiProgressBar extends FrameLayout {
    private View progressBar;

    public TaxiProgressBar(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TaxiProgressBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaxiProgressBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        inflate(context, R.layout.taxi_progress_bar, this);
        setBackgroundColor(ContextCompat.getColor(context, R.color.taxi_progress_bar_background_color));
        this.progressBar = findViewById(R.id.progress_bar);
    }

    public void setProgress(final float progressRate) {
        final float finalProgressRate;
        // The input is clamped to 0..1, so 1.5 becomes 1 and -0.2 becomes 0. The result is held in
        // a final local so that the posted lambda can capture it.
        if (progressRate > 1) {
            finalProgressRate = 1;
        } else if (progressRate < 0) {
            finalProgressRate = 0;
        } else {
            finalProgressRate = progressRate;
        }

        // resize the inner bar to the given fraction of this view's width
        post(() -> {
            // Posting defers the resize until this view has been laid out, so getWidth is measured
            // rather than 0 right after inflation. For example, a width of 300 and a rate of 0.4
            // give a 120px bar at full height.
            progressBar.setLayoutParams(new FrameLayout.LayoutParams(
                    (int) (getWidth() * finalProgressRate),
                    getHeight()
                    )
            );
            requestLayout();
        });
    }
}
