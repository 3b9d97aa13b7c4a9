/*
 * Adapts a list of strings to a spinner and can put a blank entry before them. When that option is
 * on, every position is shifted down by one, and position 0 becomes an empty text view. That empty
 * entry shows in the closed spinner but is given zero height in the dropdown.
 */
package com.dalteza.fusionapplication.customview.spinner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.utility.Utility;

import java.util.List;

public class SpinnerAdapter extends BaseAdapter {

    private List<String> items;

    /**
     * When true, position 0 is the blank entry and the real items start at position 1.
     */
    private boolean showBlankByDefault;

    public SpinnerAdapter(List<String> items) {
        this(items, false);
    }

    public SpinnerAdapter(List<String> items, boolean showBlankByDefault) {
        init(items, showBlankByDefault);
    }

    private void init(List<String> items, boolean showBlankByDefault) {
        this.items = items;
        this.showBlankByDefault = showBlankByDefault;
    }

    @Override
    public int getCount() {
        // One extra slot holds the blank entry, so three strings give a count of 4.
        if (showBlankByDefault) {
            return items.size() + 1;
        } else {
            return items.size();
        }
    }

    @Override
    public String getItem(int position) {
        if (!showBlankByDefault) {
            return items.get(position);
        }

        // Position 0 is the blank entry. Position 2 returns items.get(1).
        if (position == 0) {
            return "";
        } else {
            return items.get(position - 1);
        }
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored, so a new view is built for each request.
        return getItemView(parent.getContext(), position, false);
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getItemView(parent.getContext(), position, true);
    }

    private View getItemView(Context context, int position, boolean isDropDown) {
        if (showBlankByDefault && position == 0) {
            return initialItem(context, isDropDown);
        }

        // Adjust list position when showing initial item
        int realPosition = showBlankByDefault
                ? position - 1
                : position;

        View view = View.inflate(context, R.layout.spinner_item, null);
        ((CustomTextView) view.findViewById(R.id.tv_spinner)).setText(items.get(realPosition));
        return view;
    }

    private View initialItem(Context context, boolean dropdown) {
        CustomTextView view = new CustomTextView(context);
        // Five dp of vertical padding gives the blank entry a height close to a text row in the
        // closed spinner.
        int padding = (int) Utility.getPixelFromDp(5f, context);
        view.setPadding(0, padding, 0, padding);
        // In the dropdown the blank entry gets zero height, so it cannot be picked from the open
        // list.
        if (dropdown) {
            view.setHeight(0);
        }
        return view;
    }
}
