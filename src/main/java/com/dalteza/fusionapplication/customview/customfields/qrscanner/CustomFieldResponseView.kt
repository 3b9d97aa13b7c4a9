/*
 * Displays one completed custom field: a title and its text, then a row for each chosen option,
 * then thumbnails for each uploaded file. Option rows are added to this vertical layout after the
 * inflated content. Images go into imagesContainer, which is hidden when there are no files. Taps
 * on an image reach the supplied listener with that image's URL.
 */
package com.dalteza.fusionapplication.customview.customfields.qrscanner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.view.isGone
import com.dalteza.fusionapplication.data.model.response.customfields.CompletedFieldOption
import com.dalteza.fusionapplication.data.model.response.customfields.UploadedFileDetails
import com.dalteza.fusionapplication.databinding.ViewEventCustomFieldResponseBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

class CustomFieldResponseView : LinearLayout {

    private val binding = ViewEventCustomFieldResponseBinding.inflate(LayoutInflater.from(context), this)

    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        orientation = VERTICAL
    }

    fun setResponse(title: String, content: String?, choices: List<CompletedFieldOption>?, files: List<UploadedFileDetails>?, imageTappedListener: ImageTappedListener?) {
        binding.apply {
            labelResponseTitle.text = title
            contentField.displayValidText(content)
            // If any choice has a non-zero cost, every row shows cost: costs [0, 0, 2.5] give
            // true, so the zero rows show a price too. Null choices give false.
            val showCost = choices?.any { it.cost != 0f } ?: false
            choices?.forEach {
                val optionView = CustomFieldListResponseView(context)
                optionView.setResponse(it, showCost)
                // Rows are added to this view itself, not to a container in the binding, so they
                // appear below the inflated title and content in add order.
                addView(optionView)
            }
            files?.forEach {
                val optionView = CustomFieldImageView(context)
                optionView.setImage(it.url) { url: String -> imageTappedListener?.onImageTapped(url) }
                imagesContainer.addView(optionView)
            }
            // Covers both null and empty lists, so no empty image area is left visible.
            imagesContainer.isGone = files.isNullOrEmpty()
        }
    }


    /**
     * Nested interface, separate from the package-level ImageTappedListener. Callers of
     * setResponse that use the top-level one must adapt it, as the container does with a lambda.
     */
    fun interface ImageTappedListener {
        fun onImageTapped(url: String)
    }

}
