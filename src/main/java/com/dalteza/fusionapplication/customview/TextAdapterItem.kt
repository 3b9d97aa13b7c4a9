/*
 * A list row that displays one piece of text and keeps hold of its bound TextView, so changeText
 * can update the row in place.
 */
package com.dalteza.fusionapplication.customview

import android.view.View
import android.widget.TextView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.RowTextBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

data class TextAdapterItem(
    val text : String?
) : AdapterItem<RowTextBinding>() {

    /**
     * Null until bind runs. After that it points at the view bound most recently.
     */
    private var textView: TextView? = null

    /**
     * Null text gives the id "text", so every item with null text shares that id.
     */
    override var itemId: String = text ?: "text"
    override val layoutRes: Int = R.layout.row_text
    override fun initializeViewBinding(view: View): RowTextBinding = RowTextBinding.bind(view)

    override fun bind(viewBinding: RowTextBinding, position: Int) {
        textView = viewBinding.textView
        viewBinding.textView.displayValidText(text)
    }

    /**
     * Changes only what the view shows, not the text property, so a later bind brings back the
     * original text.
     */
    fun changeText(newText: String) {
        textView?.text = newText
    }
}
