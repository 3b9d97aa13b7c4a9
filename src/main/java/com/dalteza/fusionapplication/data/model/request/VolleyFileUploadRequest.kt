/*
 * Sends files as a multipart/form-data body through a Volley string request. getBodyContentType
 * advertises a boundary, and getBody uses that same boundary to frame each FileDataPart in list
 * order under the field name files[], then writes a closing delimiter. Headers come only from the
 * map passed in, and the server's reply reaches the listener as a string.
 */
package com.dalteza.fusionapplication.data.model.request

import com.android.volley.AuthFailureError
import com.android.volley.Response
import com.android.volley.toolbox.StringRequest

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException

import kotlin.math.min

import timber.log.Timber

class VolleyFileUploadRequest(
    private val fileData: MutableList<FileDataPart>,
    private val cbreHeaders: MutableMap<String, String>,
    requestType: Int,
    url: String,
    listener: Response.Listener<String>,
    errorListener: Response.ErrorListener
) : StringRequest(requestType, url, listener, errorListener) {

    /**
     * The boundary is fixed per instance, so the Content-Type header and every delimiter in the
     * body match. The time suffix makes the boundary differ between requests.
     */
    private val boundary = "imageRequest" + System.currentTimeMillis()

    override fun getHeaders(): MutableMap<String, String> = cbreHeaders

    override fun getBodyContentType(): String = "multipart/form-data;boundary=${boundary}"

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray {
        val byteArrayOutputStream = ByteArrayOutputStream()
        val dataOutputStream = DataOutputStream(byteArrayOutputStream)

        try {
            if (fileData.isNotEmpty()) {
                processData(dataOutputStream, fileData)
            }
            // The closing delimiter is written even when there are no files, so the body then
            // holds only this line.
            dataOutputStream.writeBytes("--${boundary}--\r\n")
            return byteArrayOutputStream.toByteArray()
        } catch (e: IOException) {
            Timber.e(e)
        }
        // This is reached only when writing throws IOException, in which case the parent request's
        // body is sent instead.
        return super.getBody()
    }

    @Throws(IOException::class)
    private fun processData(dataOutputStream: DataOutputStream, data: MutableList<FileDataPart>) {
        for (fileDataPart: FileDataPart in data) {
            dataOutputStream.writeBytes("--${boundary}\r\n")
            dataOutputStream.writeBytes("Content-Disposition: form-data; name=\"files[]\"; filename=\"${fileDataPart.fileName}\"\r\n")
            // A blank type leaves the part without a Content-Type line.
            if (fileDataPart.type.trim().isNotEmpty()) {
                dataOutputStream.writeBytes("Content-Type: ${fileDataPart.type}" + "\r\n")
            }
            dataOutputStream.writeBytes("\r\n")
            val fileInputStream = ByteArrayInputStream(fileDataPart.data)
            // Bytes are copied in chunks of at most CHUNK_SIZE. For example, a 2.5 MiB file goes
            // out as 1 MiB, 1 MiB, then 0.5 MiB, after which no bytes remain and the loop ends.
            var maxLength: Int = min(fileInputStream.available(), CHUNK_SIZE)
            val buffer = ByteArray(maxLength)
            var bytesRead: Int = fileInputStream.read(buffer, 0, maxLength)
            while (bytesRead > 0) {
                dataOutputStream.write(buffer, 0, maxLength)
                maxLength = min(fileInputStream.available(), CHUNK_SIZE)
                bytesRead = fileInputStream.read(buffer, 0, maxLength)
            }
            dataOutputStream.writeBytes("\r\n")
        }
    }

    companion object {
        private const val CHUNK_SIZE = 1024 * 1024
    }
}
