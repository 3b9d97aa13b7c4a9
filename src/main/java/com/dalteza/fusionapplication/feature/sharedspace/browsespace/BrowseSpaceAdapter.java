/*
 * Binds browse results into a RecyclerView. Each row shows an image slider, a description block
 * with seats, price, duration and cutoff text, a book button and a discount badge. A single
 * listener, set from outside, receives clicks as the adapter position captured at bind time. When
 * no listener is set, taps are ignored.
 */
package com.dalteza.fusionapplication.feature.sharedspace.browsespace;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.list.BaseAdapter;
import com.dalteza.fusionapplication.common.base.list.BaseViewHolder;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;
import com.dalteza.fusionapplication.feature.sharedspace.SpacesUtil;
import com.dalteza.fusionapplication.feature.sharedspace.view.SharedSpaceDescriptionView;

import java.util.List;

class BrowseSpaceAdapter extends BaseAdapter<BrowseSpaceItem> {

    BrowseSpaceAdapter(@NonNull List<BrowseSpaceItem> list) {
        super(list);
    }

    @Override
    @NonNull
    public SpaceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SpaceViewHolder(parent);
    }

    /**
     * Both callbacks receive the position captured at bind time, which the caller maps back into
     * the list it gave the adapter.
     */
    public interface OnClickListener {
        void onBookNowClick(int position);

        void onViewRatesClick(int position);
    }

    /**
     * May stay null; both click paths check it before calling.
     */
    private OnClickListener onClickListener;

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private class SpaceViewHolder extends BaseViewHolder<BrowseSpaceItem> {

        private final ImageSlider imageSlider;
        private final SharedSpaceDescriptionView spaceDescriptionView;
        private final CustomMaterialButton bookBtn;
        private final View discountBadge;

        /**
         * Inflates with attachToRoot false, as RecyclerView requires. The description line limit
         * is read from resources once per holder, not on every bind.
         */
        private SpaceViewHolder(@NonNull ViewGroup parent) {
            super(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.row_shared_space, parent, false));

            imageSlider = itemView.findViewById(R.id.image_slider);
            spaceDescriptionView = itemView.findViewById(R.id.space_description_view);
            bookBtn = itemView.findViewById(R.id.spaces_card_button);
            discountBadge = itemView.findViewById(R.id.spacesDiscountBadge);

            spaceDescriptionView.limitDescriptionLines(
                    parent.getContext().getResources().getInteger(R.integer.space_description_max_lines));
        }

        @Override
        public void doBindView(BrowseSpaceItem spaces, int position) {
            imageSlider.load(spaces.imageSlider, spaces.title, spaces.location);

            // SpacesUtil turns the minimum, maximum and cutoff minute counts into readable text
            // using the item's context; the seat count is formatted into a string resource.
            spaceDescriptionView.load(
                    itemView.getResources().getString(R.string.spaces_seats_upto, spaces.seats),
                    spaces.feeAndPeriod,
                    spaces.shortDescription,
                    spaces.features,
                    SpacesUtil.getDurationDescription(spaces.minimumBookingMinutes, spaces.maximumBookingMinutes, itemView.getContext()),
                    SpacesUtil.getReservationCutoffDescription(spaces.bookingCutoffMinutes, itemView.getContext()),
                    spaces.paymentTiers, () -> {
                    // The rates callback fires only when there are two or more payment tiers; with
                    // zero or one tier the tap does nothing.
                    if (onClickListener != null)
                        if (spaces.paymentTiers.size() > 1)
                            onClickListener.onViewRatesClick(position);
                }
            );

            // The listener is replaced on every bind, so a recycled holder reports the position of
            // the item it currently shows.
            bookBtn.setOnClickListener(v -> {
                if (onClickListener != null) onClickListener.onBookNowClick(position);
            });

            // Display-only spaces keep the same click path to onBookNowClick; only the button
            // label changes.
            if (spaces.isDisplayOnly) {
                bookBtn.setText(R.string.spaces_view_space);
            } else {
                bookBtn.setText(R.string.spaces_book_now);
            }

            // GONE rather than INVISIBLE, so the badge takes no space in rows without a discount.
            discountBadge.setVisibility(spaces.isDiscountAvailable ? View.VISIBLE : View.GONE);
        }


    }
}
