/*
 * Inflates an icon, a TaxiProgressBar and one status label into this LinearLayout. During
 * construction, init reads an optional dimension attribute and applies it as the width of both the
 * icon and the label; without it the width is 22dp in pixels. Callers then use either load
 * overload, and the TaxiProgressViewModel version forwards the overview fields to the explicit
 * one.
 */
package com.dalteza.fusionapplication.feature.taxi.view.progress;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.utility.Utility;

/** Display taxi progress for the overview **/
public class TaxiOverviewProgress extends LinearLayout {
    private AppCompatImageView leftIcon;
    private TaxiProgressBar progressBar;
    private CustomTextView statusText;

    public TaxiOverviewProgress(Context context) {
        super(context);
        init(context, null);
    }

    public TaxiOverviewProgress(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TaxiOverviewProgress(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(@NonNull Context context, @Nullable AttributeSet attrs) {
        inflate(context, R.layout.taxi_overview_progress, this);
        this.leftIcon = findViewById(R.id.left_icon);
        this.progressBar = findViewById(R.id.taxi_state_progress);
        this.statusText = findViewById(R.id.status_text);

        // The fallback width is 22dp converted to pixels and truncated to int. It is used when no
        // attribute set is given or the attribute is absent.
        int defaultSpacing = (int) Utility.getPixelFromDp(22.0f, context);
        int spacing = defaultSpacing;
        if (attrs != null) {
            TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.TaxiOverviewProgress);
            // Index 0 is the first attribute of the TaxiOverviewProgress styleable, and
            // getDimension already returns pixels. The array is recycled straight away, as
            // TypedArray requires.
            spacing = (int) attributes.getDimension(0, defaultSpacing);
            attributes.recycle();
        }
        applySpacing(spacing);
    }

    private void applySpacing(int spacing) {
        // The cast to LinearLayout.LayoutParams holds because init inflated the children into this
        // LinearLayout. setLayoutParams is called again so that the new width causes a relayout.
        LayoutParams leftIconLayoutParams = (LayoutParams) this.leftIcon.getLayoutParams();
        leftIconLayoutParams.width = spacing;
        this.leftIcon.setLayoutParams(leftIconLayoutParams);

        // the status text gets the same width as the icon
        LayoutParams statusTextLayoutParams = (LayoutParams) statusText.getLayoutParams();
        statusTextLayoutParams.width = spacing;
        statusText.setLayoutParams(statusTextLayoutParams);
    }

    public void load(TaxiProgressViewModel progressViewModel) {
        load(progressViewModel.icon, progressViewModel.progress, progressViewModel.overviewStatusDisplay, progressViewModel.displayColor);
    }

    /**
     * displayColor is a colour resource id resolved against this view's context, not a raw ARGB
     * value.
     */
    public void load(@DrawableRes int icon, float progressRate, String statusText, @ColorRes int displayColor) {
        this.leftIcon.setImageResource(icon);
        this.progressBar.setProgress(progressRate);
        this.statusText.setText(statusText);
        this.statusText.setTextColor(ContextCompat.getColor(getContext(), displayColor));
    }
}
