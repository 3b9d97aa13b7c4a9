/*
 * A section header that inflates its layout into itself and fills it through a single setHeader
 * call. The call sets a title, a subtitle in parentheses and an action label, and wires the action
 * to an optional listener. Every argument defaults to null, and @JvmOverloads gives Java callers
 * the matching overloads.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.dalteza.fusionapplication.databinding.ViewListSectionHeaderBinding
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid

class ListSectionHeaderView : FrameLayout {

    private val binding = ViewListSectionHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    fun interface ListSectionHeaderListener {
        fun onMenuActionClicked()
    }

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    @JvmOverloads
    fun setHeader(title:String? = null, subTitle:String? = null, actionText:String? = null, listener: ListSectionHeaderListener? = null) {
        binding.run {
            with(headerTitleView){ displayValidText(title) }
            // The subtitle is wrapped in parentheses only when isValid holds for it; otherwise
            // null is passed on, so "Floor 2" shows as "(Floor 2)".
            with(subHeaderView) { displayValidText(if(subTitle.isValid()) "($subTitle)" else null) }
            with(headerActionView) {
                displayValidText(actionText)
                // Each setHeader call replaces the earlier click handler, and with a null listener
                // a click does nothing.
                setOnClickListener { listener?.onMenuActionClicked() }
                // Runs on every setHeader call, passing root and 16dp converted to pixels for the
                // current display density.
                AndroidUtil.expandTouchArea(root, this, Utility.getPixelFromDp(16.0f, context))
            }
        }
    }
}
