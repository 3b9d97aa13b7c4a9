/*
 * Adapts any SpinnerModel list to a spinner by showing each item's getItemTitle in the
 * spinner_item layout. When isContainHint is true, the last list entry is left out of the count.
 * That hides it from the dropdown, while getItem and getView can still reach it by index.
 */
package com.dalteza.fusionapplication.customview.spinner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;

import java.util.List;

public class SpinnerAdapterTemplate<T extends SpinnerModel> extends BaseAdapter {

    private final List<T> items;

    private final boolean isLastItemHint;

    public SpinnerAdapterTemplate(List<T> items, boolean isContainHint) {
        this.items = items;
        this.isLastItemHint = isContainHint;
    }

    public SpinnerAdapterTemplate(List<T> items) {
        this(items, false);
    }

    @Override
    public int getCount() {
        if (items == null) {
            return 0;
        } else {
            // With four items and a hint, the count is 3, so index 3 holds the hint. A null list
            // gives 0.
            return isLastItemHint ? items.size() - 1 : items.size();
        }
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled views are reused and only their text is replaced.
        if (convertView == null) {
            convertView = View.inflate(parent.getContext(), R.layout.spinner_item, null);
        }

        CustomTextView spinnerTxt = convertView.findViewById(R.id.tv_spinner);
        spinnerTxt.setText(items.get(position).getItemTitle());
        return convertView;
    }
}
