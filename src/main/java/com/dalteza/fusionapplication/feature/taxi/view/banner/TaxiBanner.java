/*
 * Shows three tappable status filters side by side, each a TaxiBannerItemView, spaced evenly by
 * weighted Space views. The items first appear in their enabled styling, but taps do nothing until
 * updateBannerState supplies a FilterBannerViewModel. From then on, each item's flag chooses both
 * its styling and whether its tap reaches the listener.
 */
package com.dalteza.fusionapplication.feature.taxi.view.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.feature.taxi.model.StationStatus;

public class TaxiBanner extends LinearLayout {

    private TaxiBannerItemView quietItem;
    private TaxiBannerItemView someDelayItem;
    private TaxiBannerItemView busyItem;

    private OnClickListener listener;
    /**
     * Null until updateBannerState runs. While it is null, the click handlers forward no taps.
     */
    private FilterBannerViewModel states;

    public TaxiBanner(Context context) {
        super(context);
        init(context);
    }

    public TaxiBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TaxiBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);

        quietItem = new TaxiBannerItemView(context);
        someDelayItem = new TaxiBannerItemView(context);
        busyItem = new TaxiBannerItemView(context);

        // Quiet uses the IDLE background, some-delay uses BUSY and busy uses VERY_BUSY, the same
        // pairing updateBannerState uses for enabled items.
        quietItem.loadData(StationStatus.IDLE.background, R.drawable.ic_taxi, R.string.taxi_idle_text, R.color.text_color);
        someDelayItem.loadData(StationStatus.BUSY.background, R.drawable.ic_taxi, R.string.taxi_busy_text, R.color.text_color);
        busyItem.loadData(StationStatus.VERY_BUSY.background, R.drawable.ic_taxi, R.string.taxi_very_busy_text, R.color.text_color);

        // Zero width with weight 1 makes the four spaces share the leftover width equally, so the
        // gaps before, between and after the three items are the same. The items keep their own
        // wrap-content size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1);
        addView(new Space(context), layoutParams);
        addView(quietItem);
        addView(new Space(context), layoutParams);
        addView(someDelayItem);
        addView(new Space(context), layoutParams);
        addView(busyItem);
        addView(new Space(context), layoutParams);

        // A tap on a disabled item is dropped here. The listener must be set before any enabled
        // item can be tapped.
        quietItem.setOnClickListener(v -> {
            if (states != null && states.quietEnabled) {
                listener.onQuietClick();
            }
        });
        someDelayItem.setOnClickListener(v -> {
            if (states != null && states.someDelayEnabled) {
                listener.onSomeDelayClick();
            }
        });
        busyItem.setOnClickListener(v -> {
            if (states != null && states.busyEnabled) {
                listener.onBusyClick();
            }
        });
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * states must not be null, because it is dereferenced at once. Disabled items keep their label
     * but switch to the ellipse background, the disabled icon and the disabled text color.
     */
    public void updateBannerState(FilterBannerViewModel states) {
        this.states = states;

        if (this.states.quietEnabled) {
            quietItem.loadData(StationStatus.IDLE.background, R.drawable.ic_taxi, R.string.taxi_idle_text, R.color.text_color);
        } else {
            quietItem.loadData(R.drawable.ic_taxi_ellipse_bg, R.drawable.ic_taxi_disabled, R.string.taxi_idle_text, R.color.taxi_banner_item_disabled_text);
        }

        if (this.states.someDelayEnabled) {
            someDelayItem.loadData(StationStatus.BUSY.background, R.drawable.ic_taxi, R.string.taxi_busy_text, R.color.text_color);
        } else {
            someDelayItem.loadData(R.drawable.ic_taxi_ellipse_bg, R.drawable.ic_taxi_disabled, R.string.taxi_busy_text, R.color.taxi_banner_item_disabled_text);
        }

        if (this.states.busyEnabled) {
            busyItem.loadData(StationStatus.VERY_BUSY.background, R.drawable.ic_taxi, R.string.taxi_very_busy_text, R.color.text_color);
        } else {
            busyItem.loadData(R.drawable.ic_taxi_ellipse_bg, R.drawable.ic_taxi_disabled, R.string.taxi_very_busy_text, R.color.taxi_banner_item_disabled_text);
        }
    }

    public interface OnClickListener {
        void onQuietClick();

        void onSomeDelayClick();

        void onBusyClick();
    }
}
