/*
 * Draws a horizontal divider under selected rows of a RecyclerView and fills the start and end
 * insets beside it with a separate padding drawable. getItemOffsets reserves the divider's height
 * under each qualifying row, and onDraw paints into that gap. Both decide through
 * hasDividerOnBottom, which reads items by adapter position, so items must stay index-aligned with
 * the adapter.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.AdditiveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.RemoveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem

class ProductOptionsDividerDecoration(
    val items: List<AdapterItem<*>>,
    val padding: Drawable,
    val divider: Drawable,
    private val startPadding: Int = 0,
    private val endPadding: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // Views without an adapter position return early and leave outRect unchanged.
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
            return
        }

        if (hasDividerOnBottom(view, state)) {
            // Only the bottom edge is offset, by the divider's intrinsic height, so the gap
            // matches what onDraw paints.
            outRect.bottom = divider.intrinsicHeight
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = startPadding
        val right = parent.width - endPadding

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child: View = parent.getChildAt(i)

            if (hasDividerOnBottom(child, state)) {
                // Adding the bottom margin places the divider in the reserved gap below the row's
                // margin, not over it.
                val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
                val bottom = top + divider.intrinsicHeight
                // Fill the padded areas on both sides of the divider
                padding.setBounds(0, top, startPadding, bottom)
                padding.draw(canvas)
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
                padding.setBounds(right, top, parent.width, bottom)
                padding.draw(canvas)
            }
        }
    }

    /**
     * There is no divider after the last item or after a header. There is also none before a
     * header, an additive option or a remove option.
     */
    private fun hasDividerOnBottom(view: View, state: RecyclerView.State): Boolean {
        val position = (view.layoutParams as RecyclerView.LayoutParams).viewAdapterPosition

        // Checking position < itemCount - 1 first keeps items[position + 1] in range, as long as
        // items is as long as the adapter.
        return position != RecyclerView.NO_POSITION && position < state.itemCount - 1 &&
            items[position] !is MenuHeaderAdapterItem &&
            items[position + 1] !is MenuHeaderAdapterItem &&
            items[position + 1] !is AdditiveOptionAdapterItem &&
            items[position + 1] !is RemoveOptionAdapterItem
    }
}
