/*
 * Draws horizontal dividers below RecyclerView rows and chooses each row by looking up its item
 * and the following item in items. getItemOffsets reserves the divider's height below a qualifying
 * row, and onDraw paints the divider into that gap. Both use hasDividerOnBottom, so the reserved
 * space and the drawing always agree. Adapter positions are used as indices into items, so the
 * list has to match the adapter's order.
 */
package com.dalteza.fusionapplication.feature.ordering.utils

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.AdditiveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.RemoveOptionAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.VendorMenuDetailsAdapterItem

class DividerItemDecoration(
    val items: List<AdapterItem<*>>,
    val divider: Drawable,
    private val startPadding: Int = 0,
    private val endPadding: Int = 0
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // A view without an adapter position returns here and leaves outRect untouched.
        if (parent.getChildAdapterPosition(view) == RecyclerView.NO_POSITION) {
            return
        }
        if (hasDividerOnBottom(view, state)) {
            outRect.bottom = divider.intrinsicHeight
        } else {
            outRect.setEmpty()
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // For example, with width 1080, startPadding 16 and endPadding 16, the divider spans x
        // from 16 to 1064.
        val left = 0 + startPadding
        val right = parent.width - endPadding

        val childCount = parent.childCount
        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            if (hasDividerOnBottom(child, state)) {
                // Assumes every child uses RecyclerView.LayoutParams, which RecyclerView gives its
                // children.
                val marginParams = child.layoutParams as RecyclerView.LayoutParams
                // Starts below the bottom margin, which is where the offset from getItemOffsets is
                // laid out, so the divider fills that gap exactly.
                val top = child.bottom + marginParams.bottomMargin
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }

    // No divider after the last item, after menu details or headers, or before headers and option items
    private fun hasDividerOnBottom(view: View, state: RecyclerView.State): Boolean {
        val params: RecyclerView.LayoutParams = view.layoutParams as RecyclerView.LayoutParams
        // The binding adapter position indexes items, and state.itemCount bounds it.
        val adapterPosition: Int = params.bindingAdapterPosition
        // For example, with 5 items lastItem is 4, so row 4 gets no divider and row 3 checks
        // items[4].
        val lastItem = state.itemCount - 1

        // The first two checks keep adapterPosition and adapterPosition + 1 inside the list.
        return adapterPosition != RecyclerView.NO_POSITION &&
                adapterPosition < lastItem &&
                items[adapterPosition] !is VendorMenuDetailsAdapterItem &&
                items[adapterPosition] !is MenuHeaderAdapterItem &&
                items[adapterPosition + 1] !is MenuHeaderAdapterItem &&
                items[adapterPosition + 1] !is AdditiveOptionAdapterItem &&
                items[adapterPosition + 1] !is RemoveOptionAdapterItem
    }

}
