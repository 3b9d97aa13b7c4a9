package com.dalteza.fusionapplication.customview

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.utility.AndroidUtil

/**
 * Puts space (in pixels; 0 takes R.dimen.list_space) between the rows of a vertical list. With
 * withEdge the same space also goes above the first row and below the last one, and the sides;
 * with reduceStatusBarHeight the space above the first row is made smaller by the status bar's
 * height, for lists that already start below it.
 */
class SpaceItemDecoration @JvmOverloads constructor(
    private val space: Int = 0,
    private val withEdge: Boolean = false,
    private val reduceStatusBarHeight: Boolean = false
) : RecyclerView.ItemDecoration() {

    constructor(withEdge: Boolean) : this(0, withEdge)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val space = if (space > 0) space else view.resources.getDimensionPixelSize(R.dimen.list_space)
        val itemCount = parent.adapter?.itemCount ?: 0

        if (position == 0) {
            var top = if (withEdge) space else 0
            if (reduceStatusBarHeight) {
                top = (top - AndroidUtil.getStatusBarHeight(view.context)).coerceAtLeast(0)
            }
            outRect.top = top
        }
        outRect.bottom = if (position < itemCount - 1 || withEdge) space else 0
        if (withEdge) {
            outRect.left = space
            outRect.right = space
        }
    }
}
