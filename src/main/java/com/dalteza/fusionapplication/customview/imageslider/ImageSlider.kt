/*
 * Shows a horizontally paging image carousel with indicator, counter, title, subtitle and play
 * button. load binds an ImageSliderViewModel and restores its scrollPosition; each time scrolling
 * settles, the visible position is saved back to it, the counter is redrawn and the next image is
 * prefetched. Since the model is lateinit, load must run before any scroll settles or the counter
 * or preload helpers run. A positive card image height from the theme replaces the layout height
 * on attach unless the styleable attribute turns this off.
 */
package com.dalteza.fusionapplication.customview.imageslider

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.ThemeModel
import com.dalteza.fusionapplication.databinding.WidgetSlideImagesBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.isValid
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.squareup.picasso.Picasso

class ImageSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val themeModel: ThemeModel = Utility.getCbreConfig(context).theme

    private val binding =
        WidgetSlideImagesBinding.inflate(LayoutInflater.from(context), this, true)

    private var useStylesheetHeight = true
    var listener: ImageSliderListener? = null

    private lateinit var imageSliderViewModel: ImageSliderViewModel

    init {
        // Snaps each fling to one page, so the first visible item is the current page that
        // getCurrentPosition reports.
        PagerSnapHelper().attachToRecyclerView(binding.slideImages)
        // Keeps the counter and the preloaded image in step with the visible page
        binding.slideImages.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Acting only when idle keeps mid-drag positions from being saved or counted.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    imageSliderViewModel.scrollPosition = getCurrentPosition()
                    updateCounter()
                    preloadImage()
                }
            }
        })
        applyAttributes(attrs)
    }

    fun applyAttributes(attrs: AttributeSet?) {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.ImageSlider)
        // Index 0 of the ImageSlider styleable; defaults to true when the attribute is absent.
        useStylesheetHeight = attributes.getBoolean(0, true)
        attributes.recycle()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (useStylesheetHeight && themeModel.stylesheet_card_image_height > 0F) {
            layoutParams.height = themeModel.stylesheet_card_image_height.toInt()
            requestLayout()
        }
    }

    @JvmOverloads
    fun load(images: ImageSliderViewModel, title:String? = null, subtitle: String? = null) {
        imageSliderViewModel = images

        // A fresh layout manager on each load drops any old scroll state, so the model's
        // scrollPosition is what gets restored.
        binding.slideImages.layoutManager =
            PreloadLayoutManager(context, LinearLayoutManager.HORIZONTAL)
        binding.slideImages.withItems(images.images)
        binding.slideImages.scrollToPosition(images.scrollPosition)
        binding.slideIndicator.attachToRecyclerView(binding.slideImages)
        // Indicator and counter hide for one image, including the single empty-URL item the model
        // falls back to.
        binding.slideIndicator.isGone = images.images.size <= 1
        binding.slideCounter.isGone = images.images.size <= 1

        binding.slideTitle.displayValidText(title)
        binding.slideSubtitle.displayValidText(subtitle)
        binding.playBtn.isVisible = images.hasVideo
        binding.playBtn.setOnClickListener { listener?.onImageClicked() }
        binding.imageOverlay.isGone = images.images.isEmpty() && !images.hasVideo && !title.isValid() && !subtitle.isValid()

        updateCounter()
        preloadImage()
    }

    internal fun updateCounter() {
        // Shown 1-based: scrollPosition 2 with 5 images passes 3 and 5 to the format.
        binding.slideCounter.text = resources.getString(R.string.gallery_counter, imageSliderViewModel.scrollPosition + 1, imageSliderViewModel.images.size)
    }

    internal fun preloadImage() {
        val model = imageSliderViewModel
        // Prefetches into Picasso's cache only when a next page exists: with 3 images, position 1
        // fetches index 2 and position 2 fetches nothing.
        if (model.scrollPosition < model.images.size - 1) {
            Picasso.get()
                .load(model.images[model.scrollPosition + 1].imageURL)
                .fetch()
        }
    }

    internal fun getCurrentPosition(): Int {
        // Falls back to 0 when the layout manager is not a LinearLayoutManager.
        return (binding.slideImages.layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition() ?: 0
    }

    interface ImageSliderListener {
        fun onImageClicked()
    }
}
