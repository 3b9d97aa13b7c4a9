/*
 * Describes a list row holding an event's description: the adapter inflates
 * view_event_description, initializeViewBinding wraps the view in its generated binding, and bind
 * renders the description as HTML after passing it through the tag-whitespace cleaning extension.
 */
package com.dalteza.fusionapplication.feature.events.details.model

import android.view.View

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.ViewEventDescriptionBinding
import com.dalteza.fusionapplication.utility.extensions.cleanTagWhiteSpacesHtml
import com.dalteza.fusionapplication.utility.extensions.setHtmlText

data class EventDescriptionViewModel(val description: String?) :
    AdapterItem<ViewEventDescriptionBinding>() {

    override val layoutRes: Int
        get() = R.layout.view_event_description
    /**
     * A constant id, so every instance reports the same id whatever its description.
     */
    override var itemId: String = "description"

    override fun initializeViewBinding(view: View): ViewEventDescriptionBinding {
        return ViewEventDescriptionBinding.bind(view)
    }

    override fun bind(viewBinding: ViewEventDescriptionBinding, position: Int) {
        viewBinding.eventDescription.setHtmlText(description.cleanTagWhiteSpacesHtml())
    }
}
