package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.databinding.RowExternalLinksBinding
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter

data class ExternalLinkItemViewModel(
    val externalLinks: ExternalLinks?,
    val title: String?,
    val id: String?
) : AdapterItem<RowExternalLinksBinding>() {

    override val layoutRes: Int
        get() = R.layout.row_external_links
    /**
     * Every instance of this row shares this fixed id.
     */
    override var itemId: String = "external_links"

    override fun initializeViewBinding(view: View): RowExternalLinksBinding {
        return RowExternalLinksBinding.bind(view)
    }

    override fun bind(viewBinding: RowExternalLinksBinding, position: Int) {

        // Each link click goes to the shared handler, which receives the clicked link as it. The
        // event title is sent as the event-name parameter and the id as the property id. The
        // event bundle is always null.
        viewBinding.externalLinksView.initExternalLinks(
            externalLinks = externalLinks,
            listener = {
                AndroidUtil.handleExternalLinkClick(
                    viewBinding.root,
                    it,
                    EventParameter.EVENT_NAME.key,
                    title,
                    EventParameter.EVENT.key,
                    EventCategory.EVENT.key,
                    id,
                    null
                )
            }
        )
    }
}
