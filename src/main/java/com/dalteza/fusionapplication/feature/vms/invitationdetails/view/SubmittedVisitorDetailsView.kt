/*
 * A collapsible card showing one submitted visitor's details. Tapping the header flips isExpanded,
 * whose setter shows or hides the details and sets the arrow angle. The tap then animates the
 * arrow and, while expanding, scrolls the nearest ScrollView ancestor so the card stays in sight.
 * updateVisitorDetails fills the fields, and count also rewrites the header label, so whichever
 * runs last decides its text.
 */
package com.dalteza.fusionapplication.feature.vms.invitationdetails.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewParent
import android.widget.FrameLayout
import android.widget.ScrollView
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.response.vms.Visitor
import com.dalteza.fusionapplication.databinding.ViewSubmittedVisitorDetailsBinding
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.scrollToChildView

class SubmittedVisitorDetailsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: ViewSubmittedVisitorDetailsBinding

    var isExpanded: Boolean = false
        set(value) {
            field = value
            binding.detailsContainer.isVisible = value
            // At rest the arrow is at 0 degrees when expanded and 180 when collapsed.
            binding.arrowImage.rotation = if (value) 0f else 180f
        }

    var count: Int = 1
        set(value) {
            field = value
            binding.visitorLabel.text = resources.getString(R.string.vms_visitor, value)
        }

    init {
        // attachToRoot is true, so the layout is inflated straight into this FrameLayout.
        binding = ViewSubmittedVisitorDetailsBinding.inflate(
            LayoutInflater.from(context), this, true
        )

        val theme = Utility.getCbreConfig(context).theme

        // The header keeps its layout color unless the config theme gives a background color.
        theme.app_background_color?.let {
            binding.header.setBackgroundColor(it.toInt())
        }

        binding.header.setOnClickListener {
            isExpanded = !isExpanded
            // The arrow starts opposite its resting angle so the 180-degree turn ends there:
            // expanding goes 180 to 360, which looks like 0, and collapsing goes 0 to 180.
            binding.arrowImage.rotation = if (isExpanded) 180f else 0f
            binding.arrowImage.animate()
                .setDuration(250L)
                .rotationBy(180f)
                .setUpdateListener {
                    // This runs on every animation frame, so the scroll request repeats during the
                    // 250 ms while expanding.
                    if (isExpanded) {
                        // now that the view is visible, scroll down so that the view is in view
                        var current: ViewParent? = this@SubmittedVisitorDetailsView.parent
                        // Walks up the parents and scrolls the first ScrollView found; the walk
                        // stops at a parent that has no parent of its own.
                        while (current?.parent != null) {
                            if (current is ScrollView) {
                                current.scrollToChildView(this)
                                break
                            }
                            current = current.parent
                        }
                    }
                }
        }
    }


    fun updateVisitorDetails(
        index: Int,
        visitor: Visitor,
        isActive: Boolean
    ) {
        // The label shows both the position and the name, replacing any text set through count.
        binding.visitorLabel.text = resources.getString(
            R.string.vms_submitted_visitor_header,
            index, visitor.name
        )
        binding.nameField.text = visitor.name
        binding.phoneField.text = visitor.phone
        binding.emailField.text = visitor.email
        binding.companyField.text = visitor.companyName
    }
}
