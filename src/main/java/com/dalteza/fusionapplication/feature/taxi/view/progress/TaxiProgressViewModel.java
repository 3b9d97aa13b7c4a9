/*
 * An immutable, serializable bundle of what the progress controls display.
 * TaxiOverviewProgress.load reads icon, progress, overviewStatusDisplay and displayColor, while
 * the two filter strings match the texts that TaxiFilterViewProgress.load takes.
 */
package com.dalteza.fusionapplication.feature.taxi.view.progress;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;

import java.io.Serializable;

/** View model used for the display of TaxiProgressBar and its parent controls
 *  (TaxiOverviewProgress and TaxiFilterViewProgress) **/
public class TaxiProgressViewModel implements Serializable {
    @DrawableRes
    public final int icon;
    /**
     * Stored unclamped; TaxiProgressBar limits the value to 0..1 only when it is shown.
     */
    public final float progress;
    public final String overviewStatusDisplay;
    public final String filterStatusDisplay;
    public final String filterStatusDisplayEnd;
    @ColorRes
    public final int displayColor;

    public TaxiProgressViewModel(int icon, float progress, String overviewStatusDisplay, String filterStatusDisplay, String filterStatusDisplayEnd, int displayColor) {
        this.icon = icon;
        this.progress = progress;
        this.overviewStatusDisplay = overviewStatusDisplay;
        this.filterStatusDisplay = filterStatusDisplay;
        this.filterStatusDisplayEnd = filterStatusDisplayEnd;
        this.displayColor = displayColor;
    }
}
