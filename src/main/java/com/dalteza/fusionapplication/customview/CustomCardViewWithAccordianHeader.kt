/*
 * Adds a collapsible body under an accordion header to the themed card. Construction inflates the
 * header and the loading, retry and content holders into the card, and header clicks toggle
 * expansion. bind fills the holders' texts, installs the content view and callbacks, and starts
 * collapsed. Callers then switch between showLoading, showRetry and showContent, and each of these
 * leaves exactly one holder visible. Expansion state is read from the expanded layout's
 * visibility.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.accordian.AccordionHeader

class CustomCardViewWithAccordianHeader(
    context: Context,
    attrs: AttributeSet?
) :
    CustomCardView(context, attrs) {
    private val mHeader: AccordionHeader
    private val mExpandedLayout: LinearLayout
    private val mLoadingHolder: LinearLayout
    private val mRetryHolder: LinearLayout
    private val mContentHolder: FrameLayout
    private var mOnExpand:(() -> Unit)? = null
    private var mOnCollapse:(() -> Unit)? = null
    private var mOnHeaderClicked:(() -> Unit)? = null

    /**
     * Runs after CustomCardView's init, so the card-type styling is already applied before the
     * layout is inflated as children.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.custom_cardview_with_accordian_header, this, true)

        mHeader = findViewById(R.id.header)
        mExpandedLayout = findViewById(R.id.expanded_layout)
        mLoadingHolder = findViewById(R.id.loading_holder)
        mRetryHolder = findViewById(R.id.retry_holder)
        mContentHolder = findViewById(R.id.content_holder)

        mHeader.setOnClickListener {
            // Visibility is the only expansion state; the header callback fires after the expand
            // or collapse callback.
            if (mExpandedLayout.visibility == View.VISIBLE)
                collapse()
            else
                expand()
            mOnHeaderClicked?.invoke()
        }
    }

    fun expand() {
        mHeader.expandLayout(true)
        mExpandedLayout.visibility = View.VISIBLE
        mOnExpand?.invoke()
    }

    fun collapse() {
        mExpandedLayout.visibility = View.GONE
        mHeader.expandLayout(false)
        mOnCollapse?.invoke()
    }

    fun bind(
        loadingStringRes: Int, retryStringRes: Int, emptyStringRes: Int,
        content: View, onExpand: (() -> Unit)?, onCollapse: (() -> Unit)?,
        onHeaderClicked: (() -> Unit)?, onRetry: (() -> Unit)?
    ) {
        mRetryHolder.findViewById<TextView>(R.id.tv_empty_text).text = resources.getString(emptyStringRes)
        mRetryHolder.findViewById<TextView>(R.id.b_retry).apply{
            text = resources.getString(retryStringRes)
            setOnClickListener {
                onRetry?.invoke()
            }
        }

        mLoadingHolder.findViewById<TextView>(R.id.tv_loading).text = resources.getString(loadingStringRes)

        // Each bind adds one more child, so binding twice leaves two content views; a view that
        // already has a parent cannot be added.
        mContentHolder.addView(content)

        // Runs before the callbacks are stored, so the first bind collapses without calling
        // onCollapse; on a rebind the previous onCollapse still fires.
        collapse()
        mOnExpand = onExpand
        mOnCollapse = onCollapse
        mOnHeaderClicked = onHeaderClicked
    }

    fun setHeaderText(text:String) {
        mHeader.findViewById<CustomTextView>(R.id.header_text).text = text
    }

    fun showContent() {
        mContentHolder.visibility = View.VISIBLE
        mRetryHolder.visibility = View.GONE
        mLoadingHolder.visibility = View.GONE
    }

    fun showRetry() {
        mContentHolder.visibility = View.GONE
        mRetryHolder.visibility = View.VISIBLE
        mLoadingHolder.visibility = View.GONE
    }

    fun showLoading() {
        mContentHolder.visibility = View.GONE
        mRetryHolder.visibility = View.GONE
        mLoadingHolder.visibility = View.VISIBLE
    }
}
