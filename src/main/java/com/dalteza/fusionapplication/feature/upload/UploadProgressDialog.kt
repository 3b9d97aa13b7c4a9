/*
 * A dialog that uploads several batches of files one after another and shows a progress bar with a
 * cancel button. uploadFiles stores the list of id and uri pairs and starts the first batch. Each
 * uri is decoded, resized and saved, then read into bytes and passed to the view model. The view
 * model's state, observed from onCreate, drives handleState: a success reports that batch and
 * starts the next one at currentIndex until onComplete, and a failure calls onError. The batch
 * starter and the result handler share currentIndex and currentUploadId.
 */
package com.dalteza.fusionapplication.feature.upload

import android.graphics.BitmapFactory
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProviders
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentUploadProgressDialogBinding
import com.dalteza.fusionapplication.utility.extensions.resize
import com.dalteza.fusionapplication.utility.extensions.save
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.io.FileNotFoundException
import java.io.IOException
import timber.log.Timber

class UploadProgressDialog : CbreDialogFragment() {
    lateinit var viewModel: UploadViewModel
    /**
     * Host callbacks: onSuccess runs once per finished batch with the returned ids, onCancel gets
     * the id of the batch in flight, and onComplete runs after the last batch.
     */
    interface UploadSuccessListener {
        fun onSuccess(uploadId: String, fileIds : List<Long>)
        fun onError(message: String)
        fun onCancel(uploadId: String)
        fun onComplete()
    }
    /**
     * The index of the batch in flight, advanced only when a success arrives.
     */
    private var currentIndex: Int = 0
    private lateinit var filesToUpload: List<Pair<String, List<Uri>>>

    var listener: UploadSuccessListener? = null

    private val binding: FragmentUploadProgressDialogBinding by viewBinding(FragmentUploadProgressDialogBinding::bind)
    /**
     * Empty until the first batch starts, then the id given to onSuccess and onCancel.
     */
    private var currentUploadId = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProviders.of(this, UploadViewModelFactory(UploadRepository())).get(
            UploadViewModel::class.java)
        // The view model is set here, so uploadFiles only works after onCreate has run.
        viewModel.state.observe(this, ::handleState)

    }



    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_upload_progress_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Touches outside the dialog do not close it, so the cancel button is the way to stop.
        dialog?.also {
            it.setCanceledOnTouchOutside(false)
        }

        binding.progressBar.indeterminateDrawable.colorFilter =
            PorterDuffColorFilter(cbreConfig.theme.mobileLight, PorterDuff.Mode.SRC_ATOP)
        binding.progressBar.scaleY = 3f

        // Cancels in the view model, then reports the batch that was in flight.
        binding.btnCancelUpload.setOnClickListener {
            viewModel.cancelUpload()
            listener?.onCancel(currentUploadId)
        }
    }

    /**
     * uploadJobs must not be empty because index 0 is read at once, and the reset lets a repeat
     * call start over from the first batch.
     */
    fun uploadFiles(uploadJobs : List<Pair<String, List<Uri>>>) {
        this.filesToUpload  = uploadJobs
        currentIndex = 0
        uploadBatch(uploadJobs[currentIndex].first, uploadJobs[currentIndex].second)
    }

    /**
     * Uris that throw FileNotFoundException, or whose stream opens as null, are dropped, so a
     * batch of three with one missing file sends two byte arrays. Other IOExceptions are not
     * caught.
     */
    private fun uploadBatch(uploadId: String,fileUris: List<Uri>) {
        currentUploadId = uploadId
        viewModel.uploadFiles(
            fileUris.mapNotNull { fileUri ->
                try {
                    resizeIfNecessary(fileUri).toByteArray()
                } catch (e: FileNotFoundException) {
                    null
                }
            }
        )
    }

    @Throws(IOException::class)
    private fun Uri.toByteArray(): ByteArray? {
        return requireContext().contentResolver.openInputStream(this)?.buffered()?.use { it.readBytes() }

    }

    /**
     * Loading states are ignored, and a failure passes on the throwable's localized message.
     */
    private fun handleState(state: Resource<List<Long?>>) {
        when (state) {
            is Resource.Success -> handleData(state.data as List<Long>)
            is Resource.Loading -> Unit
            is Resource.Failure -> handleError(state.throwable?.localizedMessage)
        }
    }

    // Reports the finished batch and starts the next one, or signals completion.
    private fun handleData(data: List<Long>) {
        // filesToUpload is only set by uploadFiles; a result arriving before that is ignored.
        if (!::filesToUpload.isInitialized) return
        listener?.onSuccess(currentUploadId,data)
        // With three jobs, the first success moves the index to 1 and starts batch 1. After the
        // third success the index is 3, which equals the size, so onComplete fires.
        currentIndex++
        if (currentIndex < filesToUpload.size) {
            uploadBatch(filesToUpload[currentIndex].first, filesToUpload[currentIndex].second)
        } else {
            listener?.onComplete()
        }
    }

    private fun handleError(errorMessage: String?) {
        // The message is logged only when present, and the listener gets a string resource in its
        // place.
        errorMessage?.also(Timber::e)
        listener?.onError(
            errorMessage ?: getStringFromResourceWrapper(R.string.common_something_went_wrong)
        )
    }

    // Returns the uri of a downscaled copy, or the original uri if it can't be decoded or saved.
    @Throws(FileNotFoundException::class, IOException::class)
    fun resizeIfNecessary(uri: Uri): Uri = context?.contentResolver?.openInputStream(uri).use { inputStream ->
            var bitmap = BitmapFactory.decodeStream(inputStream, null, BitmapFactory.Options())
                ?: return uri
            // The resized bitmap replaces the decoded one before it is saved with the attached
            // context.
            bitmap = bitmap.resize(2000)
            return bitmap.save(requireContext()) ?: uri
        }

    companion object {
        /**
         * Takes no arguments, so the caller sets listener and calls uploadFiles after creation.
         */
        fun newInstance(): UploadProgressDialog {
            return UploadProgressDialog()
        }
    }


}
