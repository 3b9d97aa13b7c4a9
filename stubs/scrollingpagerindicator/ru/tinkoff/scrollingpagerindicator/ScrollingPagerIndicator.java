/*
 * Stands in for the ScrollingPagerIndicator library (ru.tinkoff.scrollingpagerindicator), which no registry
 * here serves. Written from its caller (customview/imageslider/ImageSlider: inflated from XML, then
 * attachToRecyclerView(list)): one dot per item of the attached list, the dot of the page in view drawn
 * larger and darker, following the list as it scrolls and as its items change.
 */
package ru.tinkoff.scrollingpagerindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollingPagerIndicator extends View {

    private static final float DOT_SIZE_DP = 6f;
    private static final float SELECTED_DOT_SIZE_DP = 8f;
    private static final float DOT_SPACING_DP = 8f;
    private static final int DOT_COLOR = Color.argb(0x80, 0xFF, 0xFF, 0xFF);
    private static final int SELECTED_DOT_COLOR = Color.WHITE;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float dotSize;
    private final float selectedDotSize;
    private final float spacing;

    @Nullable private RecyclerView recyclerView;
    @Nullable private RecyclerView.Adapter<?> observedAdapter;
    private int dotCount;
    /** The page in view plus how far (0..1) the list has moved on towards the next one. */
    private float pageOffset;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            updateFromList();
        }
    };

    private final RecyclerView.AdapterDataObserver dataObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateFromList();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateFromList();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateFromList();
        }
    };

    public ScrollingPagerIndicator(Context context) {
        this(context, null);
    }

    public ScrollingPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Attributes of its own are not read: attrs goes only to View, so the fixed sizes, spacing and
     * colours above always apply, unlike the library, which reads its styling attributes (dot
     * sizes, colours, spacing, how many dots are visible) from attrs.
     */
    public ScrollingPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;
        dotSize = DOT_SIZE_DP * density;
        selectedDotSize = SELECTED_DOT_SIZE_DP * density;
        spacing = DOT_SPACING_DP * density;
        paint.setStyle(Paint.Style.FILL);
    }

    /** Shows one dot per item of the list's adapter and follows the list's scrolling from now on. */
    public void attachToRecyclerView(@NonNull RecyclerView recyclerView) {
        detach();
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(scrollListener);
        updateFromList();
    }

    private void detach() {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
            recyclerView = null;
        }
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
    }

    private void updateFromList() {
        RecyclerView list = recyclerView;
        if (list == null) {
            return;
        }
        RecyclerView.Adapter<?> adapter = list.getAdapter();
        if (adapter != observedAdapter) {
            if (observedAdapter != null) {
                observedAdapter.unregisterAdapterDataObserver(dataObserver);
            }
            observedAdapter = adapter;
            if (adapter != null) {
                adapter.registerAdapterDataObserver(dataObserver);
            }
        }
        int count = adapter == null ? 0 : adapter.getItemCount();
        if (count != dotCount) {
            dotCount = count;
            requestLayout();
        }
        pageOffset = Math.max(0f, Math.min(Math.max(0, count - 1), currentOffset(list)));
        invalidate();
    }

    private static float currentOffset(RecyclerView list) {
        if (!(list.getLayoutManager() instanceof LinearLayoutManager)) {
            return 0f;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) list.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        if (first == RecyclerView.NO_POSITION) {
            return 0f;
        }
        View firstView = layoutManager.findViewByPosition(first);
        if (firstView == null) {
            return first;
        }
        boolean horizontal = layoutManager.getOrientation() == RecyclerView.HORIZONTAL;
        int size = horizontal ? firstView.getWidth() : firstView.getHeight();
        if (size <= 0) {
            return first;
        }
        int start = horizontal ? list.getPaddingLeft() - firstView.getLeft() : list.getPaddingTop() - firstView.getTop();
        return first + Math.max(0f, Math.min(1f, start / (float) size));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int wantedWidth = (int) Math.ceil(dotCount == 0 ? 0 : (dotCount - 1) * spacing + (dotCount - 1) * dotSize + selectedDotSize)
                + getPaddingLeft() + getPaddingRight();
        int wantedHeight = (int) Math.ceil(selectedDotSize) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(wantedWidth, widthMeasureSpec), resolveSize(wantedHeight, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotCount == 0) {
            return;
        }
        float rowWidth = (dotCount - 1) * (dotSize + spacing) + selectedDotSize;
        float contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        float x = getPaddingLeft() + (contentWidth - rowWidth) / 2f + selectedDotSize / 2f;
        float centreY = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        // Every dot is drawn, all in one horizontal row; the library instead shows at most a
        // window of visible dots (five unless an attribute says otherwise) that scrolls along with
        // the pages.
        for (int i = 0; i < dotCount; i++) {
            // 1 for the page in view, falling to 0 one page away, so dots grow and shrink while scrolling
            float nearness = Math.max(0f, 1f - Math.abs(i - pageOffset));
            float diameter = dotSize + (selectedDotSize - dotSize) * nearness;
            paint.setColor(nearness >= 0.5f ? SELECTED_DOT_COLOR : DOT_COLOR);
            canvas.drawCircle(x, centreY, diameter / 2f, paint);
            x += dotSize + spacing;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (observedAdapter != null) {
            observedAdapter.unregisterAdapterDataObserver(dataObserver);
            observedAdapter = null;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateFromList();
    }
}
