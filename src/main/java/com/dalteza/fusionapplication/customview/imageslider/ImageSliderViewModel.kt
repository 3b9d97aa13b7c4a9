/*
 * Holds a slider's slides, its saved page and a video flag; ImageSlider reads and updates
 * scrollPosition as paging settles.
 */
package com.dalteza.fusionapplication.customview.imageslider

import java.io.Serializable

class ImageSliderViewModel @JvmOverloads constructor(
    imageURLs: List<String>,
    subListOnly: Boolean = false,
    hasVideo: Boolean = false
): Serializable {

    @JvmField
    val images: List<ImageSliderAdapterItem>
    var scrollPosition = 0
    var hasVideo = hasVideo

    init {
        // subListOnly keeps just the first URL; any empty result becomes one item with an empty
        // URL.
        images = imageURLs
            .run { if (subListOnly) takeIf { it.isNotEmpty() }?.subList(0, 1) else this }
            ?.map { ImageSliderAdapterItem(it) }
            ?.takeIf { it.isNotEmpty() }
            ?: listOf(ImageSliderAdapterItem(""))
    }
}
