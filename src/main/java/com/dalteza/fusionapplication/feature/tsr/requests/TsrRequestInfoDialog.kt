/*
 * Shows one TSR job's fault, category, customer reference, details and optional photo in a dialog
 * without a title, closed by its button. The job travels in the argument bundle built by
 * newInstance, is read in onCreate before any view exists, and is bound to the layout in
 * onViewCreated. The photo is loaded with Picasso into a target that sizes the image view to the
 * bitmap's shape, and that load is cancelled when the view is destroyed.
 */
package com.dalteza.fusionapplication.feature.tsr.requests

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.data.model.response.tsr.Job
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.blankToNull
import com.dalteza.fusionapplication.utility.picasso.SimpleTarget
import com.squareup.picasso.Picasso
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import com.dalteza.fusionapplication.databinding.DialogTsrRequestBinding

class TsrRequestInfoDialog : CbreDialogFragment() {

    private val binding: DialogTsrRequestBinding by viewBinding(DialogTsrRequestBinding::bind)

    /**
     * Set in onCreate, which either assigns it or throws, so onViewCreated can read it safely.
     */
    private lateinit var request: Job

    // Resizes the image view's height to keep the loaded bitmap's aspect ratio
    private val resizingTarget = object : SimpleTarget() {
        override fun onBitmapLoaded(bitmap: Bitmap, from: Picasso.LoadedFrom) {
            val ratio = bitmap.height.toFloat() / bitmap.width.toFloat()
            binding.image.apply {
                val params = layoutParams as LinearLayout.LayoutParams
                // Example: a bitmap 600 wide and 400 high gives a ratio of about 0.667, so a view
                // 300 pixels wide gets a height of 200.
                params.height = (binding.image.width.toFloat() * ratio).toInt()
                layoutParams = params
            }
            binding.image.setImageBitmap(bitmap)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireArguments().run {
            // A missing key fails here with IllegalArgumentException, while a value of the wrong
            // type fails below with IllegalStateException.
            require(containsKey(BUNDLE_REQUEST)) {"Bundle has no key $BUNDLE_REQUEST"}
            request = get(BUNDLE_REQUEST) as? Job
                ?: throw IllegalStateException("Wrong type found in Bundle for key $BUNDLE_REQUEST")
        }
        setStyle(STYLE_NO_TITLE, R.style.MinWidthDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = inflater.inflate(R.layout.dialog_tsr_request, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.run {
            requestTitleLabel.text = getStringFromResourceWrapper(
                R.string.tsr_request_title,
                request.tsr.fault,
                request.tsr.category
            )
            requestIdLabel.text = request.tsr.customerReference
            detailsLabel.text = request.tsr.jobDetail

            // The header and the image are shown or hidden together, based on the same blank check
            // of the photo.
            tsrImageHeader.isVisible = request.tsr.photo.isNotBlank()
            image.isGone = request.tsr.photo.isBlank()
            // Posting the load waits until after layout, so the target reads a measured image
            // width.
            image.post {
                displayImage(request.tsr.photo)
            }

            AndroidUtil.expandTouchArea(container, closeBtn, Utility.getPixelFromDp(16f, context))

            closeBtn.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun onDestroyView() {
        // Cancelled before super so that a late bitmap cannot touch binding after the view is
        // gone.
        Picasso.get().cancelRequest(resizingTarget)
        super.onDestroyView()
    }

    private fun displayImage(imageUrl: String?) {
        Picasso.get()
            .load(imageUrl.blankToNull())
            .into(resizingTarget)
    }

    companion object {
        private const val BUNDLE_REQUEST = "request"

        @JvmStatic
        fun newInstance(request: Job): TsrRequestInfoDialog = TsrRequestInfoDialog().apply {
            // Uses the same key that onCreate requires.
            arguments = bundleOf(BUNDLE_REQUEST to request)
        }
    }
}
