package com.dalteza.fusionapplication.feature.news.list

import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.common.base.ResourceProviderImpl
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.ContentBackend
import com.dalteza.fusionapplication.feature.news.data.NewsRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * NEWS-01: the news list of one category through NewsListViewModel, NewsRepository and the host API
 * against the backend stand-in; tapping an article asks for it by id. An empty category or a
 * refused call ends in a failure with its message.
 */
@RunWith(RobolectricTestRunner::class)
class NewsListViewModelTest {

    private lateinit var server: BackendServer

    @Before
    fun setUp() {
        server = ContentBackend.start()
    }

    @After
    fun tearDown() = server.stop()

    private fun viewModel(): NewsListViewModel {
        val app = ContentBackend.signIn()
        return NewsListViewModel(NewsRepository(ContentBackend.hostApi(app)), ResourceProviderImpl(app))
    }

    private fun NewsListViewModel.fetched(category: String?) = apply {
        fetchNews(category)
        ContentBackend.waitUntil { state.value !is Resource.Loading }
    }.state.value

    @Test
    fun aCategoryListsItsArticlesAndATapOpensTheArticle() {
        val viewModel = viewModel()

        val items = (viewModel.fetched("1") as Resource.Success).data

        assertEquals(listOf("1", "3"), items.map { it.id })
        assertEquals("Cycle store opening hours", items[1].title)
        // No image list: the single image stands in.
        assertEquals(1, items[1].images.images.size)
        items[1].onClicked(items[1].id)
        assertEquals("3", viewModel.displayArticle.value)
    }

    @Test
    fun anEmptyCategoryOrARefusedCallEndsInAFailureWithItsMessage() {
        val viewModel = viewModel()
        assertEquals("There is no news yet", (viewModel.fetched("9") as Resource.Failure).throwable?.message)

        ContentBackend.signIn().cbreConfig.userDetails.authToken = "expired-token"
        assertEquals("Invalid auth key", (viewModel.fetched(null) as Resource.Failure).throwable?.message)
    }
}
