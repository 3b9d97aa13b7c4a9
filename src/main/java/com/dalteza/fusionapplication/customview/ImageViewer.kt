/*
 * Shows a URL-loaded image inside a padded, translucent-black overlay that the user closes by
 * tapping it. displayImage starts a Picasso load into resizingTarget, which scales the bitmap to
 * fit the available space and then makes the overlay visible. A tap clears the image and sets the
 * view to GONE.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.databinding.ViewImageViewerBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.resize
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target

/**
 * Basic view to display images.
 *
 */
class ImageViewer : ConstraintLayout {

  constructor(context: Context) : super(context)
  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
    context,
    attrs,
    defStyleAttr
  )

  /**
   * Property initializers and init blocks run in declaration order, so binding exists before the
   * init block below uses the view.
   */
  private val binding: ViewImageViewerBinding =
    ViewImageViewerBinding.inflate(LayoutInflater.from(context), this)

  init {
    val paddingPaint = Utility.getPixelFromDp(16f, context).toInt()
    setPadding(paddingPaint, paddingPaint, paddingPaint, paddingPaint)
    setBackgroundColor(ContextCompat.getColor(context, R.color.black_alpha_60))
  }

  /**
   * Displays an image from a URL.
   *
   * @param imageUrl - The URL of the image
   */
  fun displayImage(imageUrl: String?) {
    // resizingTarget is held as a field because Picasso does not keep a strong reference to a
    // Target.
    Picasso.get().load(imageUrl).into(resizingTarget)
    binding.root.setOnClickListener {
      binding.expandedImage.setImageDrawable(null)
      visibility = View.GONE
    }
  }

  /**
   * A resizing bitmap target, used for resizing the image for the screen.
   *
   */
  private val resizingTarget = object : Target {
    override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
      val imgMargin = resources.getDimension(R.dimen.event_scan_image_margin).toInt()
      val closeMargin = resources.getDimension(R.dimen.event_scan_close_margin).toInt()
      val closeSize = resources.getDimension(R.dimen.event_scan_close_size).toInt()

      // Taller-than-wide images are limited by the parent's height minus the image margin, close
      // size and close margin on both sides. With a height of 1000 and values 16, 24 and 8, the
      // limit is 1000 - 96 = 904. Other images are limited by this view's width minus two image
      // margins.
      val maxBitmapSize = run {
        if (bitmap.height > bitmap.width) {
          (binding.root.parent as? View ?: binding.root).height - (imgMargin + closeSize + closeMargin) * 2
        } else {
          binding.root.width - imgMargin * 2
        }
      }

      val finalBitmap = bitmap.resize(maxBitmapSize, true)
      binding.expandedImage.setImageBitmap(finalBitmap)
      visibility = View.VISIBLE
      // The image view's height is set to the height of the resized bitmap.
      binding.expandedImage.updateLayoutParams<ConstraintLayout.LayoutParams> {
        height = finalBitmap.height
      }
    }

    // A failed load leaves the viewer's visibility as it was.
    override fun onBitmapFailed(e: Exception, errorDrawable: Drawable?) = Unit
    override fun onPrepareLoad(placeHolderDrawable: Drawable?) = Unit
  }
}
