/*
 * Shows a horizontally paged list of taxi locations, one card per page, under a header that is
 * either a filter label or a general label. Callers pass the list to display, which builds a new
 * adapter and also keeps the list for lookups. slideToLocation and the snap tracking both convert
 * between positions and LocationModel through that same stored list. When a swipe settles, the
 * PagerSnapHelper's snapped position is compared with the last one seen, and if it moved, the new
 * location goes to the scroll listener. Card, header and clear-filter taps go out through their
 * own listener interfaces, and hiding the view fades it out first.
 */
package com.dalteza.fusionapplication.feature.taxi.view;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.list.BaseAdapter;
import com.dalteza.fusionapplication.common.base.list.BaseViewHolder;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.taxi.model.LocationModel;
import com.dalteza.fusionapplication.feature.taxi.model.StationStatus;
import com.dalteza.fusionapplication.feature.taxi.model.VehicleStatus;
import com.dalteza.fusionapplication.feature.taxi.view.progress.TaxiFilterViewProgress;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.extensions.ViewExtensions;
import com.dalteza.fusionapplication.utility.listener.AnimatorListener;

import java.util.List;

public class TaxiLocationFilterView extends RelativeLayout {

    private LinearLayoutManager layoutManager;
    private RecyclerView prevList;

    private CustomTextView filterView;
    private CustomTextView generalView;

    /**
     * Adapter position last reported to the scroll listener. The starting -1 matches no card, so
     * the first settle on any card, including card 0, is reported.
     */
    private int oldSnapPosition = -1;

    /**
     * Same list the current adapter holds, so indexes here match adapter positions. It is null
     * until display is called.
     */
    private List<LocationModel> locations;

    private OnScrollChangedListener onScrollChangedListener;
    private OnLocationClickListener onLocationClickListener;
    private OnClearFilterClickListener onClearFilterClickListener;
    /**
     * Only this listener is null-checked before use. The clear-filter, location and scroll
     * listeners are called directly, so each must be set before its event can fire.
     */
    @Nullable
    private OnBackClickListener onBackClickListener;

    public TaxiLocationFilterView(Context ctx) {
        super(ctx);
        init(ctx);
    }

    public TaxiLocationFilterView(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        init(ctx);
    }

    public TaxiLocationFilterView(Context ctx, AttributeSet attrs, int defStyle) {
        super(ctx, attrs, defStyle);
        init(ctx);
    }

    /**
     * Every constructor ends here, so the layout, list and click handlers are wired the same way
     * however the view is created.
     */
    private void init(Context ctx) {
        inflate(ctx, R.layout.taxi_location_list_layout, this);
        layoutManager = new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false);
        prevList = findViewById(R.id.location_list);
        prevList.setLayoutManager(layoutManager);

        // PagerSnapHelper makes each fling stop on a single card, which is what lets one snapped
        // position stand for the location in view.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(prevList);
        prevList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Checking only when the scroll goes IDLE gives one check per finished swipe
                // rather than one per scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    maybeNotifySnapPositionChange(snapHelper, layoutManager);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        filterView = findViewById(R.id.filter_view);
        filterView.setOnClickListener(v -> {
            // Marks this container disabled and non-focusable before notifying. Nothing in this
            // class sets either back, so re-enabling is left to the owner.
            setFocusable(false);
            setEnabled(false);
            onClearFilterClickListener.onFilterClear();
        });

        generalView = findViewById(R.id.general_view);
        generalView.setOnClickListener(v -> {
            setFocusable(false);
            setEnabled(false);
            if (onBackClickListener != null) {
                onBackClickListener.onBackClick();
            }
        });
    }

    public void setOnClearFilterClickListener(OnClearFilterClickListener onClearFilterClickListener) {
        this.onClearFilterClickListener = onClearFilterClickListener;
    }

    public void setOnLocationClickListener(OnLocationClickListener onLocationClickListener) {
        this.onLocationClickListener = onLocationClickListener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener onScrollChangedListener) {
        this.onScrollChangedListener = onScrollChangedListener;
    }

    public void setOnBackClickListener(@Nullable OnBackClickListener onBackClickListener) {
        this.onBackClickListener = onBackClickListener;
    }

    /**
     * @param filtered true will show the filter view. otherwise the general view
     */
    public void setupFilterState(boolean filtered, @StringRes int filterState) {
        // Exactly one of the two header views is visible after this call.
        if (filtered) {
            generalView.setVisibility(GONE);

            // The chosen state's text is substituted into the button format string, and everything
            // from character index 8 to the end is bolded. setSpan throws
            // IndexOutOfBoundsException if the formatted text is shorter than 8 characters.
            String baseText = getResources().getString(R.string.taxi_filter_btn_text, getResources().getString(filterState));
            SpannableStringBuilder spannable = new SpannableStringBuilder(baseText);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), 8, baseText.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            filterView.setText(spannable);

            filterView.setVisibility(VISIBLE);
        } else {
            filterView.setVisibility(GONE);
            generalView.setVisibility(VISIBLE);
        }
    }

    /**
     * Each call builds a new adapter, so all cards are recreated and their holders fade in again.
     */
    public void display(List<LocationModel> locationModels) {
        this.locations = locationModels;
        prevList.setAdapter(new TaxiFilterAdapter(locationModels));
    }

    public void slideToLocation(LocationModel location) {
        // Returns without doing anything for a null location or for a list that
        // JavaUtil.isValidList rejects. indexOf matches by equals, so a location not in the list
        // also does nothing.
        if (location == null || !JavaUtil.isValidList(locations)) {
            return;
        }
        int position = locations.indexOf(location);
        if (position >= 0) {
            // Posted so the scroll runs after pending layout work, such as that from a newly set
            // adapter. For example, a location at index 4 brings card 4 to the center.
            post(() -> AndroidUtil.scrollToCenter(layoutManager, prevList, position));
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Hiding fades alpha to 0 over 500 ms and only then applies INVISIBLE or GONE, so
        // getVisibility still reports the old value during the fade.
        if (visibility == INVISIBLE || visibility == GONE) {
            animate().setDuration(500).alpha(0)
                    .setListener(new AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            TaxiLocationFilterView.super.setVisibility(visibility);
                        }
                    }).start();
        } else {
            // A fade-out still running would hide the view again when it ends.
            animate().cancel();
            // Alpha is reset because a finished fade-out leaves it at 0, which would keep the
            // shown view transparent.
            setAlpha(1);
            super.setVisibility(visibility);
        }
    }

    /**
     * Asks the snap helper which child it would snap to and converts that child to an adapter
     * position. Returns -1 when the helper finds no such view.
     */
    private int getSnapPosition(SnapHelper snapHelper, RecyclerView.LayoutManager layoutManager) {
        View snapView = snapHelper.findSnapView(layoutManager);
        if (snapView != null) {
            return layoutManager.getPosition(snapView);
        }
        return -1;
    }

    private void maybeNotifySnapPositionChange(SnapHelper snapHelper, RecyclerView.LayoutManager layoutManager) {
        int snapPosition = getSnapPosition(snapHelper, layoutManager);
        // Reports only changes, so settling back on the same card sends nothing. For example, with
        // an old position of 2, a swipe to card 3 sends locations.get(3) and stores 3. The size
        // check skips positions past the end of the stored list.
        if (oldSnapPosition != snapPosition) {
            if (JavaUtil.isValidList(locations) && locations.size() > snapPosition) {
                onScrollChangedListener.toLocation(locations.get(snapPosition));
            }
            oldSnapPosition = snapPosition;
        }
    }

    public interface OnClearFilterClickListener {
        void onFilterClear();
    }

    public interface OnLocationClickListener {
        void onLocationClick(LocationModel locationModel);
    }

    public interface OnScrollChangedListener {
        void toLocation(LocationModel locationModel);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    private class TaxiFilterAdapter extends BaseAdapter<LocationModel> {

        private TaxiFilterAdapter(List<LocationModel> locationModels) {
            super(locationModels);
        }

        @NonNull
        @Override
        public TaxiItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new TaxiItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.taxi_filterview_item, parent, false));
        }

        /**
         * Binds one LocationModel to a card. Holders are recycled, so every bind sets each view
         * that an earlier bind may have changed.
         */
        private class TaxiItemViewHolder extends BaseViewHolder<LocationModel> {

            private final View stateIndicator;
            private final AppCompatImageView taxiImage;
            private final CustomTextView imageStatus;
            private final CustomTextView locationTitle;
            private final CustomTextView address;
            private final TaxiFilterViewProgress taxiStateProgress;
            private final TaxiFilterViewProgress peopleStateProgress;
            private final CustomTextView textBottomDisplay;

            private TaxiItemViewHolder(@NonNull View itemView) {
                super(itemView);
                // New holders start transparent so their first bind fades them in. Holders already
                // at alpha 1 skip the fade on later binds.
                itemView.setAlpha(0);
                stateIndicator = itemView.findViewById(R.id.taxi_state_indicator);
                taxiImage = itemView.findViewById(R.id.taxi_display_image);
                imageStatus = itemView.findViewById(R.id.image_status);
                locationTitle = itemView.findViewById(R.id.location_name);
                address = itemView.findViewById(R.id.location_address);
                taxiStateProgress = itemView.findViewById(R.id.taxi_filter_progress_view);
                peopleStateProgress = itemView.findViewById(R.id.people_filter_progress_view);
                textBottomDisplay = itemView.findViewById(R.id.text_board_display);
            }

            @Override
            public void doBindView(final LocationModel item, int position) {
                if (itemView.getAlpha() == 0f) {
                    itemView.animate().setDuration(400).alpha(1).setListener(new AnimatorListener() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Sets alpha to exactly 1 at the end, so later binds of this holder
                            // fail the 0f check and skip the fade.
                            itemView.setAlpha(1f);
                        }
                    }).start();
                }

                ViewExtensions.load(taxiImage, item.imageUrl);
                imageStatus.setText(item.imageStatus);

                stateIndicator.setBackground(AppCompatResources.getDrawable(TaxiLocationFilterView.this.getContext(), item.status.background));
                locationTitle.setText(item.name);
                address.setText(item.address);
                taxiStateProgress.load(item.taxiProgress.icon,
                        item.taxiProgress.progress,
                        item.taxiProgress.filterStatusDisplay,
                        item.taxiProgress.filterStatusDisplayEnd);

                // OFFLINE is checked before vehicleStatus. Each branch sets the visibility of both
                // the people progress and the bottom text, because a recycled card may still show
                // the other branch's state.
                if (item.status == StationStatus.OFFLINE) {
                    peopleStateProgress.setVisibility(GONE);
                    textBottomDisplay.setText(R.string.taxi_not_in_service_notification_text);
                    textBottomDisplay.setVisibility(VISIBLE);
                } else if (item.vehicleStatus == VehicleStatus.VEHICLE) {
                    peopleStateProgress.load(item.peopleProgress.icon,
                            item.peopleProgress.progress,
                            item.peopleProgress.filterStatusDisplay,
                            item.peopleProgress.filterStatusDisplayEnd);
                    peopleStateProgress.setVisibility(VISIBLE);
                    textBottomDisplay.setVisibility(GONE);
                } else {
                    peopleStateProgress.setVisibility(GONE);

                    textBottomDisplay.setText(R.string.taxi_prox_number_text);
                    textBottomDisplay.setVisibility(VISIBLE);
                }

                // Set again on every bind so a tap reports the item bound now, not the one this
                // holder showed before.
                itemView.setOnClickListener(v -> onLocationClickListener.onLocationClick(item));
            }
        }
    }
}
