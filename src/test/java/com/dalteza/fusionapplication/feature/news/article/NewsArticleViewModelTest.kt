/*
 * Each test runs the real NewsArticleViewModel over a real NewsRepository, with two fakes beneath
 * them. The HostApi fake records the action and payload of the call and returns a reply fixed at
 * construction. The resource fake gives distinct text only for the empty-news string. fetch builds
 * a fresh view model, asks for article "42" and runs the main looper's queued tasks. Only then
 * does it read the state, so the fake's recorded fields and the resulting Resource can be checked
 * together.
 */
package com.dalteza.fusionapplication.feature.news.article

import android.graphics.drawable.Drawable
import android.os.Looper
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.ErrorResponse
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.news.data.Article
import com.dalteza.fusionapplication.feature.news.data.NewsRepository
import com.dalteza.fusionapplication.feature.news.data.NewsResponse
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.lang.reflect.Type

/**
 * An article is asked for by its id ("news" with itemid) and the first article of the
 * reply is shown; an empty reply or a server error ends in a failure carrying its message.
 */
@RunWith(RobolectricTestRunner::class)
class NewsArticleViewModelTest {

    /**
     * Returns the same reply to every request, whatever result type the caller asks for.
     */
    private class FakeHostApi(val reply: HostApi.Result<NewsResponse, ErrorResponse>) : HostApi {
        /**
         * Both fields stay null until a request is made; after one they hold that request's action
         * and payload.
         */
        var action: String? = null
        var payload: Map<String, Any?>? = null

        @Suppress("UNCHECKED_CAST")
        override suspend fun <T> makeRequest(
            action: String,
            type: Type,
            payload: Map<String, Any?>?,
            requestType: HostApi.RequestType
        ): HostApi.Result<T, ErrorResponse> {
            this.action = action
            this.payload = payload
            // The unchecked cast goes through because generic types are erased at run time, so the
            // caller gets the NewsResponse reply as its T.
            return reply as HostApi.Result<T, ErrorResponse>
        }
    }

    private class FakeResources : ResourceProvider {
        /**
         * Only news_empty maps to its own text, so a failure message of "No news yet" can only
         * come from that resource.
         */
        override fun getString(stringRes: Int) = if (stringRes == R.string.news_empty) "No news yet" else "text"
        override fun getString(stringRes: Int, vararg formatArgs: Any?) = "text"
        override fun getQuantityString(stringRes: Int, quantity: Int, vararg formatArgs: Any) = "text"
        override fun getColor(colorRes: Int) = 0
        override fun getInteger(id: Int) = 0
        override fun getDrawable(drawableRes: Int): Drawable? = null
    }

    /**
     * Gson fills only id and title from the JSON; the article's other fields keep whatever Gson
     * leaves for absent keys.
     */
    private fun article(id: String) = Gson().fromJson("{\"id\":\"$id\",\"title\":\"Title $id\"}", Article::class.java)

    private fun fetch(api: FakeHostApi): Resource<Article>? {
        val viewModel = NewsArticleViewModel(NewsRepository(api), FakeResources())
        viewModel.fetchArticle("42")
        shadowOf(Looper.getMainLooper()).idle()
        // This is null if the view model has set no state by the time the looper is idle.
        return viewModel.state.value
    }

    @Test
    fun theArticleIsAskedForByIdAndTheFirstOneIsShown() {
        // Two articles come back; only the first one's id, "42", is expected in the state.
        val api = FakeHostApi(HostApi.Result.Success(NewsResponse(listOf(article("42"), article("43"))), "ok"))

        val state = fetch(api)

        assertEquals("news", api.action)
        // The payload must be exactly one entry, with the id passed as a String.
        assertEquals(mapOf("itemid" to "42"), api.payload)
        assertEquals("42", (state as Resource.Success).data.id)
    }

    @Test
    fun anEmptyReplyOrAServerErrorEndsInAFailureWithItsMessage() {
        // An empty article list becomes a failure whose message is read from R.string.news_empty.
        val empty = fetch(FakeHostApi(HostApi.Result.Success(NewsResponse(emptyList()), "ok")))
        assertEquals("No news yet", (empty as Resource.Failure).throwable?.message)

        // The server's ErrorResponse message, "Server down", is passed through unchanged as the
        // failure's message.
        val error = fetch(FakeHostApi(HostApi.Result.Failure(ErrorResponse(500, "Server down"))))
        assertEquals("Server down", (error as Resource.Failure).throwable?.message)
    }
}
