/*
 * An adapter that fills a list with skeleton placeholders. It inflates the given item layout,
 * walks its visible views, and swaps text, image, image-header and slider views for loader_view.
 * Each placeholder keeps the old view's layout params, id and position, while hidden views stay as
 * they are and views with the divider id are removed. Binding does nothing, and the item count is
 * fixed, so the list shows identical placeholder rows until the caller swaps in a real adapter.
 */
package com.dalteza.fusionapplication.customview

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.core.view.children
import androidx.recyclerview.widget.RecyclerView

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider

import kotlinx.android.extensions.LayoutContainer

class LoaderAdapter(@LayoutRes private val sourceLayout: Int,
                    resources: Resources,
                    textViewNewHeightPixel: Float = -1f,
                    buttonNewHeightPixel: Float = -1f,
                    private val isSingleMode: Boolean = false
                    ) :
    RecyclerView.Adapter<LoaderAdapter.ViewHolder>() {

    /**
     * A negative constructor value, including the -1 default, means the height is read from a
     * dimension resource in init.
     */
    private val textViewNewHeightPixel: Float
    private val buttonNewHeightPixel: Float

    constructor(@LayoutRes sourceLayout: Int, resources: Resources) : this(sourceLayout, resources, -1f, -1f, false)

    init {
        this.textViewNewHeightPixel = if (textViewNewHeightPixel < 0) resources.getDimension(R.dimen.skeleton_text_min_height) else textViewNewHeightPixel
        this.buttonNewHeightPixel = if(buttonNewHeightPixel < 0 ) resources.getDimension(R.dimen.button_height_large) else buttonNewHeightPixel
    }

    /**
     * Only holds the inflated placeholder view; nothing is bound to it.
     */
    inner class ViewHolder(override val containerView: View): RecyclerView.ViewHolder(containerView),
        LayoutContainer {

    }

    /**
     * The view must already have a ViewGroup parent, or the cast throws.
     */
    private fun replaceView(oldView: View) {
        val parent = oldView.parent as ViewGroup
        // replace the view
        val index = parent.indexOfChild(oldView)
        val newView = getNewView(oldView, parent)

        // A negative height means MATCH_PARENT or WRAP_CONTENT, so a wrap_content TextView gets
        // skeleton_text_min_height. The params object is shared with oldView, so this also changes
        // the old view's params. The button case is tested before TextView, so a button that is
        // also a TextView takes the button height.
        if(newView.layoutParams.height < 0) {
            when(oldView) {
                is CustomMaterialButton -> newView.layoutParams.height = buttonNewHeightPixel.toInt()
                is TextView -> newView.layoutParams.height = textViewNewHeightPixel.toInt()
                else -> {}
            }
        }

        // Copying the id keeps id-based lookups and layout rules pointing at the placeholder.
        newView.id = oldView.id
        // Removing and re-adding at the same index keeps sibling order.
        parent.removeViewAt(index)
        parent.addView(newView, index)
    }

    private fun replaceWithLoader(parent: ViewGroup) {
        // A snapshot is needed because children are replaced or removed during the loop, which
        // would otherwise skip or repeat views.
        for(view in parent.children.toList()) {
            if(view.visibility != View.VISIBLE) {
                // do nothing
            } else {
                // The image-header and slider cases come before the ViewGroup case, so if either
                // is a ViewGroup it is replaced whole and not descended into.
                when (view) {
                    is AdjustableImageHeaderView -> {
                        replaceView(view)
                    }
                    is ImageSlider -> {
                        replaceView(view)
                    }
                    is ViewGroup -> {
                        replaceWithLoader(view)
                    }
                    is TextView -> {
                        replaceView(view)
                    }
                    is ImageView -> {
                        replaceView(view)
                    }
                    else -> {
                        if (view.id == R.id.divider) {
                            parent.removeView(view)
                        }
                    }
                }
            }
        }
    }

    private fun getNewView(oldView: View, parent: ViewGroup): View {
        // Passing parent with attachToRoot false lets inflation build params without attaching the
        // view.
        val newView = LayoutInflater.from(parent.context).inflate(R.layout.loader_view, parent, false)
        newView.layoutParams = oldView.layoutParams
        return newView
    }


    /**
     * A ViewGroup root is walked recursively, and a lone TextView or ImageView root is swapped
     * directly. A root swapped directly skips the default-height step in replaceView.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        var view = LayoutInflater.from(parent.context).inflate(sourceLayout, parent, false)
        if(view is ViewGroup) {
            replaceWithLoader(view)
        } else if(view is TextView || view is ImageView) {
            view = getNewView(view, parent)
        }
        return ViewHolder(view)
    }

    /**
     * Single mode shows one placeholder row; otherwise it shows 500.
     */
    override fun getItemCount() = if(isSingleMode) 1 else 500

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}
}
