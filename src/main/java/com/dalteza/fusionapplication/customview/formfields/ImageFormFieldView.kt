package com.dalteza.fusionapplication.customview.formfields

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.ImageSelectionBottomSheet
import com.dalteza.fusionapplication.customview.ImageSelectionListener
import com.dalteza.fusionapplication.databinding.ViewImageFieldBinding
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.picasso.RotationTransformation
import com.dalteza.fusionapplication.utility.picasso.RoundedTransformation
import com.squareup.picasso.Picasso
import kotlin.math.min
import kotlin.properties.Delegates

/**
 * A custom field that shows 0 or more images that the user selected or captured and a placeholder to add or replace. Only support setting a [FormFieldValue.ImagesValue]
 */
class ImageFormFieldView : LinearLayout, FormFieldView {

    // view objects
    private val binding: ViewImageFieldBinding = ViewImageFieldBinding.inflate(LayoutInflater.from(context), this)

    private val selectionListener = ImageSelectionListener(::processImageUris)

    var fragmentManager: FragmentManager? = null

    /**
     * Whether a text area is shown once images are selected
     */
    var hasTextArea: Boolean = false

    /**
     * The value of this [ImageFormFieldView]
     */
    override var value: FormFieldValue = FormFieldValue.ImagesValue(ArrayList(), ArrayList(), "")
        set(value) {
            // This runs before field is assigned, so processImageUris still sees the previous,
            // empty value and builds the image views. The new value then replaces it, keeping its
            // own lists and remote ids.
            if (field is FormFieldValue.ImagesValue &&
                (field as FormFieldValue.ImagesValue).localFiles.isEmpty() &&
                value is FormFieldValue.ImagesValue &&
                value.localFiles.isNotEmpty()) {

                processImageUris(value.localFiles)
            }
            field = value
        }

    /**
     * The id for this field
     */
    override var fieldId: String? by ViewIdDelegate(this)

    /**
     * The label for this field
     */
    override var label: CharSequence? by FormFieldDelegate(binding.labelView, null, R.string.custom_field_hint_enter)

    /**
     * Whether this field is mandatory or not. Affects the appearance of the component
     */
    override var isMandatory: Boolean by MandatoryDelegate(binding.labelView)

    /**
     * Whether the label is bold or not
     */
    override var isBold: Boolean by BoldDelegate(binding.labelView)

    /**
     * Whether the user can interact with this field or not
     */
    override var enableInput: Boolean by EnableDelegate(binding.btnAddPhoto)

    /**
     * The maximum images that can be selected. If [max] is 1, only one image can be set
     */
    var max: Int by Delegates.observable(1) { _, _, _ ->
        updateButton()
    }

    /**
     * The label of the text area
     */
    var textAreaLabel: String by Delegates.observable("") { _, _, newValue ->
        binding.textArea.label = newValue
    }

    /**
     * Max characters allowed in the text area
     */
    var maximumCharacters: Int by Delegates.observable(0) { _, _, newValue ->
        binding.textArea.maximumCharacters = newValue
    }

    override fun shouldShowError(): Boolean = isMandatory && !value.valueExists()

    override fun showError(error: String?) {
        // When no message is given, the label is formatted into the default error text.
        binding.imageWarningLabelView.label =
            error ?: resources.getString(R.string.custom_field_error, label)
        binding.imageWarningLabelView.visibility = View.VISIBLE
    }

    override fun hideError() {
        binding.imageWarningLabelView.visibility = View.GONE
    }

    private fun initView() {
        orientation = VERTICAL

        // This enlarges the remove button's touch target by 24 dp.
        AndroidUtil.expandTouchArea(this, binding.btnRemove, Utility.getPixelFromDp(24.0f, context))

        binding.btnAddPhoto.setOnClickListener {
            // Without a fragment manager, tapping the button does nothing.
            fragmentManager?.let {
                ImageSelectionBottomSheet.newInstance(selectionListener, max).show(it, null)
            }
        }

        // This default is replaced whenever maximumCharacters is set.
        binding.textArea.maximumCharacters = 300
    }

    /**
     * Usage through XML
     */
    constructor(context: Context?) : this(context, null)
    constructor(context: Context?, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * binding exists before this body runs, so applyAttributes can set max, which calls
     * updateButton.
     */
    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initView()
        applyAttributes(attrs)
    }

    /**
     * Usage through code
     */
    constructor(context: Context?, fragmentManager: FragmentManager) : super(context) {
        this.fragmentManager = fragmentManager
        initView()
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        // The indices below are positions in R.styleable.ImageFormFieldView, so they follow the
        // order of that array.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageFormFieldView)

        label = typedArray
            .getString(0)
        isMandatory = typedArray
            .getBoolean(1, false)
        max = typedArray.getInt(2, 1)

        // The TypedArray must be recycled once its values are read.
        typedArray.recycle()
    }

    private fun updateButton() {
        // This throws if value was set to anything other than an ImagesValue.
        val imagesValue = value as FormFieldValue.ImagesValue
        // In single mode the button stays enabled because a new pick replaces the current image.
        binding.btnAddPhoto.isEnabled = max == 1 || imagesValue.localFiles.size < max
    }

    private fun processImageUris(imageUris: ArrayList<Uri>) {
        val imagesValue = value as FormFieldValue.ImagesValue

        // updateUris toggles a URI, so an already selected URI that was picked again would be
        // removed. Dropping duplicates here keeps it selected. This mutates the caller's list.
        imageUris.removeAll(imagesValue.localFiles.toSet())

        if (max > 1) {
            // Multi images mode
            val toBeAdded = min(max - imagesValue.localFiles.size, imageUris.size)

            repeat((0 until toBeAdded).count()) {
                buildImageView(imageUris[it])
            }

            // The multi-image container is shown even when no new image was added.
            setSingleMode(false)
        } else if (max == 1 && imageUris.isNotEmpty()) {
            // Single image mode
            updateSingleImageView(imageUris.first())
            setSingleMode(true)
        }

        updateButton()
    }

    private fun updateSingleImageView(uri: Uri) {
        val imagesValue = value as FormFieldValue.ImagesValue

        // This clears the previous bitmap so the old image is not shown while the new one loads.
        binding.singleImageView.setImageBitmap(null)

        // The list is emptied first, so updateUris always adds the URI and the single mode holds
        // at most one file.
        imagesValue.localFiles.clear()
        updateUris(uri)

        // Use the view's width, or the screen's width if the view has no width yet
        val displayMetrics = if (width != 0) width else context.resources.displayMetrics.widthPixels

        Picasso
            .get()
            // Load the image
            .load(uri)
            // Limit the image size to half the width
            .resize(displayMetrics / 2, displayMetrics / 2)
            // Prevent upscaling
            .onlyScaleDown()
            // Crop to be at most the requested size
            .centerCrop()
            // Apply rounded corners and the rotation of the image
            .transform(
                listOf(
                    RoundedTransformation(Utility.getPixelFromDp(3.0f, context).toInt(), 0),
                    RotationTransformation(uri, context)
                )
            )
            // Load in the background into the image view
            .into(binding.singleImageView)

        // Prepare the delete button
        binding.btnRemove.setOnClickListener {
            // The URI is still in the list here, so this call removes it.
            updateUris(uri)
            binding.singleImageContainer.visibility = View.GONE

            updateButton()
        }
    }

    private fun buildImageView(imageUri: Uri) {
        // Create the view
        val imageThumbnail = ImageOptionView(context)

        updateUris(imageUri)

        imageThumbnail.setUri(imageUri) { uri ->
            updateUris(uri)

            // Remove itself
            binding.multiImagesContainer.removeView(imageThumbnail)

            updateButton()
        }

        // Add itself to the list
        binding.multiImagesContainer.addView(imageThumbnail)
    }

    private fun setSingleMode(singleModeEnabled: Boolean) {
        binding.singleImageContainer.visibility = if (singleModeEnabled) View.VISIBLE else View.GONE
        binding.multiImagesContainer.visibility = if (singleModeEnabled) View.GONE else View.VISIBLE
    }

    private fun updateUris(uri: Uri) {
        val imagesValue = value as FormFieldValue.ImagesValue

        // Update the value
        if (imagesValue.localFiles.contains(uri)) {
            // A URI that is already present is removed, so calling this twice with the same URI
            // undoes the first call.
            imagesValue.localFiles -= uri
        } else {
            imagesValue.localFiles += uri
        }

        // Hide the error as the value just changed
        hideError()

        // Show the text area only if there should be one and images are selected
        binding.textArea.visibility = if (!hasTextArea || imagesValue.localFiles.isEmpty())
            View.GONE
        else
            View.VISIBLE

        // The selection changed, so clear existing remote ids so #requiresUploading works correctly
        imagesValue.remoteIds.clear()
    }

    /**
     * Set the remote ids for all the uploaded images, keeping the local files and the text of the text area
     */
    fun updateValue(fileIds: List<Long>) {
        val imagesValue = value as FormFieldValue.ImagesValue

        // This goes through the setter, but the current localFiles list is reused, so the image
        // views are not built again.
        value = FormFieldValue.ImagesValue(imagesValue.localFiles, ArrayList(fileIds), binding.textArea.getText())
    }

    /**
     * Whether there are images that need to be uploaded
     */
    fun requiresUploading(): Boolean {
        val imagesValue = value as FormFieldValue.ImagesValue

        // If there are local files and no remote ids, it means that there are pending images to be uploaded

        return imagesValue.localFiles.isNotEmpty() && imagesValue.remoteIds.isEmpty()
    }

    /**
     * Save the view state
     */
    override fun onSaveInstanceState(): Bundle {
        // These keys must match the ones read in onRestoreInstanceState.
        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to value
        )
    }

    /**
     * Restore the view state
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            // This throws if the bundle lacks the key. The setter rebuilds the images only when
            // the current value has no local files.
            value = state.getParcelable("customfield_value")!!
            super.onRestoreInstanceState(state.getParcelable("view_state"))
        } else {
            super.onRestoreInstanceState(state)
        }
    }

    companion object
}
