package com.dalteza.fusionapplication.feature.documents.model

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R

/**
 * Spacing of the document library list: rows sit 8dp apart with 16dp at the sides, and every
 * section heading after the first row gets 24dp above it to set its section apart.
 */
class DocumentLibraryDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val density = view.resources.displayMetrics.density
        val isHeading = parent.adapter?.getItemViewType(position) == R.layout.item_document_category_heading
        val top = if (isHeading && position > 0) SECTION_SPACING_DP else ROW_SPACING_DP
        outRect.set(
            (SIDE_MARGIN_DP * density).toInt(),
            (top * density).toInt(),
            (SIDE_MARGIN_DP * density).toInt(),
            0
        )
    }

    private companion object {
        const val ROW_SPACING_DP = 8
        const val SECTION_SPACING_DP = 24
        const val SIDE_MARGIN_DP = 16
    }
}
