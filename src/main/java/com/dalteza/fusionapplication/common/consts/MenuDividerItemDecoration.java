/*
 * Draws grid divider lines for a RecyclerView and reserves room for them around each item. The
 * constructor tints one shared divider drawable and copies the two index sets. getItemOffsets then
 * gives every item a right and bottom inset of borderSize, and a left or top inset only for
 * positions in those sets. onDraw reuses the same drawable, resetting its bounds for each stroke:
 * first a line under every attached child, then a line to the right of each, with extra edge lines
 * for the first row and column.
 */
package com.dalteza.fusionapplication.common.consts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.dalteza.fusionapplication.R;
import com.dalteza.fusionapplication.utility.Utility;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

/**
 * A {@link RecyclerView.ItemDecoration} that can be used in a RecyclerView to separate the items of a grid.<br>
 * The divider {@link Drawable} is R.drawable.menu_item_divider, tinted with the given border color.
 */
public class MenuDividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * When this is null, onDraw draws nothing and getItemOffsets gives every item empty insets.
     */
    private final Drawable mDivider;
    private final int numberOfColumns;
    private final int borderSize;
    /**
     * Layout positions that get a top or left inset. The constructor keeps its own copies, so
     * later changes to the caller's sets have no effect here.
     */
    private final Set<Integer> indexesOfTileWithTopBorder;
    private final Set<Integer> indexesOfTileWithLeftBorder;

    /**
     * Creates a divider {@link RecyclerView.ItemDecoration} that can be used in a RecyclerView.
     */
    public MenuDividerItemDecoration(Context context, int numberOfColumns,
                                     final int borderSize, final int borderColor,
                                     final Set<Integer> indexesOfTileWithTopBorder,
                                     final Set<Integer> indexesOfTileWithLeftBorder) {
        this.numberOfColumns = numberOfColumns;
        this.borderSize = borderSize;
        this.indexesOfTileWithTopBorder = new HashSet<>(indexesOfTileWithTopBorder);
        this.indexesOfTileWithLeftBorder = new HashSet<>(indexesOfTileWithLeftBorder);
        this.mDivider = context.getDrawable(R.drawable.menu_item_divider);
        // The drawable is tinted once here, so every line drawn later uses this colour.
        Utility.changeDrawableColorWithColorInt(mDivider, borderColor);
    }

    @Override
    public void onDraw(@NonNull Canvas c, RecyclerView parent, @NonNull RecyclerView.State state) {
        if (parent.getLayoutManager() == null || mDivider == null) return;

        drawHorizontalLines(c, parent);
        drawVerticalLines(c, parent);
    }

    private void drawHorizontalLines(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();
        // Clips to the area inside the parent's padding so lines don't spill into it. The
        // restore() at the end removes the clip so it does not affect other drawing on this
        // canvas.
        canvas.clipRect(left, parent.getPaddingTop(), right,
                parent.getHeight() - parent.getPaddingBottom());

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // The decorated bottom already includes the bottom inset from getItemOffsets, so the
            // line fills the last borderSize pixels of that space. Adding the Y translation keeps
            // the line with a child that is being moved, for example by an item animation.
            final int bottom = Objects.requireNonNull(parent.getLayoutManager()).getDecoratedBottom(child) + Math.round(child.getTranslationY());
            final int top = bottom - borderSize;

            // the first row also gets a line along the top edge
            if (i < numberOfColumns) {
                // i counts attached children, not adapter positions. With 3 columns, children 0, 1
                // and 2 each redraw the same strip from y=0 to borderSize across the full width.
                mDivider.setBounds(left, 0, right, borderSize);
                mDivider.draw(canvas);
            }

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    private void drawVerticalLines(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();
        canvas.clipRect(parent.getPaddingLeft(), top,
                parent.getWidth() - parent.getPaddingRight(), bottom);

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);

            // The same scheme as the horizontal pass: the line fills the last borderSize pixels
            // before the decorated right edge, shifted by the child's X translation.
            final int right = Objects.requireNonNull(parent.getLayoutManager()).getDecoratedRight(child) + Math.round(child.getTranslationX());
            final int left = right - borderSize;

            // the first column also gets a line along the left edge
            if (i % numberOfColumns == 0) {
                // With 3 columns, children 0, 3 and 6 pass the modulo test, and each draws the
                // strip from x=0 to borderSize.
                mDivider.setBounds(0, top, borderSize, bottom);
                mDivider.draw(canvas);
            }

            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(canvas);
        }
        canvas.restore();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (mDivider == null) {
            outRect.setEmpty();
            return;
        }

        // This is the layout position, read from the view's layout params. For example, with top
        // set {0,1,2} and left set {0,3}, item 0 gets all four insets and item 4 gets only right
        // and bottom.
        int index = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        int leftSize = borderSize;
        int topSize = borderSize;
        int rightSize = borderSize;
        int bottomSize = borderSize;
        if (!indexesOfTileWithLeftBorder.contains(index)) {
            leftSize = 0;
        }
        if (!indexesOfTileWithTopBorder.contains(index)) {
            topSize = 0;
        }

        outRect.set(leftSize, topSize, rightSize, bottomSize);
    }
}
