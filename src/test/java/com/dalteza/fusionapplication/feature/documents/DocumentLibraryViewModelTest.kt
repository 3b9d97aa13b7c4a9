package com.dalteza.fusionapplication.feature.documents

import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.data.model.BuildingDataModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.repository.DocumentsRepositoryImpl
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.documents.model.DocumentCategoryItem
import com.dalteza.fusionapplication.feature.documents.model.DocumentInfoItem
import com.dalteza.fusionapplication.feature.documents.model.DocumentLibraryHeadingItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * DOC-01/02 through DocumentLibraryViewModel, DocumentsRepositoryImpl and the host API against the
 * backend stand-in: the library (info line, each section with documents under its heading, a row
 * per category opening that category), then e-mailing a document, and the errors of both calls.
 */
@RunWith(RobolectricTestRunner::class)
class DocumentLibraryViewModelTest {

    private lateinit var server: BackendServer
    private lateinit var viewModel: DocumentLibraryViewModel

    @Before
    fun setUp() {
        server = ContentBackend.start()
        val app = ContentBackend.signIn()
        viewModel = DocumentLibraryViewModel(
            DocumentsRepositoryImpl(ContentBackend.hostApi(app)),
            ResourceProviderImpl(app),
            BuildingDataModel().apply { buildingName = "One Canal Square" }
        )
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theLibraryListsEachSectionsCategoriesAndADocumentIsEmailed() {
        viewModel.fetchDocuments()
        ContentBackend.waitUntil { viewModel.state.value !is Resource.Loading }

        val items = (viewModel.state.value as Resource.Success).data
        assertEquals("Documents shared with you by One Canal Square.", (items[0] as DocumentInfoItem).itemData)
        assertEquals(
            listOf("Building documents", "Safety", "Guides", "Northwind documents", "Lease"),
            items.drop(1).map { (it as? DocumentLibraryHeadingItem)?.itemData ?: (it as DocumentCategoryItem).itemData }
        )
        (items[3] as DocumentCategoryItem).onClick()
        val (category, documents) = viewModel.documents.value!!
        assertEquals("Guides", category)
        assertEquals("d2", documents.single().documentId)

        viewModel.emailDocument("d2")
        ContentBackend.waitUntil { viewModel.email.value !is Resource.Loading }
        assertEquals(Resource.Success("The document has been emailed to dana@northwind.test"), viewModel.email.value)
    }

    @Test
    fun refusedCallsEndInFailuresCarryingTheServersMessage() {
        viewModel.emailDocument("d404")
        ContentBackend.waitUntil { viewModel.email.value !is Resource.Loading }
        assertEquals("Document not found", (viewModel.email.value as Resource.Failure).throwable?.message)

        ContentBackend.signIn().cbreConfig.userDetails.authToken = "expired-token"
        viewModel.fetchDocuments()
        ContentBackend.waitUntil { viewModel.state.value !is Resource.Loading }
        assertEquals("Invalid auth key", (viewModel.state.value as Resource.Failure).throwable?.message)
    }
}
