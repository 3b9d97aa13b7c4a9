/*
 * Callback that receives the URL of a tapped custom-field response image.
 */
package com.dalteza.fusionapplication.customview.customfields.qrscanner

fun interface ImageTappedListener {

    fun onImageTapped(imageUrl: String)
}
