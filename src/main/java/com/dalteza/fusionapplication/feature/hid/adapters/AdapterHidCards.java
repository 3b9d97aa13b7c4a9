/*
 * RecyclerView adapter that shows one row per mobile key, or one placeholder row when the list
 * fails JavaUtil.isValidList. Binding fills the label, the card number and optional access text.
 * It also wires the key image so a tap sends a CARD_TAP event, with the card number in a Bundle,
 * to the ItemClickListener. updateHidCards replaces the whole list and redraws every row.
 */
package com.dalteza.fusionapplication.feature.hid.adapters;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.feature.hid.consts.HidConsts;
import com.dalteza.fusionapplication.feature.hid.listeners.ItemClickListener;
import com.dalteza.fusionapplication.utility.JavaUtil;
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter;
import com.selbevia.origo.api.OrigoMobileKey;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AdapterHidCards extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This field is not final because updateHidCards swaps in a new list. The list is stored as
     * given.
     */
    private List<OrigoMobileKey> accessKeys;
    private final ItemClickListener itemClickListener;

    public AdapterHidCards(List<OrigoMobileKey> hidCards, @NotNull ItemClickListener itemClickListener) {
        this.accessKeys = hidCards;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_hid_keys, parent, false);
        return new HidKeyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        final Context context = viewHolder.itemView.getContext();
        // This is the same check getItemCount uses, so position indexes the list here. In the else
        // branch the only row is the placeholder at position 0.
        if (JavaUtil.isValidList(accessKeys)) {
            HidKeyViewHolder holder = (HidKeyViewHolder) viewHolder;
            holder.tvHidLabel.setText(accessKeys.get(position).getLabel());
            String cardNumberMsg = context.getString(R.string.hid_card_number, accessKeys.get(position).getCardNumber());
            holder.tvHidKey.setText(cardNumberMsg);
            // Rows are recycled, so both branches set visibility. INVISIBLE keeps the row's height
            // when a key has no begin date.
            if (accessKeys.get(position).getBeginDate() != null) {
                holder.tvHidAccess.setVisibility(View.VISIBLE);
                holder.tvHidAccess.setText(context.getString(R.string.hid_card_access_grant_msg, accessKeys.get(position).getBeginDate().toString()));
            } else {
                holder.tvHidAccess.setVisibility(View.INVISIBLE);
            }
        } else {
            // The access line is forced visible because a recycled holder may have hidden it.
            HidKeyViewHolder holder = (HidKeyViewHolder) viewHolder;
            holder.tvHidLabel.setText("");
            holder.tvHidAccess.setVisibility(View.VISIBLE);
            holder.tvHidKey.setText(context.getString(R.string.hid_no_card_access_pending_msg));
            holder.tvHidAccess.setText(context.getString(R.string.hid_no_card_access_info_msg));
        }


        ((HidKeyViewHolder) viewHolder).imgHidKey.setOnClickListener(v -> {

            // The placeholder row has no card, so a tap reports this constant instead of a card
            // number.
            String hidCardNumber = HidConsts.DUMMY_CARD_NUMBER;
            if (JavaUtil.isValidList(accessKeys)) {
                hidCardNumber = accessKeys.get(position).getCardNumber();
            }


            Bundle data = new Bundle();
            data.putString(EventParameter.HID_VIEW_GUIDE_TAPPED_CARD_NUMBER.getKey(), hidCardNumber
            );
            itemClickListener.onItemClick(HidConsts.CARD_TAP, data);
        });
    }


    @Override
    public int getItemCount() {
        // An empty or invalid list gives a count of 1, not 0, so the placeholder still shows. For
        // example, three keys give 3 rows and no keys give 1 row.
        return JavaUtil.isValidList(accessKeys) ? accessKeys.size() : 1;
    }


    /**
     * notifyDataSetChanged rebinds every row, because the count can switch between the list size
     * and the placeholder's 1.
     */
    public void updateHidCards(List<OrigoMobileKey> hidKeys) {
        this.accessKeys = hidKeys;
        notifyDataSetChanged();
    }


    public static class HidKeyViewHolder extends RecyclerView.ViewHolder {
        protected final CustomTextView tvHidAccess, tvHidLabel, tvHidKey;
        protected final ImageView imgHidKey;


        public HidKeyViewHolder(View v) {
            super(v);

            tvHidAccess = v.findViewById(R.id.tvHidAccessMessage);
            tvHidLabel = v.findViewById(R.id.tvHidLabel);
            tvHidKey = v.findViewById(R.id.tvHidKey);
            imgHidKey = v.findViewById(R.id.imgHidKey);
        }
    }
}
