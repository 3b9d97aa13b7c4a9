/*
 * Shows a bottom sheet that lets the user pick images from the system photo picker, take a new
 * photo with the camera, or run one caller-supplied extra action. Every path reports its result
 * through the same listener as a list of content URIs and then closes the sheet. The caller sets
 * the listener, the pick limit and the extra action through newInstance, and they must be in place
 * before onCreate, because that is where the picker launcher is registered. The camera path first
 * passes a permission check, then writes the photo to MediaStore on API 29 and above, or to a file
 * in the public DCIM folder below that.
 */
package com.dalteza.fusionapplication.customview

import android.content.ContentValues
import android.content.Intent
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.RequiresApi
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.FileProvider
import androidx.core.view.isVisible
import com.afollestad.inlineactivityresult.startActivityForResult
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.SharedPrefWrapper
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.databinding.SheetImageSelectionBinding
import com.dalteza.fusionapplication.utility.checkAndRequestPermissions
import com.dalteza.fusionapplication.utility.getTakePhotoPermissions
import com.dalteza.fusionapplication.utility.permissionsDenied
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import timber.log.Timber

class ImageSelectionBottomSheet : CustomBottomSheet() {

    private lateinit var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>
    private val requiredPermissions = getTakePhotoPermissions()
    private var selectionListener: ImageSelectionListener? = null
    private var maxSelections: Int = 1
    private var onOtherAction: ImageSelectionOtherAction? = null

    /**
     * Lazy because requireContext() throws until the fragment is attached.
     */
    private val sharedPrefWrapper: SharedPrefWrapper by lazy { SharedPrefWrapper(requireContext()) }
    private val binding by viewBinding(SheetImageSelectionBinding::bind)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.sheet_image_selection, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener, limit and extra action are not kept when the sheet is made again (a turn,
        // a restored process), so such a sheet closes instead of dropping the user's pick.
        if (savedInstanceState != null) dismiss()
        // The picker must be registered here, before the fragment starts. The multiple-item
        // contract rejects a limit of 1 or less, so a limit of 1 takes the single-item contract
        // instead.
        pickMedia = if (maxSelections > 1) {

            registerForActivityResult(
                ActivityResultContracts.PickMultipleVisualMedia(maxSelections)
            ) { uris ->
                selectionListener?.onSelection(ArrayList(uris))
                dismiss()
            }

        } else {

            registerForActivityResult(
                ActivityResultContracts.PickVisualMedia()
            ) { uri: Uri? ->
                selectionListener?.onSelection(uri?.let { arrayListOf(it) } ?: arrayListOf())
                dismiss()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        binding.btnGallery.setOnClickListener {
            dispatchGalleryIntent()
        }

        binding.btnCamera.setOnClickListener {
            checkCameraPermissions()
        }

        // With no extra action the button stays hidden and gets no click handler.
        binding.btnOthers.isVisible = onOtherAction != null
        onOtherAction?.let { action ->
            binding.btnOthers.setOnClickListener {
                action.onSelected()
                dismiss()
            }
            binding.btnOthers.text = action.title
        }
    }

    private fun dispatchGalleryIntent() {
        // Only images are requested, and the same request works with either launcher registered in
        // onCreate.
        pickMedia.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /**
     * Public because it is passed as the callback to checkAndRequestPermissions, and it also runs
     * again from onRequestPermissionsResult once access is granted.
     */
    fun dispatchTakePictureIntent() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dispatchTakePictureIntentScoped()
        } else {
            dispatchTakePictureIntentLegacy()
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun dispatchTakePictureIntentScoped() {
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        // If the MediaStore insert returns null, no camera is launched and the sheet stays open.
        val photoContentUri = createImageScoped()
        photoContentUri?.let {
            takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoContentUri)
            // The camera writes into the inserted row. Only on success is the row published and
            // sent to the listener, so a cancel sends nothing, unlike the gallery path.
            startActivityForResult(takePictureIntent) { isSuccess, _ ->
                if (isSuccess) {
                    addPhotoToGalleryScoped(photoContentUri)
                    selectionListener?.onSelection(arrayListOf(photoContentUri))
                }
                dismiss()
            }
        }
    }

    private fun dispatchTakePictureIntentLegacy() {
        Intent(MediaStore.ACTION_IMAGE_CAPTURE).also { takePictureIntent ->
            val photoFile: File? = try {
                createImageLegacy()
            } catch (e: IOException) {
                Timber.e(e)
                null
            }

            photoFile?.also {
                // FileProvider turns the file path into a content URI the camera app can write to.
                // It throws IllegalArgumentException if the authority's configured paths do not
                // cover this DCIM file.
                val photoContentUri = FileProvider.getUriForFile(
                    requireContext(),
                    "com.dalteza.hostcore.provider",
                    it
                )
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoContentUri)
                startActivityForResult(takePictureIntent) { isSuccess, _ ->
                    if (isSuccess) {
                        // The file is handed over as well, because the scanner call needs its
                        // absolute path and cannot use the content URI.
                        addPhotoToGalleryLegacy(photoContentUri, it)
                        selectionListener?.onSelection(arrayListOf(photoContentUri))
                    }
                    dismiss()
                }
            }
        }
    }

    @Throws(IOException::class)
    private fun createImageLegacy(): File? {
        val storageDir: File? =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM)
        storageDir ?: return null
        // The "yyyyMMdd_HHmmss" pattern gives a 15-character prefix, which is above
        // createTempFile's 3-character minimum. Random digits are appended, so two shots within
        // the same second still get different names.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        return File.createTempFile("$timeStamp", ".jpg", storageDir)
    }

    // Use scoped storage
    @RequiresApi(Build.VERSION_CODES.Q)
    private fun createImageScoped(): Uri? {
        // The display name comes from the same per-second timestamp as the legacy path, but no
        // random part is added here.
        val timeStamp = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val fileName = "$timeStamp" + ".jpg"
        val values = ContentValues().apply {
            put(MediaStore.Images.ImageColumns.DISPLAY_NAME, fileName)
            put(
                MediaStore.Images.ImageColumns.RELATIVE_PATH,
                "${Environment.DIRECTORY_DCIM}/${getStringFromResourceWrapper(R.string.app_name)}"
            )
            put(MediaStore.Images.ImageColumns.MIME_TYPE, "image/jpeg")
            // IS_PENDING 1 keeps the row hidden from other apps while the camera writes it.
            // addPhotoToGalleryScoped clears it afterwards.
            put(MediaStore.Images.ImageColumns.IS_PENDING, 1)
        }
        val collection = MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL)
        // Returns null when the fragment is detached or the insert fails, and callers treat that
        // as nothing to launch.
        return context?.contentResolver?.insert(collection, values)
    }

    private fun addPhotoToGalleryLegacy(photoUri: Uri, photoFile: File) {
        // Sends the older scan broadcast and also asks MediaScannerConnection to index the file.
        // The scan-completed callback ignores its result.
        Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE).also { mediaScanIntent ->
            mediaScanIntent.data = photoUri
            context?.sendBroadcast(mediaScanIntent)
        }
        MediaScannerConnection.scanFile(
            context,
            arrayOf(photoFile.absolutePath),
            arrayOf("image/jpeg")
        ) { _, _ ->
        }
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    private fun addPhotoToGalleryScoped(photoUri: Uri) {
        // clear the pending flag on the inserted image
        val values = ContentValues()
        // Setting IS_PENDING back to 0 makes the finished photo visible to galleries and other
        // apps.
        values.put(MediaStore.Images.ImageColumns.IS_PENDING, 0)
        context?.contentResolver?.update(photoUri, values, null, null)
    }

    private fun checkCameraPermissions() {
        // Without an attached activity the tap does nothing.
        activity?.let {
            checkAndRequestPermissions(
                activity = it,
                sharedPrefWrapper = sharedPrefWrapper,
                rationaleExplanation = SpannableString(getStringFromResourceWrapper(R.string.permission_required_message)),
                permissions = requiredPermissions,
                permissionRequestCode = AppConsts.CAMERA_PERMISSION,
                ::dispatchTakePictureIntent
            )
        }
    }

    /**
     * Gives the base sheet class the inflated CoordinatorLayout root, read through the view
     * binding.
     */
    override val rootView: CoordinatorLayout
        get() = binding.root

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when(requestCode){
            AppConsts.CAMERA_PERMISSION -> {
                // The permission state is checked again instead of reading grantResults. The
                // camera opens only when none of requiredPermissions is still denied.
                if (!permissionsDenied(
                        requireContext(),
                        requiredPermissions
                    )
                ) {
                    dispatchTakePictureIntent()
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun newInstance(
            selectionListener: ImageSelectionListener? = null,
            maxSelections: Int = 1,
            onOtherAction: ImageSelectionOtherAction? = null
        ) = ImageSelectionBottomSheet().apply {
            // These values are set only on the instance and are not put in the arguments bundle,
            // which is why a recreated sheet dismisses itself in onCreate.
            this.selectionListener = selectionListener
            this.maxSelections = maxSelections
            this.onOtherAction = onOtherAction
        }


    }
}
