/*
 * Loads the document library through the repository and turns it into a flat list of adapter
 * items, published on state as a Resource that goes from Loading to Success or Failure. The list
 * starts with an info row naming the building, then a heading and category rows for the building
 * library, then the same for the tenant library. Clicking a category row pushes its name and
 * documents to documents. emailDocument sends one document by id and reports the outcome on email.
 */
package com.dalteza.fusionapplication.feature.documents

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.documents.Document
import com.dalteza.fusionapplication.data.model.response.documents.DocumentLibraryResponse
import com.dalteza.fusionapplication.data.model.response.documents.Library
import com.dalteza.fusionapplication.data.repository.DocumentsRepository
import com.dalteza.fusionapplication.feature.documents.model.DocumentCategoryItem
import com.dalteza.fusionapplication.feature.documents.model.DocumentInfoItem
import com.dalteza.fusionapplication.feature.documents.model.DocumentLibraryHeadingItem
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class DocumentLibraryViewModel @Inject constructor(
    val repository: DocumentsRepository,
    val resources: ResourceProvider,
    val building: BuildingDataModel
) : ViewModel() {

    private val _state = MutableLiveData<Resource<List<AdapterItem<*>>>>()
    val state: LiveData<Resource<List<AdapterItem<*>>>> get() = _state

    private val _documents = MutableLiveData<Pair<String, List<Document>>>()
    val documents: LiveData<Pair<String, List<Document>>> get() = _documents

    private val _email = MutableLiveData<Resource<String>>()
    val email: LiveData<Resource<String>> get() = _email

    fun fetchDocuments() {
        // Loading is set before the coroutine starts, so observers see it before any result
        // arrives.
        _state.value = Resource.Loading()
        viewModelScope.launch {
            // A failure wraps only the reason's error message in a new Throwable, so observers get
            // the text and not the original error.
            _state.value = when (val result = repository.getDocuments()) {
                is HostApi.Result.Failure -> Resource.Failure(Throwable(result.reason.errorMessage))
                is HostApi.Result.Success -> {
                    Resource.Success(buildDocumentLibrary(data = result.value))
                }
            }
        }
    }

    private fun buildDocumentLibrary(data: DocumentLibraryResponse): List<AdapterItem<*>> =
        mutableListOf<AdapterItem<*>>().apply {
            add(
                element = DocumentInfoItem(
                    itemData = resources.getString(
                        R.string.document_info,
                        building.buildingName)
                )
            )
            // The building section comes before the tenant section; since empty libraries add
            // nothing, two empty libraries leave just the info row.
            addAll(buildLibrarySection(data.building))
            addAll(buildLibrarySection(data.tenant))
        }

    private fun buildLibrarySection(library: Library): List<AdapterItem<*>> =
        mutableListOf<AdapterItem<*>>().apply {
            // A null map and a map with no entries are both skipped, so no heading appears without
            // rows under it.
            if (!library.documents.isNullOrEmpty()) {
                add(element = DocumentLibraryHeadingItem(itemData = library.title))
                // Each map key becomes one row, so a library with two categories yields a heading
                // plus two rows.
                library.documents.entries.forEach {
                    add(
                        element = DocumentCategoryItem(
                            itemData = it.key,
                            onClick = {
                                _documents.value = Pair(it.key, it.value)
                            }
                        )
                    )
                }
            }
        }

    fun emailDocument(documentId: String) {
        _email.value = Resource.Loading()
        viewModelScope.launch {
            // Success carries the result's message string, which is not the document itself.
            _email.value = when(val result = repository.emailDocument(documentId)) {
                is HostApi.Result.Failure -> Resource.Failure(Throwable(result.reason.errorMessage))
                is HostApi.Result.Success -> Resource.Success(result.msg)
            }
        }
    }
}
