/*
 * A single slide for the slider's list: its image URL also serves as the item id, and bind loads
 * that URL into the image view of the image_slider_item layout through the load extension.
 */
package com.dalteza.fusionapplication.customview.imageslider

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ImageSliderItemBinding
import com.dalteza.fusionapplication.utility.extensions.load
import java.io.Serializable

class ImageSliderAdapterItem(@JvmField val imageURL : String) : AdapterItem<ImageSliderItemBinding>(),
    Serializable {

    override var itemId: String = imageURL
    override var layoutRes: Int = R.layout.image_slider_item

    override fun bind(viewBinding: ImageSliderItemBinding, position: Int) {
        viewBinding.image.load(imageURL)
    }

    override fun initializeViewBinding(view: View): ImageSliderItemBinding {
        return ImageSliderItemBinding.bind(view)
    }
}
