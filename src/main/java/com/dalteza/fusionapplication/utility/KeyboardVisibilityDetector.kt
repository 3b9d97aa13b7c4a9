/*
 * Compares the resizable layout's height on each pre-draw pass of the non-resizable layout and
 * reports changes; listen attaches a Detector and removes it on detach.
 */
package com.dalteza.fusionapplication.utility

import android.view.ViewTreeObserver

/**
 * A simple utility to trigger callback function whenever the keyboard visibility is changed.
 */

object KeyboardVisibilityDetector {
    fun listen(viewHolder: ActivityViewHolder, listener: (KeyboardVisibilityChanged) -> Unit) {
        val detector = Detector(viewHolder, listener)

        viewHolder.nonResizableLayout.viewTreeObserver.addOnPreDrawListener(detector)
        viewHolder.onDetach {
            viewHolder.nonResizableLayout.viewTreeObserver.removeOnPreDrawListener(detector)
        }
    }

    private class Detector(
        private val viewHolder: ActivityViewHolder,
        private val listener: (KeyboardVisibilityChanged) -> Unit
    ) : ViewTreeObserver.OnPreDrawListener {
        private var previousHeight = -1

        /**
         * Returning false on a height change cancels this draw pass.
         */
        override fun onPreDraw(): Boolean = !detect()

        private fun detect(): Boolean {
            val currentHeight = viewHolder.resizableLayout.height
            if (currentHeight == previousHeight) return false
            // The first measured height, with -1 as the sentinel, is stored without notifying.
            if (previousHeight != -1) {
                val currentTop = viewHolder.resizableLayout.top
                // Visible when the resizable part is shorter than the space below its top, e.g.
                // 1200 < 2000 - 100.
                val visible = currentHeight < viewHolder.nonResizableLayout.height - currentTop
                listener(KeyboardVisibilityChanged(visible, currentHeight, previousHeight))
            }

            previousHeight = currentHeight

            return true
        }
    }
}
