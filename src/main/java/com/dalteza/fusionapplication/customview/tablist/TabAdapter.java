/*
 * Backs a horizontal tab strip whose tabs size themselves to the strip width and keep exactly one
 * selected item. The width comes from a layout listener that reads the strip once. That width only
 * affects tab widths when updateData later calls determineItemWidth and new holders are created.
 * Selection lives in each TabItem's selected flag, with lastSelected pointing at it. Clicks move
 * the selection, tell the listener, and scroll the tapped tab to the centre.
 */
package com.dalteza.fusionapplication.customview.tablist;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.common.base.list.BaseAdapter;
import com.dalteza.fusionapplication.common.base.list.BaseViewHolder;
import com.dalteza.fusionapplication.customview.CustomTextView;
import com.dalteza.fusionapplication.data.model.ThemeModel;
import com.dalteza.fusionapplication.utility.AndroidUtil;
import com.dalteza.fusionapplication.utility.JavaUtil;

import java.util.List;

public class TabAdapter extends BaseAdapter<TabItem> {

    public interface OnClickListener {
        void onClick(@NonNull View view, int position);
    }

    @Nullable
    private final OnClickListener listener;

    @NonNull
    private final LinearLayoutManager layoutManager;

    @NonNull
    private final RecyclerView tabList;

    @NonNull
    private final ThemeModel themeModel;

    /**
     * Strip width in pixels. It is 0 until the first layout pass, and determineItemWidth falls
     * back to a fixed dimension while it is 0.
     */
    private int windowWidth;

    /**
     * Width given to each new holder before margins. Holders created earlier keep the width they
     * were built with.
     */
    private int itemWidth;

    TabAdapter(
            @NonNull LinearLayoutManager layoutManager,
            @NonNull RecyclerView tabList,
            @NonNull ThemeModel themeModel,
            @Nullable List<TabItem> data,
            @Nullable OnClickListener listener) {
        super(data);
        this.listener = listener;
        this.tabList = tabList;
        this.layoutManager = layoutManager;
        this.themeModel = themeModel;
        // This runs while windowWidth is still 0, so the first width always comes from the
        // comfy_tab_width dimension.
        determineItemWidth();
        updateSelectedPosition();
        windowWidth = 0;
        // The listener removes itself on its first call, so the strip width is read only once.
        tabList.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                tabList.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                windowWidth = tabList.getWidth();
            }
        });
    }

    @Override
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(@Nullable List<TabItem> data) {
        super.updateData(data);
        determineItemWidth();
        updateSelectedPosition();
        // The full list is redrawn, so every holder rebinds with the refreshed selection.
        notifyDataSetChanged();
        // Only a selection past the first tab needs scrolling, because the strip starts at
        // position 0.
        if (lastSelected != 0) {
            tabList.scrollToPosition(lastSelected);
            AndroidUtil.scrollToCenter(layoutManager, tabList, lastSelected);
        }
    }

    /**
     * Takes the first item whose selected flag is set. If a list that JavaUtil.isValidList accepts
     * has none, item 0 is marked selected. In every other case lastSelected ends at 0.
     */
    private void updateSelectedPosition() {
        if (JavaUtil.isValidList(data)) {
            for (int i = 0; i < data.size(); i++) {
                if (data.get(i).selected) {
                    lastSelected = i;
                    return;
                }
            }
            data.get(0).selected = true;
        }
        lastSelected = 0;
    }

    private int lastSelected;

    @NonNull
    @Override
    public TabViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TabViewHolder(LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.item_comfy_tab, parent, false));
    }

    private class TabViewHolder extends BaseViewHolder<TabItem> {

        private final CustomTextView tabText;

        @ColorInt
        private final int itemBackground, textColor;

        private TabViewHolder(@NonNull View itemView) {
            super(itemView);
            int margin = itemView.getResources().getDimensionPixelSize(R.dimen.comfy_tab_margin);
            ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
            // A margin sits on each side, so a 327px slot with 8px margins leaves a 311px view.
            layoutParams.width = itemWidth - 2 * margin;
            itemView.setLayoutParams(layoutParams);
            tabText = itemView.findViewById(R.id.tab_txt);

            // Theme colours are read once per holder. Selected tabs get a mobileLight background
            // with white text, and others are transparent with mobileDark text.
            itemBackground = themeModel.mobileLight;
            textColor = themeModel.mobileDark;
        }

        @Override
        public void doBindView(TabItem viewModel, final int position) {
            if (viewModel.selected) {
                tabText.setBackgroundColor(itemBackground);
                tabText.setTextColor(Color.WHITE);
            } else {
                tabText.setBackgroundColor(Color.TRANSPARENT);
                tabText.setTextColor(textColor);
            }

            tabText.setText(viewModel.displayText);

            itemView.setOnClickListener(view -> {
                if (viewModel.selected) {
                    return;
                }

                // Marking the new tab and clearing the old one, then redrawing both, keeps a
                // single highlighted tab.
                viewModel.selected = true;
                data.get(lastSelected).selected = false;
                notifyItemChanged(lastSelected);
                notifyItemChanged(position);

                if (listener != null && lastSelected != position) {
                    listener.onClick(itemView, position);
                    lastSelected = position;
                }

                // The tapped tab is centred even when no listener is set.
                AndroidUtil.scrollToCenter(layoutManager, tabList, position);
            });
        }
    }

    /**
     * With a 1080px strip and five tabs, each gets 1080 / 3.3 = 327px, so about 3.3 tabs are
     * visible. Two tabs get 540px each. With no data or an unknown width, the fixed dimension is
     * used.
     */
    private void determineItemWidth() {
        if (data != null && data.size() > 3 && windowWidth > 0) {
            itemWidth = (int) (windowWidth / 3.3f);
        } else if (data != null && !data.isEmpty() && windowWidth > 0) {
            itemWidth = windowWidth / data.size();
        } else {
            itemWidth = tabList.getContext().getResources().getDimensionPixelSize(R.dimen.comfy_tab_width);
        }
    }
}
