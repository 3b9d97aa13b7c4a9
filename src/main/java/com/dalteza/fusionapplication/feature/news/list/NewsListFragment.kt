/*
 * Shows a refreshable list of news articles, optionally filtered by category, and opens a
 * full-screen video or an article page when the view model emits those events. onCreate subscribes
 * to the view model's state, video and article streams. onViewCreated reads the arguments, sets up
 * the toolbar and content view, requests news and logs analytics. Each Resource state switches the
 * content view between skeleton rows, the item list and an error. With no category argument and
 * configured news categories, a toolbar filter lets the user pick a category, which replaces the
 * current one and triggers a refetch.
 */
package com.dalteza.fusionapplication.feature.news.list

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.Category
import com.dalteza.fusionapplication.databinding.FragmentContentWithToolbarBinding
import com.dalteza.fusionapplication.feature.categoryfilter.FragmentFilterCategory
import com.dalteza.fusionapplication.feature.news.article.NewsArticleFragment
import com.dalteza.fusionapplication.feature.news.data.Article
import com.dalteza.fusionapplication.feature.news.list.data.NewsArticleAdapterItem
import com.dalteza.fusionapplication.feature.video.FullScreenVideoPlayerActivity
import com.dalteza.fusionapplication.utility.JavaUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.VideoAnalyticHelper
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsListFragment :
        Hilt_NewsListFragment(R.layout.fragment_content_with_toolbar) {

    private val binding by viewBinding(FragmentContentWithToolbarBinding::bind)
    private val viewModel: NewsListViewModel by viewModels()

    /**
     * Category id sent to fetchNews; null means unfiltered. It is reset from the arguments in
     * every onViewCreated, so a filter choice gives way to the argument value when the view is
     * recreated.
     */
    private var category: String? = null

    companion object {
        @JvmStatic
        fun newInstance(
                title: String?,
                category: String?
        ) = NewsListFragment().apply {
            // Both values may be null and are read back by key in onViewCreated and initControls.
            arguments = bundleOf(
                    "title" to title,
                    "category" to category
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment, not its view, is the lifecycle owner, so these observers are registered
        // once per instance and outlive view recreation.
        viewModel.state.observe(this, this::handleState)
        // A value already held when observing begins was handled by an earlier instance, so it is skipped.
        var skipVideo = viewModel.playVideo.value != null
        viewModel.playVideo.observe(this) { if (skipVideo) skipVideo = false else onFullScreenClicked(it) }
        var skipArticle = viewModel.displayArticle.value != null
        viewModel.displayArticle.observe(this) { if (skipArticle) skipArticle = false else displayArticle(it) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        category = requireArguments().getString("category")

        initControls()
        makeCallToAPI()
        AnalyticsUtil.trackScreensForFb(activity, ScreenName.NEWS_FEED.key)
        AnalyticsUtil.trackAnalyticsForBe(context, EventName.NEWS_VIEWED.key, EventCategory.NEWS.key, null)
    }

    private fun makeCallToAPI() {
        viewModel.fetchNews(category)
    }

    private fun initControls() {
        // An argument title wins; otherwise the title of the "latest_news" menu entry is used,
        // then the string resource.
        cbreToolbar.title = requireArguments().getString("title") ?: getGenericNewsTitle()
        binding.contentView.showLoading()
        binding.contentView.onRefresh(this::makeCallToAPI)
        binding.contentView.setItemDecorator(SpaceItemDecoration(true))

        val newsCategories = cbreConfig.buildingData.newsCategories
        // The filter icon appears only when JavaUtil finds no valid category and a valid
        // configured list, so a screen opened for a fixed category has no filter.
        if (!JavaUtil.isValidStr(category) && JavaUtil.isValidList(newsCategories)) {
            cbreToolbar.setMenuIcon(R.drawable.ic_filter)
            cbreToolbar.setOnMenuClickListener {
                // Show category filter fragment
                this.activity?.let { activity ->
                    val categoryDialogFragment = FragmentFilterCategory.newInstance(
                            ArrayList<String>().apply {
                                // The "All" entry goes first, ahead of the configured labels in
                                // their order.
                                add(getStringFromResourceWrapper(R.string.common_all))
                                addAll(newsCategories.map(Category::getLabel))
                            }
                    )
                    // The listener is attached after show, which still works because a selection
                    // can only come from a later user tap.
                    categoryDialogFragment.show(activity.supportFragmentManager, null)

                    // Handle category selection
                    categoryDialogFragment.setOnCategorySelectedListener { newsCategoryLabel, _ ->
                        val filteredCategory = newsCategories.firstOrNull { it.label == newsCategoryLabel }
                        // Choosing "All" matches no label (unless a category shares it), so
                        // category becomes null and news is fetched unfiltered; a category with id
                        // 7 gives "7".
                        category = filteredCategory?.id?.toString()
                        binding.contentView.showLoading()
                        makeCallToAPI()
                    }
                }
            }
        }
    }

    private fun getGenericNewsTitle(): String {
        return Utility.getMenuFromAction(requireContext(), "latest_news")?.title
                ?: getStringFromResourceWrapper(R.string.latest_news)
    }

    /**
     * An exhaustive when over the Resource subtypes, so a new subtype fails compilation here.
     */
    private fun handleState(resource: Resource<List<NewsArticleAdapterItem>>) = when (resource) {
        is Resource.Loading -> {
            binding.contentView.withSkeletonLoader(R.layout.row_news)
        }
        is Resource.Success -> {
            binding.contentView.withItems(resource.data)
        }
        is Resource.Failure -> {
            // The message is null when the failure has no throwable or the throwable has no
            // message.
            showError(resource.throwable?.message)
        }
    }

    private fun onFullScreenClicked(article: Article) {
        val articleId = article.id
        val eventData = bundleOf(
                EventParameter.VIDEO_ID.key to articleId,
                EventParameter.VIDEO_NAME.key to article.title,
                EventParameter.VIDEO_URL.key to article.videoUrl,
        )
        // A missing video URL is passed as an empty string, with a no-op callback.
        FullScreenVideoPlayerActivity.startFullScreenVideoPlayerActivity(
                this, 0L, 1.0f, false, articleId, article.videoUrl ?: "", eventData
        ) { }
        // The bundle given to the player is reused for the played event, so both carry the same
        // id, title and URL.
        VideoAnalyticHelper.newsVideoPlayedEvent(requireContext(), articleId, eventData)
    }
    private fun displayArticle(id: String){
        // Displayed through the hosting activity, not this fragment's manager.
        NewsArticleFragment.newInstance(id).display(requireActivity())
    }
}
