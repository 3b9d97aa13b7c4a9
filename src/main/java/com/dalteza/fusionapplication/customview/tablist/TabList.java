/*
 * A horizontal RecyclerView that builds a TabAdapter with theme colours read from the context's
 * config. It forwards tab clicks as plain positions to its listener, and new tabs go straight to
 * the adapter through updateData.
 */
package com.dalteza.fusionapplication.customview.tablist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.utility.Utility;

import java.util.List;

public class TabList extends RecyclerView {

    public interface OnClickListener {
        void onClick(int position);
    }

    private OnClickListener listener;

    private TabAdapter adapter;

    public TabList(@NonNull Context context) {
        super(context);
        init(context);
    }

    public TabList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    private void init(@NonNull Context context) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, HORIZONTAL, false);
        setLayoutManager(layoutManager);
        // The theme is read once here, and the adapter starts with no data until updateData is
        // called.
        setAdapter(adapter = new TabAdapter(layoutManager, this, Utility.getCbreConfig(context).getTheme(),
                null, (view, position) -> {
                    if (listener != null) {
                        listener.onClick(position);
                    }
                }));
    }

    /**
     * The adapter recomputes tab width and selection from this list and may scroll to the selected
     * tab.
     */
    public void updateData(@NonNull List<TabItem> data) {
        adapter.updateData(data);
    }
}
