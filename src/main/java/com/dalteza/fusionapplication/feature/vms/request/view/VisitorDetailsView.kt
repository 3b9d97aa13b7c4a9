/*
 * A collapsible form card that collects one visitor's name, phone, email and company and returns
 * them as a VisitorDetails when the checked fields pass. The header toggles isExpanded, which
 * shows or hides the form, spins the arrow and, while expanded, scrolls the nearest enclosing
 * ScrollView to this card on each animation frame. The remove label reports to the owner through
 * VisitorDetailsListener. The count, isExpanded and isRemoveEnabled setters push their values
 * straight into the inflated views.
 */
package com.dalteza.fusionapplication.feature.vms.request.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ScrollView
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.databinding.ViewVisitorDetailsBinding
import com.dalteza.fusionapplication.utility.extensions.scrollToChildView

class VisitorDetailsView: FrameLayout {

    /**
     * Notified only by the remove label; while null, tapping remove does nothing.
     */
    var listener: VisitorDetailsListener? = null
    /**
     * The initializer writes the backing field without the setter, so the label is first filled
     * when a constructor assigns 1.
     */
    var count = 0
        set(value) {
            field = value
            binding.visitorLabel.text = resources.getString(R.string.vms_visitor, value)
        }
    /**
     * Expanded shows the form with the arrow at 0 degrees; collapsed hides it with the arrow at
     * 180.
     */
    var isExpanded = false
        set(value) {
            field = value

            binding.formContainer.visibility = if (field) {
                View.VISIBLE
            } else {
                View.GONE
            }

            binding.arrowImage.rotation = if (field) {
                0f
            } else {
                180f
            }
        }
    /**
     * Hides the remove label by default, so the owner must turn this on for cards that may be
     * removed.
     */
    var isRemoveEnabled = false
        set(value) {
            field = value
            binding.removeLabel.visibility = if (value) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

    /**
     * Built before any constructor body runs, so the setters called from the constructors can
     * reach the views.
     */
    private val binding = ViewVisitorDetailsBinding.inflate(LayoutInflater.from(context), this, true)

    constructor(context: Context) : super(context) {
        binding.phoneField.hint = resources.getString(R.string.vms_hk_phone_rule)

        binding.header.setOnClickListener {
            isExpanded = !isExpanded

            // Overrides the rotation the setter just applied so the 180 degree spin below ends on
            // it. Example: on expanding, the setter sets 0, this sets 180, and the spin ends at
            // 360, which looks like 0.
            binding.arrowImage.rotation =  if (isExpanded) {
                180f
            } else {
                0f
            }

            binding.arrowImage
                .animate()
                .setDuration(250)
                .rotationBy(180f)
                .setUpdateListener {
                    // Checks the state on every frame, so a collapse during the spin stops the
                    // scrolling. The walk climbs ancestors until one has a null parent and scrolls
                    // only the first ScrollView found.
                    if (isExpanded) {
                        var parent = parent
                        while (parent.parent != null) {
                            if (parent is ScrollView) {
                                parent.scrollToChildView(this)
                                return@setUpdateListener
                            }
                            parent = parent.parent
                        }
                    }
                }
        }

        // Passes this card so the owner knows which one to remove.
        binding.removeLabel.setOnClickListener {
            listener?.onRemove(this)
        }

        // Runs after the click listeners are set, so the first card shows label 1 and an open
        // form.
        count = 1
        isExpanded = true
    }

    /**
     * Same setup as the one-argument constructor, used when the view is inflated from XML.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        binding.phoneField.hint = resources.getString(R.string.vms_hk_phone_rule)

        binding.header.setOnClickListener {
            isExpanded = !isExpanded

            binding.arrowImage.rotation =  if (isExpanded) {
                180f
            } else {
                0f
            }

            binding.arrowImage
                .animate()
                .setDuration(250)
                .rotationBy(180f)
                .setUpdateListener {
                    if (isExpanded) {
                        var parent = parent
                        while (parent.parent != null) {
                            if (parent is ScrollView) {
                                parent.scrollToChildView(this)
                                return@setUpdateListener
                            }
                            parent = parent.parent
                        }
                    }
                }
        }

        binding.removeLabel.setOnClickListener {
            listener?.onRemove(this)
        }

        count = 1
        isExpanded = true
    }

    /**
     * Same setup again, also taking a default style attribute.
     */
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        binding.phoneField.hint = resources.getString(R.string.vms_hk_phone_rule)

        binding.header.setOnClickListener {
            isExpanded = !isExpanded

            binding.arrowImage.rotation =  if (isExpanded) {
                180f
            } else {
                0f
            }

            binding.arrowImage
                .animate()
                .setDuration(250)
                .rotationBy(180f)
                .setUpdateListener {
                    if (isExpanded) {
                        var parent = parent
                        while (parent.parent != null) {
                            if (parent is ScrollView) {
                                parent.scrollToChildView(this)
                                return@setUpdateListener
                            }
                            parent = parent.parent
                        }
                    }
                }
        }

        binding.removeLabel.setOnClickListener {
            listener?.onRemove(this)
        }

        count = 1
        isExpanded = true
    }

    /**
     * Returns null when any checked field fails. Every error is still shown, since each check runs
     * whether or not an earlier one failed.
     */
    fun getDetails(): VisitorDetails? {
        var isValid = true

        // Name, email and company are validated. Phone is not.
        if (binding.nameField.shouldShowError()) {
            binding.nameField.showError()
            isValid = false
        }

        if (binding.emailField.shouldShowError()) {
            binding.emailField.showError()
            isValid = false
        }

        if (binding.companyField.shouldShowError()) {
            binding.companyField.showError()
            isValid = false
        }

        if (isValid) {
            // These hard casts throw if a field that passed its check holds something other than a
            // StringValue.
            val name = (binding.nameField.value as FormFieldValue.StringValue).data
            // A safe cast, so a phone field with no string value yields a null phone number.
            val phoneNumber = (binding.phoneField.value as? FormFieldValue.StringValue)?.data
            val emailAddress = (binding.emailField.value as FormFieldValue.StringValue).data
            val companyName = (binding.companyField.value as FormFieldValue.StringValue).data

            return VisitorDetails(
                name = name,
                phoneNumber = phoneNumber,
                emailAddress = emailAddress,
                companyName = companyName
            )
        }
        else {
            return null
        }
    }

    /**
     * True only when none of the four fields holds a value, phone included, though phone is not
     * validated in getDetails.
     */
    fun isEmpty(): Boolean {
        return !(
            binding.nameField.value.valueExists() ||
                binding.phoneField.value.valueExists() ||
                binding.emailField.value.valueExists() ||
                binding.companyField.value.valueExists()
        )
    }

    /**
     * Phone is the only optional field, matching the one field getDetails leaves unvalidated.
     */
    data class VisitorDetails(
        val name: String,
        val phoneNumber: String?,
        val emailAddress: String,
        val companyName: String
    )

    /**
     * Implemented by the owner of the cards, which decides how to remove the card passed in.
     */
    interface VisitorDetailsListener {
        fun onRemove(visitorDetailsView: VisitorDetailsView)
    }
}
