package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ViewContentBinding
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems

/**
 * A list screen's body: the list (pull to refresh once [onRefresh] is set), a loading animation
 * and an empty state. Exactly one of the three shows at a time.
 */
class ContentView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewContentBinding =
        ViewContentBinding.inflate(LayoutInflater.from(context), this, true)

    private var emptyListener: EmptyStateView.EmptyStateListener? = null

    val recyclerView: RecyclerView
        get() = binding.recyclerview

    val adapter: RecyclerView.Adapter<*>?
        get() = binding.recyclerview.adapter

    init {
        binding.recyclerview.layoutManager = LinearLayoutManager(context)
        // Pull to refresh stays off until a refresh action is given.
        binding.swipeRefresh.isEnabled = false
        showData()
    }

    fun onRefresh(listener: SwipeRefreshLayout.OnRefreshListener) {
        binding.swipeRefresh.isEnabled = true
        binding.swipeRefresh.setOnRefreshListener(listener)
    }

    fun setItemDecorator(decoration: RecyclerView.ItemDecoration) {
        binding.recyclerview.setItemDecorator(decoration)
    }

    fun withItems(items: List<AdapterItem<*>>) {
        binding.recyclerview.withItems(items)
        showData()
    }

    /**
     * The same for a screen that holds its [AdapterItem]s as a list of Any.
     */
    @JvmName("withAnyItems")
    @Suppress("UNCHECKED_CAST")
    fun withItems(items: List<Any?>) = withItems(items as List<AdapterItem<*>>)

    fun withAdapter(adapter: RecyclerView.Adapter<*>?) {
        binding.recyclerview.adapter = adapter
        showData()
    }

    /**
     * Fills the list with placeholder rows shaped like layoutRes while the real rows load.
     */
    fun withSkeletonLoader(@LayoutRes layoutRes: Int) {
        binding.recyclerview.adapter = LoaderAdapter(layoutRes, resources)
        showData()
    }

    /**
     * Shows the loading animation in place of the list; titleRes and captionRes (0 for the
     * layout's own text) go under it. Without the animation only the refresh spinner turns.
     */
    @JvmOverloads
    fun showLoading(showAnimation: Boolean = true, @StringRes titleRes: Int = 0, @StringRes captionRes: Int = 0) {
        if (showAnimation) {
            if (titleRes > 0) binding.lottieAnimation.title.setText(titleRes)
            if (captionRes > 0) binding.lottieAnimation.caption.setText(captionRes)
            binding.lottieAnimation.root.visibility = View.VISIBLE
            binding.recyclerview.visibility = View.GONE
            binding.empty.visibility = View.GONE
            binding.swipeRefresh.isRefreshing = false
        } else {
            binding.swipeRefresh.isRefreshing = true
        }
    }

    fun showData() {
        binding.swipeRefresh.isRefreshing = false
        binding.lottieAnimation.root.visibility = View.GONE
        binding.empty.visibility = View.GONE
        binding.recyclerview.visibility = View.VISIBLE
    }

    @JvmOverloads
    fun setEmptyState(emptyState: EmptyStateView.EmptyState, listener: EmptyStateView.EmptyStateListener? = null) {
        binding.swipeRefresh.isRefreshing = false
        binding.empty.setEmptyState(emptyState)
        // EmptyStateView drops its listener on each new state, so the one given here or earlier
        // through emptyStateListener is put back.
        binding.empty.listener = listener ?: emptyListener
        binding.lottieAnimation.root.visibility = View.GONE
        binding.recyclerview.visibility = View.GONE
        binding.empty.visibility = View.VISIBLE
    }

    fun emptyStateListener(listener: EmptyStateView.EmptyStateListener) {
        emptyListener = listener
        binding.empty.listener = listener
    }

    fun emptyStateSecondaryListener(listener: EmptyStateView.EmptyStateListener) {
        binding.empty.secondaryListener = listener
    }
}
