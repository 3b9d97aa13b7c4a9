/*
 * Shows poll choices as radio buttons or as checkboxes, with one type for all rows picked from the
 * answer limit given to updateParameters. Radio rows keep a single choice by clearing the row
 * stored in lastSelected. Checkbox rows keep a tally in count and disable unticked boxes once the
 * limit is reached. Both row types write straight into each item's selected flag and pass clicks
 * to the listener given at construction.
 */
package com.dalteza.fusionapplication.customview.multichoicelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RadioButton;

import androidx.annotation.NonNull;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.list.BaseAdapter;
import com.dalteza.fusionapplication.common.base.list.BaseViewHolder;

import java.util.List;

public class MultiChoiceAdapter extends BaseAdapter<MultiChoiceItem> {

    public interface OnClickListener {
        void onClick(View view, int position);
    }

    private final OnClickListener listener;

    /**
     * Answer limit. It stays 0 until updateParameters runs, and getItemViewType treats 0 like a
     * limit of one.
     */
    private int maxAnswers;

    MultiChoiceAdapter(List<MultiChoiceItem> data, OnClickListener listener) {
        super(data);
        this.listener = listener;
    }

    @NonNull
    @Override
    public BaseViewHolder<MultiChoiceItem> onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new SingleChoiceViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_poll_single_choice, parent, false));
        } else {
            return new MultiChoiceViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_poll_multi_choice, parent, false));
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type. A limit of 0 or 1 gives the radio layout (type 0),
        // and a limit of 3 gives checkboxes (type 1).
        return maxAnswers <=1 ? 0 : 1;
    }

    public void updateParameters(int maxAnswers) {
        this.maxAnswers = maxAnswers;
    }

    private class SingleChoiceViewHolder extends BaseViewHolder<MultiChoiceItem> {

        private final RadioButton radioButton;

        private SingleChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            radioButton = itemView.findViewById(R.id.rb_poll_single_choice);
        }

        @Override
        public void doBindView(MultiChoiceItem viewModel, final int position) {
            radioButton.setText(viewModel.choice.title);
            radioButton.setOnClickListener(view -> {
                // Clicking the row that is already chosen does nothing, so the listener hears only
                // real changes.
                if (viewModel.selected)
                    return;

                viewModel.selected = true;
                // The previous choice is cleared before both rows are redrawn, so the old radio
                // row shows as unchecked.
                if (lastSelected != -1) {
                    data.get(lastSelected).selected = false;
                }
                notifyItemChanged(lastSelected);
                notifyItemChanged(position);

                if (listener != null && lastSelected != position) {
                    listener.onClick(itemView, position);
                    lastSelected = position;
                }
            });

            radioButton.setChecked(viewModel.selected);
        }
    }

    /**
     * Index of the radio row last reported as chosen, or -1 until there is one. All single-choice
     * holders share it.
     */
    private int lastSelected = -1;

    /**
     * Number of checkbox rows ticked through clicks. Each row compares it with maxAnswers when it
     * binds.
     */
    private int count = 0;

    private class MultiChoiceViewHolder extends BaseViewHolder<MultiChoiceItem> {

        private final CheckBox checkBox;

        private MultiChoiceViewHolder(@NonNull View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.cb_poll_multi_choice);
        }

        @Override
        public void doBindView(MultiChoiceItem viewModel, int position) {
            // With a limit of 2 and two boxes ticked, every unticked box is disabled, but ticked
            // ones stay enabled so they can be cleared. The else branch re-enables a recycled view
            // that was disabled earlier.
            if (count == maxAnswers) {
                if (!viewModel.selected) {
                    checkBox.setEnabled(false);
                }
            } else {
                if (!checkBox.isEnabled()) {
                    checkBox.setEnabled(true);
                }
            }

            checkBox.setText(viewModel.choice.title);
            checkBox.setChecked(viewModel.selected);

            checkBox.setOnClickListener(view -> {
                // The assignment flips the flag and the if tests the new value, so ticking adds
                // one to count and unticking takes one away.
                if (viewModel.selected = !viewModel.selected) {
                    count ++;
                } else {
                    count --;
                }
                // Every row is bound again, so the other unticked boxes lock or unlock with the count.
                notifyItemRangeChanged(0, getItemCount());

                if (listener != null) {
                    listener.onClick(itemView, position);
                }
            });
        }
    }
}
