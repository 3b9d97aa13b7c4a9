/*
 * Shows a single news article, loaded by id. onCreate subscribes handleState to the view model's
 * state, and onViewCreated reads the id from the arguments and asks the view model to fetch it.
 * handleState shows a placeholder while loading, an error on failure, or fills in the article on
 * success. The bottom navigation of a MainActivity host is hidden while this view exists and shown
 * again in onDestroyView. Tapping the image slider opens the full-screen video player and logs an
 * analytics event.
 */
package com.dalteza.fusionapplication.feature.news.article

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.customview.LoaderAdapter
import com.dalteza.fusionapplication.customview.imageslider.ImageSlider
import com.dalteza.fusionapplication.customview.imageslider.ImageSliderViewModel
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.databinding.FragmentNewsArticleBinding
import com.dalteza.fusionapplication.feature.news.data.Article
import com.dalteza.fusionapplication.feature.video.FullScreenVideoPlayerActivity
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.analytics.VideoAnalyticHelper
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.extensions.cleanTagWhiteSpacesHtml
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.setHtmlText
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class NewsArticleFragment : Hilt_NewsArticleFragment(R.layout.fragment_news_article) {

    companion object {

        /**
         * Returns an initialized instance of this fragment class.
         */
        @JvmStatic
        fun newInstance(articleId: String) = NewsArticleFragment().apply {
            // The same key is read back in onViewCreated, so the two strings must stay equal.
            arguments = bundleOf("newsid_key" to articleId)
        }

    }

    /**
     * Set in onViewCreated before the fetch, so it must not be read before the view is created.
     */
    private lateinit var articleId: String
    private val viewModel: NewsArticleViewModel by viewModels()
    private val binding by viewBinding(FragmentNewsArticleBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered once per fragment instance in onCreate, so creating the view again does not
        // add a second observer.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainActivity)?.setBottomNavigationVisibility(View.GONE)

        // Every view creation, including a return from the back stack, reads the id again and
        // starts a new fetch.
        articleId = requireArguments().requireString("newsid_key")
        viewModel.fetchArticle(articleId)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        (activity as? MainActivity)?.setBottomNavigationVisibility(View.VISIBLE)
    }

    private fun handleState(state: Resource<Article>) {
        when(state) {
            is Resource.Loading -> {
                // While loading, the loader is given a placeholder adapter built from the
                // news_content layout, and the real content stays hidden until Success.
                binding.loader.adapter = LoaderAdapter(
                    sourceLayout = R.layout.news_content,
                    resources = resources,
                    isSingleMode = true
                )
                binding.loader.isVisible = true
                binding.scrollView.isVisible = false
            }
            is Resource.Failure -> {
                showError(state.throwable?.message)
            }
            is Resource.Success -> displayArticle(state.data)
        }
    }

    private fun displayArticle(article: Article) {
        val content = binding.content

        // The loader is taken out of the container, not just hidden, and it stays out for the rest
        // of this view's life.
        binding.container.removeView(binding.loader)
        binding.scrollView.isVisible = true
        binding.articleMoreInfoBtn.isEnabled = true

        // If images is null or empty, the slider falls back to a one-item list, so images = []
        // gives listOf(article.image). hasVideo is true only when videoUrl is neither null nor
        // empty.
        val imageSliderData = ImageSliderViewModel(
            imageURLs = if (article.images.isNullOrEmpty()) listOf(article.image) else article.images,
            subListOnly = false,
            hasVideo = !article.videoUrl.isNullOrEmpty()
        )
        content.articleImageSlider.apply {
            listener = object : ImageSlider.ImageSliderListener {
                // Any image tap goes to onFullScreenClicked with this article, whether or not it
                // has a video.
                override fun onImageClicked() = this@NewsArticleFragment.onFullScreenClicked(article)
            }
            load(imageSliderData)
        }

        content.articleHeadingText.displayValidText(article.title)

        // Some HTML don't have good format, remove white spaces.
        content.articleBodyText.setHtmlText(article.body.cleanTagWhiteSpacesHtml())

        binding.articleMoreInfoBtn.setText(article.moreInfoLabel)
        // The more-info button is shown only when the article has a link, and tapping it opens
        // that link through the fragment router.
        binding.articleMoreInfoBtn.isVisible = (article.link != null)
        binding.articleMoreInfoBtn.setOnClickListener {
            article.link?.run {
                fragmentRouter?.startFragmentWithLink(this)
            }
        }

        // If more info is displayed, make the external links secondary.
        val linksButtonStyle = when {
            // Both branches depend on the visibility set just above, so that assignment must stay
            // before this.
            binding.articleMoreInfoBtn.isVisible -> ButtonStyle.OUTLINED
            else -> ButtonStyle.FILLED
        }

        content.articleExternalLinks.isVisible = !article.externalLinks.links.isNullOrEmpty()
        content.articleExternalLinks.applyStyle(linksButtonStyle)
        content.articleExternalLinks.initExternalLinks(article.externalLinks,
            listener = { deepLink ->
                AndroidUtil.handleExternalLinkClick(requireView(),
                    deepLink,
                    EventParameter.ARTICLE_NAME.key,
                    article.title,
                    EventParameter.NEWS.key,
                    EventCategory.NEWS.key,
                    article.id,
                    null
                )
            }
        )

        // Add more margin to avoid layout contents being hidden by MoreInfo button floating on top
        if (binding.articleMoreInfoBtn.isVisible) {
            // The margin goes on the last visible content view, which is the external links block
            // if it is shown and the body text otherwise.
            val lastView = if (content.articleExternalLinks.isVisible) {
                content.articleExternalLinks
            } else content.articleBodyText

            val defaultLayoutMargin =
                (resources.getDimension(R.dimen.button_margin_large) * 2).toInt()
            val layoutParams = lastView.layoutParams as ViewGroup.MarginLayoutParams
            // For example, a button_margin_large of 16px and a button height of 48px give 16 × 2 +
            // 48 = 80px of bottom margin.
            layoutParams.bottomMargin = defaultLayoutMargin + binding.articleMoreInfoBtn.height
            lastView.layoutParams = layoutParams
        }

        hideLoading()
    }

    private fun onFullScreenClicked(article: Article) {
        val videoId = article.id
        val trackerEventParameterArgs = bundleOf(
            EventParameter.VIDEO_ID.key to videoId,
            EventParameter.VIDEO_NAME.key to article.title,
            EventParameter.VIDEO_URL.key to article.videoUrl
        )

        // The player starts at position 0 at normal speed (1.0), and a null videoUrl is passed as
        // an empty string. The trailing callback is left empty.
        FullScreenVideoPlayerActivity.startFullScreenVideoPlayerActivity(
            this,
            0L,
            1.0f,
            false,
            videoId,
            article.videoUrl.orEmpty(),
            trackerEventParameterArgs
        ) { }
        // The event is logged right after the launch and reuses the same parameter bundle that the
        // player was given.
        VideoAnalyticHelper.newsVideoPlayedEvent(requireContext(), videoId, trackerEventParameterArgs)
    }

}
