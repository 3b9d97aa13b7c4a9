package com.dalteza.fusionapplication.customview

import android.net.Uri

/**
 * Receives the images the user picked or took in the [ImageSelectionBottomSheet].
 */
class ImageSelectionListener(private val onImagesSelected: (ArrayList<Uri>) -> Unit) {
    fun onSelection(uris: ArrayList<Uri>) {
        onImagesSelected(uris)
    }
}
