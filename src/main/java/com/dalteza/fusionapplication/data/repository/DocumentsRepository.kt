/*
 * Declares suspend calls that fetch the document library and ask the server to email one document.
 * Each returns a HostApi.Result holding either the payload or an ErrorResponse.
 */
package com.dalteza.fusionapplication.data.repository

import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.response.documents.DocumentLibraryResponse

interface DocumentsRepository {
    suspend fun getDocuments()
    : HostApi.Result<DocumentLibraryResponse, ErrorResponse>

    suspend fun emailDocument(documentId: String)
    : HostApi.Result<Any, ErrorResponse>
}
