package com.dalteza.fusionapplication.utility

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.view.Window

/**
 * The layouts of an activity's window that keyboard handling looks at: the decor view, which keeps
 * its size when the keyboard opens, the layout the window resizes, and the content view inside it.
 */
class ActivityViewHolder(
    val nonResizableLayout: ViewGroup,
    val resizableLayout: ViewGroup,
    val contentView: ViewGroup
) {
    /**
     * Runs onDetach once the resizable layout leaves the window, which happens when the activity
     * is destroyed.
     */
    fun onDetach(onDetach: () -> Unit) {
        resizableLayout.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
            override fun onViewAttachedToWindow(v: View) = Unit

            override fun onViewDetachedFromWindow(v: View) {
                onDetach()
            }
        })
    }

    companion object {
        fun createFrom(activity: Activity): ActivityViewHolder {
            val decorView = activity.window.decorView as ViewGroup
            val contentView = decorView.findViewById<ViewGroup>(Window.ID_ANDROID_CONTENT)
            val actionBarRootLayout = contentView.parent as ViewGroup
            val resizableLayout = actionBarRootLayout.parent as ViewGroup
            return ActivityViewHolder(decorView, resizableLayout, contentView)
        }
    }
}
