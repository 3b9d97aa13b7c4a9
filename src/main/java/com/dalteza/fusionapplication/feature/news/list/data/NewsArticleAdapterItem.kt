package com.dalteza.fusionapplication.feature.news.list.data

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel
import com.dalteza.fusionapplication.databinding.RowNewsBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

class NewsArticleAdapterItem(
    val id: String,
    val title: String,
    val subtitle: String,
    private val readMoreLabel: String,
    val images: ImageSliderViewModel,
    private val onVideoClicked: () -> Unit,
    val onClicked: (String) -> Unit,
) : AdapterItem<RowNewsBinding>() {

    /**
     * Item identity follows the article id.
     */
    override var itemId: String = id

    override val layoutRes: Int
        get() = R.layout.row_news

    override fun initializeViewBinding(view: View) = RowNewsBinding.bind(view)

    override fun bind(viewBinding: RowNewsBinding, position: Int) {
        with(viewBinding) {
            // Load images into the slider
            newsCardImages.load(images)
            // Display the article title
            newsCardTitleText.displayValidText(title)
            // Display the article subtitle
            newsCardSubtitleText.displayValidText(subtitle)
            // Set the read more label on the button
            btnReadArticle.text = readMoreLabel
            // Listeners are reassigned on every bind because recycled rows keep the previous
            // item's handlers. Each lambda captures this item's id.
            btnReadArticle.setOnClickListener {
                // Handle click event for the read more button
                onClicked(id)
            }
            newsCardImages.listener = object : ImageSlider.ImageSliderListener {
                // Handle video click events
                override fun onImageClicked() = onVideoClicked()
            }
        }
    }
}
