/*
 * A small-style button that opens external links. initExternalLinks filters the links, then
 * chooses its behaviour from how many are left. With none left the button hides itself. With one,
 * a tap goes straight to the listener. With several, a tap logs an optional analytics event and
 * opens ExternalLinksSheet, passing on the same listener. All three constructors apply the same
 * minimum height and SMALL style.
 */
package com.dalteza.fusionapplication.customview

import android.content.Context
import android.util.AttributeSet
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.consts.AppConsts
import com.dalteza.fusionapplication.data.model.ExternalLinks
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.extensions.getFragmentManager

class ExternalLinksView : CustomMaterialButton {
    constructor(context: Context) : super(context) {
        // This same height and style setup is repeated in each constructor, so the button looks
        // the same whether it is built in code or inflated from XML.
        minHeight =
            resources.getDimension(R.dimen.button_height_small).toInt()
        applyStyle(ButtonStyle.SMALL)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(
        context,
        attrs
    ) {
        minHeight =
            resources.getDimension(R.dimen.button_height_small).toInt()
        applyStyle(ButtonStyle.SMALL)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        minHeight =
            resources.getDimension(R.dimen.button_height_small).toInt()
        applyStyle(ButtonStyle.SMALL)
    }

    /**
     * @param externalLinks The external links to display.
     * @param additionalInfoEvent Optional param for an event to be tracked when tapping on the button that opens the sheet containing the external links.
     * @param additionalInfoCategory Optional param for a category for the event above. Only used if the param above is specified.
     * @param listener Notified when a link is tapped.
     */
    @JvmOverloads
    fun initExternalLinks(
        externalLinks: ExternalLinks?,
        additionalInfoEvent: EventName? = null,
        additionalInfoCategory: EventCategory? = null,
        listener: ExternalLinksListener
    ) {
        val label = externalLinks?.label
        // A link is kept only if its btnText is not blank. A link whose linkType equals
        // AppConsts.LINK_DEEPLINK (ignoring case) and has a null androidDeepLinkField is dropped.
        // Links of any other type are kept even when androidDeepLinkField is null.
        val links =
            externalLinks?.links?.filter {
                it.btnText.isNotBlank() && !(it.linkType.equals(
                    AppConsts.LINK_DEEPLINK,
                    true
                ) && it.androidDeepLinkField == null)
            }

        // A null externalLinks, a null links list, or a list with nothing left after filtering all
        // hide the button. Nothing in this method sets visibility back to VISIBLE.
        if (links.isNullOrEmpty()) {
            visibility = GONE
            return
        }

        when {
            links.size == 1 -> {
                // With a single link, the button shows that link's own text and the label is
                // ignored.
                text = links.first().btnText
                setOnClickListener {
                    listener.onLinkTapped(links.first())
                }
            }
            links.size > 1 -> {
                // A null or blank label falls back to the external_links_cta string. For example,
                // label "  " shows the default text.
                text = label.takeUnless { it.isNullOrBlank() }
                    ?: context.getString(R.string.external_links_cta)
                setOnClickListener {
                    // The event is tracked only when both the event and the category are given.
                    // Passing only one of them tracks nothing.
                    if (additionalInfoEvent != null && additionalInfoCategory != null) {
                        AnalyticsUtil.trackEvent(
                            context,
                            additionalInfoEvent,
                            additionalInfoCategory
                        )
                    }
                    // If no FragmentManager can be found from the context, the tap does nothing
                    // except the optional analytics event.
                    context.getFragmentManager()?.let {
                        ExternalLinksSheet.newInstance(links).apply {
                            this.listener = listener
                        }
                            .show(
                                it,
                                null
                            )
                    }
                }
            }
        }
    }

    /**
     * Being a fun interface, callers can pass the listener as a lambda.
     */
    fun interface ExternalLinksListener {
        fun onLinkTapped(link: ExternalLinksFieldsModel)
    }
}
