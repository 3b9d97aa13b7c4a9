/*
 * Shows the available time blocks for a space as a list, with one text view per entry, and passes
 * taps on an entry to a listener that the owner sets. The base adapter holds the items, and each
 * ViewHolder fills in its text and attaches a click handler when it is bound.
 */
package com.dalteza.fusionapplication.feature.sharedspace.calendar;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.list.BaseAdapter;
import com.dalteza.fusionapplication.common.base.list.BaseViewHolder;

import java.util.List;

class SpaceAvailabilityAdapter extends BaseAdapter<SpaceAvailabilityItem> {
    /**
     * Stays null until setOnItemClickListener is called, and taps are ignored while it is null.
     */
    private OnItemClickListener onItemClickListener;

    SpaceAvailabilityAdapter(@NonNull List<SpaceAvailabilityItem> items) {
        super(items);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.space_availability_item, parent, false));
    }

    public interface OnItemClickListener {
        void onItemClick(SpaceAvailabilityItem item);
    }

    void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    private class ViewHolder extends BaseViewHolder<SpaceAvailabilityItem> {
        private final TextView availableBlock;

        ViewHolder(@NonNull View itemView) {
            super(itemView);

            // The row layout must contain a TextView with id available_block, or availableBlock is
            // null and binding fails.
            availableBlock = itemView.findViewById(R.id.available_block);
        }

        @Override
        public void doBindView(SpaceAvailabilityItem item, int position) {
            availableBlock.setText(item.availableBlock);
            // The listener field is read when the tap happens, not when the row is bound, so a
            // listener set after binding still receives clicks for the item captured here.
            itemView.setOnClickListener(view -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            });
        }
    }
}
