/*
 * Turns an upload into LiveData states for observers. uploadFiles posts Loading and hands the
 * bytes to the repository. Its listener then posts Failure with the server's message, or Success
 * carrying the ids of the returned files.
 */
package com.dalteza.fusionapplication.feature.upload

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.upload.FileResponse

class UploadViewModel(val repository: UploadRepository) : ViewModel() {

    /**
     * This is the only writable holder. Outside code sees it only through the read-only state.
     */
    private val _state = MutableLiveData<Resource<List<Long>>>()
    val state: LiveData<Resource<List<Long>>> get() = _state

    fun uploadFiles(data: List<ByteArray>) {
        // Loading is posted before the request is queued, so observers see it before either
        // callback can fire.
        _state.value = Resource.Loading()
        repository.uploadFiles(data, object: RequestListener<FileResponse> {
            override fun onError(errorResponse: ErrorResponse) {
                _state.value = Resource.Failure(Throwable(errorResponse.errorMessage))
            }

            override fun onSuccess(data: FileResponse?) {
                // A null response or a null file list yields Success with an empty list, not
                // Failure.
                _state.value = Resource.Success(data?.files?.map { it.id } ?: emptyList())
            }

        })
    }

    fun cancelUpload(){
        repository.cancelUpload()
    }
}
