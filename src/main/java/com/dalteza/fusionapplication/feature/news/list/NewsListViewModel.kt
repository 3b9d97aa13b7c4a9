/*
 * Loads news articles from the repository, turns each into a list row item, and exposes the load
 * state plus two tap signals through LiveData. fetchNews first sets Loading on the main thread,
 * then fills in Success or Failure once the repository call in viewModelScope returns. The row
 * callbacks built in mapArticle log analytics and then write to displayArticle or playVideo, which
 * the view observes to react to taps.
 */
package com.dalteza.fusionapplication.feature.news.list

import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ContextWrapper
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel
import com.dalteza.fusionapplication.data.HostApi
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.feature.news.data.Article
import com.dalteza.fusionapplication.feature.news.data.NewsRepository
import com.dalteza.fusionapplication.feature.news.list.data.NewsArticleAdapterItem
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class NewsListViewModel @Inject constructor(
    val repository: NewsRepository,
    val resources: ResourceProvider,
) : ViewModel() {

    // LiveData to observe the state
    val state: LiveData<Resource<List<NewsArticleAdapterItem>>>
        get() = _state
    private val _state = MutableLiveData<Resource<List<NewsArticleAdapterItem>>>()

    // LiveData to track if a video should be played
    val playVideo: LiveData<Article>
        get() = _playVideo
    private val _playVideo = MutableLiveData<Article>()

    // LiveData to track if an article should be displayed
    val displayArticle: LiveData<String>
        get() = _displayArticle
    /**
     * Receives the article id: the row passes its own id when the read-more button is tapped,
     * whereas playVideo receives the whole Article.
     */
    private val _displayArticle = MutableLiveData<String>()

    /**
     * Calls are not cancelled or de-duplicated, so two quick calls launch two requests and
     * whichever finishes last decides the final state; category may be null and is passed through
     * unchanged.
     */
    fun fetchNews(category: String?) {
        _state.value = Resource.Loading()
        viewModelScope.launch {
            val result = repository.getNews(category, null)
            _state.value = when (result) {
                is HostApi.Result.Success -> {
                    with(result.value.articles) {
                        // A null or empty article list becomes a Failure with the localized
                        // empty-news message rather than an empty Success, so the view shows the
                        // error path.
                        if (!this.isNullOrEmpty()) {
                            Resource.Success(this.map { response ->
                                mapArticle(article = response)
                            })
                        } else {
                            Resource.Failure(Throwable(resources.getString(R.string.news_empty)))
                        }
                    }
                }

                // When network call fails
                is HostApi.Result.Failure -> {
                    // The repository's failure reason is wrapped in a Throwable so both failure
                    // cases share one Resource.Failure shape.
                    val error = result.reason.errorMessage
                    Resource.Failure(Throwable(error))
                }
            }
        }
    }

    // Maps an Article to a NewsArticleAdapterItem
    private fun mapArticle(article: Article): NewsArticleAdapterItem {
        // Falls back to a one-element list of the single image, e.g. images empty and image
        // "a.jpg" gives ["a.jpg"], so the slider always gets a list.
        val images = if (article.images.isNullOrEmpty()) listOf(article.image) else article.images
        val imageSliderViewModel = ImageSliderViewModel(
            imageURLs = images,
            subListOnly = false,
            hasVideo = !article.videoUrl.isNullOrEmpty(),
        )
        return NewsArticleAdapterItem(
            id = article.id,
            title = article.title,
            subtitle = article.subtitle,
            readMoreLabel = article.readmoreLabel,
            images = imageSliderViewModel,
            onClicked = {
                AnalyticsUtil.trackAnalyticsForBe(
                    ContextWrapper.getInstance().appContext,
                    EventName.NEWS_TAPPED.key,
                    EventCategory.NEWS.key,
                    article.id,
                )
                AnalyticsUtil.trackEventsForFb(
                    ContextWrapper.getInstance().appContext,
                    EventName.NEWS_READ.key,
                    bundleOf(
                        EventParameter.ARTICLE_ID.key to article.id,
                        EventParameter.ARTICLE_NAME.key to article.title,
                    )
                )
                _displayArticle.value = it
            },
            onVideoClicked = {
                _playVideo.value = article
            },
        )
    }
}
