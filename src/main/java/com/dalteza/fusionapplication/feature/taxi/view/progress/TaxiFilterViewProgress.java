/*
 * Inflates a layout holding an icon, a TaxiProgressBar and two text labels into this LinearLayout,
 * and fills them in a single load call. Every constructor runs init, so the child views are looked
 * up once. load must come after construction and overwrites all four children each time it runs.
 */
package com.dalteza.fusionapplication.feature.taxi.view.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

/** Display taxi progress for the filter **/
public class TaxiFilterViewProgress extends LinearLayout {
    private AppCompatImageView leftIcon;
    private TaxiProgressBar progressBar;
    private CustomTextView statusText;
    private CustomTextView statusTextEnd;

    public TaxiFilterViewProgress(Context context) {
        super(context);
        init(context);
    }

    public TaxiFilterViewProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaxiFilterViewProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflating with this view as the root attaches the layout's children directly here, which is
     * why findViewById on this view finds them; an id missing from the layout would leave its
     * field null.
     */
    private void init(Context context) {
        inflate(context, R.layout.taxi_filterview_progress, this);
        this.leftIcon = findViewById(R.id.left_icon);
        this.progressBar = findViewById(R.id.taxi_state_progress);
        this.statusText = findViewById(R.id.status_text);
        this.statusTextEnd = findViewById(R.id.status_text_end);
    }

    /**
     * The rate is passed on unchanged and TaxiProgressBar clamps it, so 1.4 shows a full bar.
     * Unlike the overview variant, no colour is taken, so the labels keep their layout text
     * colour.
     */
    public void load(@DrawableRes int icon, float progressRate, String statusText, String statusTextEnd) {
        this.leftIcon.setImageResource(icon);
        this.progressBar.setProgress(progressRate);
        this.statusText.setText(statusText);
        this.statusTextEnd.setText(statusTextEnd);
    }
}
