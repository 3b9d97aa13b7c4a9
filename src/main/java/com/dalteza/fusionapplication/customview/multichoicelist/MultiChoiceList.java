/*
 * A vertical RecyclerView that owns a MultiChoiceAdapter and passes row clicks to its own listener
 * as plain positions. Callers supply the choices and the answer limit together through updateData.
 */
package com.dalteza.fusionapplication.customview.multichoicelist;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MultiChoiceList extends RecyclerView {

    public interface OnClickListener {
        void onClick(int position);
    }

    private OnClickListener listener;

    private MultiChoiceAdapter adapter;

    public MultiChoiceList(@NonNull Context context) {
        super(context);
        init(context);
    }

    public MultiChoiceList(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public MultiChoiceList(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(@NonNull Context context) {
        setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        // The adapter starts with no data. Its click callback drops the view and forwards only the
        // position, and only while a listener is set.
        setAdapter(adapter = new MultiChoiceAdapter(null, (view, position) -> {
            if (listener != null) {
                listener.onClick(position);
            }
        }));
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    /**
     * The limit is stored before the data is handed over, so rows bound after this call take their
     * view type from the new maxAnswers.
     */
    public void updateData(@NonNull List<MultiChoiceItem> data, int maxAnswers) {
        adapter.updateParameters(maxAnswers);
        adapter.updateData(data);
    }
}
