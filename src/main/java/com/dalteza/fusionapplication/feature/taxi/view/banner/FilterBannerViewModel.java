/*
 * Holds one immutable enabled flag per banner item. TaxiBanner reads these flags to pick each
 * item's look and to decide whether its tap is forwarded.
 */
package com.dalteza.fusionapplication.feature.taxi.view.banner;

public class FilterBannerViewModel {
    public final boolean quietEnabled;
    public final boolean someDelayEnabled;
    public final boolean busyEnabled;

    public FilterBannerViewModel(
            boolean quietEnabled,
            boolean someDelayEnabled,
            boolean busyEnabled) {
        this.quietEnabled = quietEnabled;
        this.someDelayEnabled = someDelayEnabled;
        this.busyEnabled = busyEnabled;
    }
}
