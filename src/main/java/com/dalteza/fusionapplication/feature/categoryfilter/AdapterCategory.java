/*
 * Lists category names as tappable rows and reports a tap to one listener with the tapped name and
 * an index. onBindViewHolder sets each row's text and hides the divider under the last row. The
 * ViewHolder attaches the click handler once, and the handler finds the index by searching the
 * dataset for the row's text rather than by using the holder's position.
 */
package com.dalteza.fusionapplication.feature.categoryfilter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;

import java.util.ArrayList;

public class AdapterCategory extends RecyclerView.Adapter<AdapterCategory.ViewHolder> {

    private final ArrayList<String> mDataset;
    /**
     * Null until setOnCategorySelectedListener is called; taps are ignored while it is null.
     */
    private OnCategorySelectedListener mCategorySelectedListener;

    public AdapterCategory(ArrayList<String> myDataset) {
        mDataset = myDataset;
    }

    @Override
    public @NonNull ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_filter_category, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.mTextView.setText(mDataset.get(position));
        // The last row's divider is INVISIBLE, so it keeps its space. Every other row sets VISIBLE
        // again, which a recycled view needs.
        if (position == mDataset.size() - 1) {
            holder.mDivider.setVisibility(View.INVISIBLE);
        } else {
            holder.mDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataset.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private final AdapterCategory mAdapterCategory;
        private final TextView mTextView;
        private final View mDivider;

        public ViewHolder(View itemView) {
            super(itemView);
            mAdapterCategory = AdapterCategory.this;
            mTextView = itemView.findViewById(R.id.txtCategoryName);
            mDivider = itemView.findViewById(R.id.category_divider);
            mTextView.setOnClickListener(v -> {
                TextView textView = (TextView) v;
                if (mAdapterCategory.mCategorySelectedListener != null) {
                    // A linear search from the start compares each entry with the shown text, so
                    // the first equal entry wins. For ["A","B","A"], a tap on the third row
                    // reports index 0. If nothing matches, index ends equal to getItemCount.
                    int index = 0;
                    while (index < mAdapterCategory.getItemCount() && !mAdapterCategory.mDataset.get(index).contentEquals(textView.getText())) {
                        index++;
                    }
                    mAdapterCategory.mCategorySelectedListener.onCategorySelectedListener(textView.getText().toString(), index);
                }
            });
        }
    }

    public void setOnCategorySelectedListener(OnCategorySelectedListener onCategorySelectedListener) {
        mCategorySelectedListener = onCategorySelectedListener;
    }

    public interface OnCategorySelectedListener {

        void onCategorySelectedListener(String category, int position);
    }
}
