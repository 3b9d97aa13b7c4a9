/*
 * Draws a horizontal progress bar from an inflated layout holding a container, an inner bar and a
 * label. Progress is expressed through the inner bar's layout weight rather than a width in
 * pixels, and the two tint setters colour the bar and its track separately.
 */
package com.dalteza.fusionapplication.customview;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;

public class HorizontalProgressBar extends RelativeLayout {
    private LinearLayout progressContainer;
    private LinearLayout progressBar;
    private TextView progressLabel;

    public HorizontalProgressBar(Context context) {
        super(context);
        init(context);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context){
        LayoutInflater.from(context).inflate(R.layout.item_progress_bar, this, true);
        progressContainer =  findViewById(R.id.ll_progress_container);
        progressBar = findViewById(R.id.ll_progress);
        progressLabel = findViewById(R.id.tv_progress_title);
    }

    public void showProgressLabel(String label){
        progressLabel.setText(label);
    }

    /**
     * The value is stored as the bar's layout weight as given, with no clamping; the cast requires
     * the bar to sit inside a LinearLayout.
     */
    public void setProgressInPercent(float percent){
        LinearLayout.LayoutParams param= (LinearLayout.LayoutParams) progressBar.getLayoutParams();
        param.weight= percent;
        // Setting the params again requests a new layout so the changed weight takes effect.
        progressBar.setLayoutParams(param);
    }

    public void setProgressBarColor(@NonNull ColorStateList tint){
        // Tints the bar's own background, leaving the container's track colour unchanged.
        progressBar.setBackgroundTintList(tint);
    }

    public void setProgressBarBackgroundColor(@NonNull ColorStateList tint){
        progressContainer.setBackgroundTintList(tint);
    }

}
