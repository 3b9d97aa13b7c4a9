package com.dalteza.fusionapplication.customview.imageslider

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Lays out one extra page on each side of the visible one, so the next image is loaded before it
 * is swiped in.
 */
class PreloadLayoutManager(context: Context, orientation: Int) :
    LinearLayoutManager(context, orientation, false) {

    override fun calculateExtraLayoutSpace(state: RecyclerView.State, extraLayoutSpace: IntArray) {
        val page = if (orientation == HORIZONTAL) width else height
        extraLayoutSpace[0] = page
        extraLayoutSpace[1] = page
    }
}
