/*
 * Feeds a grid of reason strings: getView reuses or builds a themed GridItemView for each position
 * and draws it as selected when that position is in selectedPositions.
 */
package com.dalteza.fusionapplication.feature.tsr.old;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalteza.fusionapplication.customview.GridItemView;
import com.dalteza.fusionapplication.data.model.ThemeModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of feedback reasons, one GridItemView per reason. The fragment toggles cells in and out of
 * selectedPositions (cell positions); each cell shows whether its position is selected.
 */
public class AdapterFeedBack extends BaseAdapter {
    /**
     * Stores cell positions; contains(position) boxes the int and matches by value, but
     * remove(int) on this list removes by index, so remove a position with Integer.valueOf.
     */
    public final List<Integer> selectedPositions = new ArrayList<>();

    private final List<String> reasons;
    private final ThemeModel themeModel;

    public AdapterFeedBack(List<String> reasons, ThemeModel themeModel) {
        this.reasons = reasons;
        this.themeModel = themeModel;
    }

    @Override
    public int getCount() {
        return reasons.size();
    }

    @Override
    public String getItem(int position) {
        return reasons.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view is reused only if it is a GridItemView; anything else is replaced by a
        // new cell.
        GridItemView view = convertView instanceof GridItemView
                ? (GridItemView) convertView
                : new GridItemView(parent.getContext(), themeModel);
        view.display(getItem(position), selectedPositions.contains(position));
        return view;
    }
}
