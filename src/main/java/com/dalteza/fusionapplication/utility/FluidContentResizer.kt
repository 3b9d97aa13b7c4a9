/*
 * Each keyboard change of a listened activity pins its content view at the height it had before
 * and animates it to the new height in 300 ms. All activities share one animator and the holder it
 * serves, so a new animation cancels any running one.
 */
package com.dalteza.fusionapplication.utility

import android.animation.ValueAnimator
import android.app.Activity
import android.view.View

import androidx.interpolator.view.animation.FastOutSlowInInterpolator

/**
 * Animates an activity's content to its new height when the keyboard opens or closes, instead of
 * letting it jump.
 */
object FluidContentResizer {
    private var heightAnimator: ValueAnimator = ValueAnimator()
    private var animatingHolder: ActivityViewHolder? = null

    @JvmStatic
    fun listen(activity: Activity) {
        val viewHolder = ActivityViewHolder.createFrom(activity)
        KeyboardVisibilityDetector.listen(viewHolder) { animateHeight(viewHolder, it) }
        viewHolder.onDetach {
            // Only cancels when this activity owns the running animation, so another activity's
            // resize is left untouched.
            if (animatingHolder === viewHolder) {
                heightAnimator.cancel()
                heightAnimator.removeAllUpdateListeners()
                animatingHolder = null
            }
        }
    }

    private fun animateHeight(viewHolder: ActivityViewHolder, event: KeyboardVisibilityChanged) {
        val contentView = viewHolder.contentView
        // Pinning the old height first stops the content jumping before the first animated frame.
        contentView.setHeight(event.contentHeightBeforeResize)

        heightAnimator.cancel()
        heightAnimator = ValueAnimator.ofInt(event.contentHeightBeforeResize, event.contentHeight).apply {
            interpolator = FastOutSlowInInterpolator()
            duration = 300
        }
        heightAnimator.addUpdateListener { contentView.setHeight(it.animatedValue as Int) }
        heightAnimator.start()
        animatingHolder = viewHolder
    }

    private fun View.setHeight(height: Int) {
        layoutParams.height = height
        requestLayout()
    }
}
