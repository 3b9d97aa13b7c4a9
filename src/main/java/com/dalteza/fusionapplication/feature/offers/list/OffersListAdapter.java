/*
 * Shows each offer as a card row with an image slider, a summary, an expiry label and a redeem
 * button, and opens the offer's details when a redeemable row or its button is tapped. The adapter
 * keeps the same list reference it hands to the base class. That lets updateOffer swap one entry
 * in place and refresh only that row, while click handlers read the entry from that list when
 * tapped.
 */
package com.dalteza.fusionapplication.feature.offers.list;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.list.BaseAdapter;
import com.dalteza.fusionapplication.common.base.list.BaseViewHolder;
import com.dalteza.fusionapplication.customview.CustomMaterialButton;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider;
import com.dalteza.fusionapplication.feature.offers.OffersModel;
import com.dalteza.fusionapplication.feature.offers.details.OfferDetailsFragment;

import java.util.ArrayList;

public class OffersListAdapter extends BaseAdapter<OffersModel> {
    private final ArrayList<OffersModel> offersModels;
    private final String title;

    /**
     * The title is passed on to every details screen opened from this list.
     */
    OffersListAdapter(@NonNull ArrayList<OffersModel> data, String title) {
        super(data);
        this.offersModels = data;
        this.title = title;
    }

    @NonNull
    @Override
    public OffersViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new OffersViewHolder(viewGroup);
    }

    /**
     * Finds the first entry whose offerId equals the incoming one, replaces it at that index and
     * stops scanning. For ids 4, 7 and 9 and an update for 7, the element at index 1 is replaced
     * and row 1 is redrawn.
     */
    void updateOffer(OffersModel offersModel) {
        int position = 0;
        for (OffersModel model : offersModels) {
            if (model.offerId == offersModel.offerId) {
                offersModels.set(position, offersModel);
                break;
            }
            position++;
        }
        notifyItemChanged(position);
    }

    private class OffersViewHolder extends BaseViewHolder<OffersModel> {
        private final ImageSlider headerView = itemView.findViewById(R.id.imageHeaderView);
        private final CustomTextView descriptionLabel = itemView.findViewById(R.id.descriptionLabel);
        private final CustomTextView expiryLabel = itemView.findViewById(R.id.expiryLabel);
        private final CustomMaterialButton redeemBtn = itemView.findViewById(R.id.redeemBtn);

        private OffersViewHolder(@NonNull ViewGroup viewGroup) {
            super(LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.row_offer, viewGroup, false));
        }

        /**
         * Rows are recycled, so both branches set the enabled state and the listeners explicitly.
         * Without the null assignments, a non-redeemable row could keep the click handler of an
         * offer bound to it earlier.
         */
        @Override
        public void doBindView(OffersModel viewModel, final int position) {
            headerView.load(viewModel.images, viewModel.offerTitle);
            descriptionLabel.setText(viewModel.offerSummary);
            expiryLabel.setText(viewModel.expiry);
            redeemBtn.setText(viewModel.redeemButtonDisplay);
            if (!viewModel.redeemable) {
                redeemBtn.setEnabled(false);
                itemView.setOnClickListener(null);
                redeemBtn.setOnClickListener(null);
            } else {
                redeemBtn.setEnabled(true);
                itemView.setOnClickListener(v -> goToOffer(position, v.getContext()));
                redeemBtn.setOnClickListener(v -> goToOffer(position, v.getContext()));
            }
        }

        /**
         * The model is read from the list at tap time rather than captured at bind time, so the
         * details screen receives any replacement made by updateOffer. The cast requires the
         * view's context to be an Activity.
         */
        private void goToOffer(int position, Context context) {
            OfferDetailsFragment.newInstance(offersModels.get(position),
                    title).display((Activity) context);
        }
    }
}
