/*
 * Sends a list of raw image byte arrays to the server as one multipart POST built by
 * RequestClient, and cancels requests pending under the upload action through the shared
 * VolleyManager. uploadFiles calls cancelUpload first, then builds the URL, parts and client in
 * that order.
 */
package com.dalteza.fusionapplication.feature.upload

import com.android.volley.Request
import com.dalteza.fusionapplication.data.BaseRepository
import com.dalteza.fusionapplication.data.RequestClient
import com.dalteza.fusionapplication.data.RequestListener
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.VolleyManager
import com.dalteza.fusionapplication.data.model.request.FileDataPart
import com.dalteza.fusionapplication.data.model.response.upload.FileResponse
import com.google.gson.reflect.TypeToken
import java.util.UUID

class UploadRepository :  BaseRepository() {
    companion object {
        const val UPLOAD_ACTION = "uploadFile"
    }

    fun uploadFiles(data: List<ByteArray>, listener: RequestListener<FileResponse>){
        // Drops requests still pending under UPLOAD_ACTION before queuing the new one, so a
        // repeated call does not leave an earlier upload running beside it.
        cancelUpload()
        val url = urlWithPayloadAction(null, UPLOAD_ACTION, listener)

        // A TypeToken keeps the full generic type ServerResponseModel<FileResponse> at runtime,
        // which a plain class literal would erase.
        val dataType = object : TypeToken<ServerResponseModel<FileResponse>>() {}.type

        // Each array gets a random UUID name ending in ".jpg" and the type "jpeg", whatever its
        // bytes hold. For example, three arrays give three parts with distinct names.
        val parts = data.map { FileDataPart(UUID.randomUUID().toString() + ".jpg", it, "jpeg")}

        val client = RequestClient().initVitalParams(Request.Method.POST, url)

        client.makeFileUploadRequest(UPLOAD_ACTION, dataType, listener, parts)
    }

    fun cancelUpload(){
        VolleyManager.getSharedInstance().cancelPendingRequests(UPLOAD_ACTION)
    }
}
