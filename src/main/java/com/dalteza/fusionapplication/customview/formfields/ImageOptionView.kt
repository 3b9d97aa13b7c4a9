/*
 * Shows one picked image as a 50dp rounded, centre-cropped thumbnail and wires both the thumbnail
 * and a remove button to a callback supplied by the caller. Each of the three constructors
 * inflates the layout into this frame and attaches it, so `binding` is ready before `setUri` can
 * run. Calling `setUri` again loads the new image and replaces both click listeners, so only the
 * latest callback and Uri stay active.
 */
package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalteza.fusionapplication.databinding.ViewImageOptionBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.isContentUri
import com.dalteza.fusionapplication.utility.picasso.RotationTransformation
import com.dalteza.fusionapplication.utility.picasso.RoundedTransformation
import com.squareup.picasso.Picasso
import com.squareup.picasso.Transformation

class ImageOptionView : FrameLayout {

    private val binding: ViewImageOptionBinding

    constructor(context: Context) : super(context) {
        binding =
            ViewImageOptionBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        binding =
            ViewImageOptionBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    ) {
        binding =
            ViewImageOptionBinding.inflate(LayoutInflater.from(getContext()), this, true)
    }


    fun setUri(uri: Uri, onRemoveClicked: (Uri) -> Unit) {
        // The corner radius is 3dp converted to pixels for the current screen, so corners look the
        // same on every density.
        val roundingRadius: Int = Utility.getPixelFromDp(3f, context).toInt()
        val transformations: MutableList<Transformation> = mutableListOf(
            RoundedTransformation(roundingRadius, 0),
        )

        // Rotation correction is only applied to non-content URIs
        if (!uri.isContentUri()) {
            transformations.add(RotationTransformation(uri, context))
        }

        // Picasso only allows `centerCrop` once a target size has been given, so `resize` must
        // come first. The custom transformations then run on the 50dp square crop.
        Picasso.get()
            .load(uri)
            .resize(
                Utility.getPixelFromDp(50f, context).toInt(),
                Utility.getPixelFromDp(50f, context).toInt()
            )
            .centerCrop()
            .transform(transformations)
            .into(binding.imageView)

        // Tapping the image removes it, just like the button. Each listener captures this call's
        // `uri`, so the caller can tell which option to drop.
        binding.imageView.setOnClickListener {
            onRemoveClicked(uri)
        }
        binding.btnRemove.setOnClickListener {
            onRemoveClicked(uri)
        }
    }
}
