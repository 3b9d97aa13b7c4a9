/*
 * Shows subscription history items as list rows, one inflated row layout per holder, with a date
 * and an id text view filled per item. The holder's doBindView override fills a row from its item,
 * and a tap on any part of the row hands that row's item to the listener set through
 * setOnClickListener.
 */
package com.dalteza.fusionapplication.feature.subscription.history;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.list.BaseAdapter;
import com.dalteza.fusionapplication.common.base.list.BaseViewHolder;
import com.dalteza.fusionapplication.customview.CustomTextView;

import java.util.List;

public class SubscriptionHistoryAdapter extends BaseAdapter<SubscriptionHistoryItem> {

    private final Context context;
    /**
     * May stay null; rows read it only at tap time, so a listener set after the adapter is
     * attached still takes effect, and taps with none set do nothing.
     */
    private OnClickListener clickListener;

    interface OnClickListener {
        void onClick(SubscriptionHistoryItem SubscriptionHistoryItem);
    }

    SubscriptionHistoryAdapter(Context context,
                               @NonNull List<SubscriptionHistoryItem> subscriptionHistories) {
        super(subscriptionHistories);
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with false uses its layout params without attaching the row; the
        // RecyclerView attaches it itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_subscription_history, parent, false);
        return new ViewHolder(view);
    }

    public void setOnClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private class ViewHolder extends BaseViewHolder<SubscriptionHistoryItem> {

        private final View view;
        private final CustomTextView subscriptionId;
        private final CustomTextView subscriptionDate;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            view = itemView;
            subscriptionDate = itemView.findViewById(R.id.txt_subscription_date);
            subscriptionId = itemView.findViewById(R.id.txt_subscription_id);
        }

        @Override
        public void doBindView(SubscriptionHistoryItem subscriptionHistory, int position) {
            subscriptionDate.setText(subscriptionHistory.subscriptionDate);
            // Converted to text so that a numeric id shows as digits; the setText(int) overload
            // would instead treat the number as a string resource id.
            subscriptionId.setText(String.valueOf(subscriptionHistory.subscriptionId));

            // Replaced on every bind, so a recycled holder always reports the item it currently
            // shows rather than the one it was first bound to.
            view.setOnClickListener(v -> {
                if (clickListener != null)
                    clickListener.onClick(subscriptionHistory);
            });
        }
    }
}
