package com.dalteza.fusionapplication.customview

import android.net.Uri

/**
 * Receives the images the user picked or took in the [ImageSelectionBottomSheet].
 */
fun interface ImageSelectionListener {
    fun onSelection(uris: ArrayList<Uri>)
}
