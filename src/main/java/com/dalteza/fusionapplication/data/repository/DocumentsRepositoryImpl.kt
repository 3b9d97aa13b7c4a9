/*
 * Implements DocumentsRepository by handing each call to the injected HostApi.makeRequest with an
 * action name and a Gson type for the server's ServerResponseModel envelope. Only emailDocument
 * sends a parameter, keyed "documentid". The companion constants hold these wire names.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.ServerResponseModel
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.documents.DocumentLibraryResponse
import com.google.gson.reflect.TypeToken
import javax.inject.Inject

class DocumentsRepositoryImpl @Inject constructor(
    val api: HostApi,
) : DocumentsRepository {
    override suspend fun getDocuments(): HostApi.Result<DocumentLibraryResponse, ErrorResponse> {
        // The TypeToken subclass keeps ServerResponseModel<DocumentLibraryResponse> intact at
        // runtime for Gson.
        val type = object : TypeToken<ServerResponseModel<DocumentLibraryResponse>>() {}.type

        return api.makeRequest<DocumentLibraryResponse>(
            GET_DOCS,
            type
        )
    }

    override suspend fun emailDocument(documentId: String): HostApi.Result<Any, ErrorResponse> {
        // The payload is typed Any, so callers get an untyped value and rely mainly on the
        // success-or-ErrorResponse outcome.
        val type = object : TypeToken<ServerResponseModel<Any>>() {}.type

        return api.makeRequest<Any>(
            EMAIL_DOC,
            type,
            mapOf(DOC_ID to documentId)
        )
    }

    /**
     * These are server action names and a parameter key, so changing them changes what is sent
     * over the wire.
     */
    companion object {
        const val GET_DOCS = "getLibrary"
        const val EMAIL_DOC = "getEmailDocument"
        const val DOC_ID = "documentid"
    }
}
