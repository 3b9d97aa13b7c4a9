/*
 * RecyclerView adapter over a list of BaseItem subclasses. The row count comes from the list, or 0
 * when the list is null. Each item's viewType() becomes the adapter's view type, and binding
 * passes the item and its position to the holder's doBindView.
 */
package com.dalteza.fusionapplication.common.base.list;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public abstract class BaseAdapter<T extends BaseItem> extends RecyclerView.Adapter<BaseViewHolder<T>> {
    protected List<T> data;

    protected BaseAdapter(List<T> data){
        this.data = data;
    }

    @Override
    public int getItemCount() {
        return this.data == null ? 0 : data.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.doBindView(this.data.get(position), position);
    }

    @Override
    public int getItemViewType(int position) {
        return data.get(position).viewType();
    }

    /**
     * Only the list reference is swapped. Nothing is notified here, so the RecyclerView keeps
     * showing the old rows until one of the adapter's notify methods is called.
     */
    public void updateData(List<T> data) {
        this.data = data;
    }

    public @NonNull List<T> getData(){
        return this.data;
    }
}
