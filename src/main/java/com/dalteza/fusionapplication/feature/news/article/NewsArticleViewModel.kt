/*
 * Loads one news article by its id and publishes the progress and outcome as LiveData for the UI.
 * fetchArticle sets Loading at once, then, in viewModelScope, asks the repository for news
 * filtered only by item id. It maps the HostApi result to a Resource: a failure carries the
 * server's error message, a success with no articles becomes a failure with a localized message,
 * and otherwise the first article is published.
 */
package com.dalteza.fusionapplication.feature.news.article

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.news.data.Article
import com.dalteza.fusionapplication.feature.news.data.NewsRepository

import dagger.hilt.android.lifecycle.HiltViewModel

import javax.inject.Inject

import kotlinx.coroutines.launch

@HiltViewModel
class NewsArticleViewModel @Inject constructor(
    val repository: NewsRepository,
    val resources: ResourceProvider
) : ViewModel() {

    private var _state: MutableLiveData<Resource<Article>> = MutableLiveData()
    val state: LiveData<Resource<Article>>
        get() = _state

    fun fetchArticle(articleId: String) {
        // Set before the coroutine starts so observers see Loading straight away; each call
        // overwrites the previous result.
        _state.value = Resource.Loading()
        viewModelScope.launch {
            /**
             * Fetches the news articles for a specific article Id
             */
            val response = repository.getNews(null, articleId)

            // Assigning value here is fine because viewModelScope resumes on the main dispatcher.
            _state.value = when (response) {
                // The response came back as a failure
                is HostApi.Result.Failure -> {
                    val errorResponse = response.reason
                    val exception = Throwable(errorResponse.errorMessage)
                    Resource.Failure(exception)
                }
                // A successful response came back
                is HostApi.Result.Success -> {
                    val articles = response.value.articles
                    // A null or empty list counts as not found rather than as success.
                    if (articles.isNullOrEmpty()) {
                        val exception = Throwable(resources.getString(R.string.news_empty))
                        Resource.Failure(exception)
                    } else {
                        // Only the first article is published; any others in the list are dropped.
                        Resource.Success(articles.first())
                    }
                }
            }
        }
    }

}
