/*
 * Shows either a fixed alert or a custom one from fields that newInstance fills in. When a mode is
 * set, onViewCreated first turns its resource ids into the same fields, so both kinds then go
 * through one path that writes the fields into the binding and wires the three buttons. Each
 * button closes the dialog before it calls its own listener method, and onDismiss adds onDismissed
 * on top of that. The binding exists only between onCreateView and onDestroyView, and the setup
 * code returns early when it is missing.
 */
package com.dalteza.fusionapplication.common

import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.customview.ButtonStyle
import com.dalteza.fusionapplication.databinding.DialogCbreModalBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText

/**
 * The app's alert: an image, a title, a message, a main (CTA) button, an optional second button
 * and a close cross. Its content is either one of the fixed [DisplayMode]s or given to
 * [newInstance]. Every button closes the dialog, then tells the [listener] (a listener that opens
 * another screen stops the fragment manager the dialog would close in).
 */
class CbreModalDialog : CbreDialogFragment() {

    /**
     * Public so a caller can attach it after newInstance; every call through it is null-checked,
     * so null simply means no one is told.
     */
    var listener: ModalListener? = null

    /**
     * When set, the mode overwrites title, message, icon, ctaText, dismissText and isDestructive
     * in onViewCreated; hideCross is not part of a mode, so fixed alerts always keep the cross.
     */
    private var mode: DisplayMode? = null
    private var title: String? = null
    private var message: CharSequence? = null
    private var icon: Drawable? = null
    private var ctaText: String? = null
    private var dismissText: String? = null
    private var isDestructive = false
    private var hideCross = false

    /**
     * Set by onCreateView and cleared by onDestroyView, so the dialog does not hold the view
     * hierarchy after it is gone.
     */
    private var binding: DialogCbreModalBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false because the dialog places the returned root itself.
        return DialogCbreModalBinding.inflate(inflater, container, false).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Content and listener are held in fields only, so a recreated alert would be empty.
        if (savedInstanceState != null) {
            dismiss()
            return
        }
        // Resources are read here rather than in newInstance because getString and requireContext
        // need the fragment to be attached.
        mode?.let { mode ->
            title = getString(mode.title)
            message = getString(mode.message)
            icon = ContextCompat.getDrawable(requireContext(), mode.icon)
            ctaText = getString(mode.ctaText)
            // A 0 id means no second button; calling getString(0) would throw, so the text stays
            // null. For example, ACCESS_GRANTED gets a null dismissText.
            dismissText = if (mode.dismissText != 0) getString(mode.dismissText) else null
            isDestructive = mode.isDestructive
        }
        // Returns when there is no binding, which happens once the view has been destroyed.
        val binding = binding ?: return
        binding.modalTitle.displayValidText(title)
        binding.modalSubtitle.displayValidText(message)
        binding.modalImage.setImageDrawable(icon)
        // A custom alert built with icon = null collapses the image area instead of leaving an
        // empty gap.
        binding.modalImage.visibility = if (icon != null) View.VISIBLE else View.GONE
        binding.modalCtaBtn.displayValidText(ctaText)
        // The style is only ever applied, never reset, so a non-destructive alert keeps the button
        // style from the layout.
        if (isDestructive) {
            binding.modalCtaBtn.applyStyle(ButtonStyle.DESTRUCTIVE)
        }
        binding.modalDismissBtn.displayValidText(dismissText)
        if (hideCross) binding.modalDismissImage.visibility = View.GONE

        binding.modalCtaBtn.setOnClickListener {
            dismiss()
            listener?.onCtaClicked()
        }
        binding.modalDismissBtn.setOnClickListener {
            dismiss()
            listener?.onDismissClicked()
        }
        binding.modalDismissImage.setOnClickListener {
            dismiss()
            listener?.onDismissImageViewClicked()
        }
    }

    /**
     * After a recreation the listener field is null again, so the early dismiss in onViewCreated
     * reports to no one.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onDismissed()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Fixed alerts: title, message, image, main button and (0 for none) second button, and whether
     * the main button is drawn as destructive.
     */
    enum class DisplayMode(
        @StringRes val title: Int,
        @StringRes val message: Int,
        @DrawableRes val icon: Int,
        @StringRes val ctaText: Int,
        @StringRes val dismissText: Int,
        val isDestructive: Boolean = false
    ) {
        /**
         * Entries with 0 as the second-button text (ACCESS_GRANTED, NO_AVAILABLE_PRODUCTS,
         * ORDER_ERROR, SOLD_OUT_PRODUCTS) show only the main button; those passing true
         * (CANCEL_ORDER, EMPTY_CART, VMS_ABANDON_FORM) draw it as destructive.
         */
        ACCESS_GRANTED(R.string.modal_access_granted_title, R.string.modal_access_granted_message, R.drawable.ic_modal_access_granted, R.string.common_done, 0),
        ACCESS_DENIED(R.string.modal_access_denied_title, R.string.modal_access_denied_message, R.drawable.ic_modal_access_denied, R.string.try_again, R.string.common_close),
        CANCEL_ORDER(R.string.modal_cancel_order_title, R.string.modal_cancel_order_message, R.drawable.ic_cart_warning, R.string.cancel_order, R.string.modal_keep_order, true),
        EDIT_CART(R.string.modal_edit_cart_title, R.string.modal_edit_cart_message, R.drawable.ic_cart_warning, R.string.modal_edit_cart_cta, R.string.common_cancel),
        EMPTY_CART(R.string.modal_empty_cart_title, R.string.modal_empty_cart_message, R.drawable.ic_cart_warning, R.string.modal_empty_cart_cta, R.string.common_cancel, true),
        INCOMPLETE_ORDER(R.string.modal_incomplete_order_title, R.string.modal_incomplete_order_message, R.drawable.ic_cart_warning, R.string.modal_incomplete_order_cta, R.string.common_cancel),
        NO_AVAILABLE_PRODUCTS(R.string.modal_no_available_products_title, R.string.modal_no_available_products_message, R.drawable.ic_cart_warning, R.string.common_close, 0),
        ORDER_CHANGES(R.string.modal_order_changes_title, R.string.modal_order_changes_message, R.drawable.ic_cart_warning, R.string.modal_order_changes_cta, R.string.common_cancel),
        /**
         * Uses the shared something-went-wrong string as its title instead of a title of its own.
         */
        ORDER_ERROR(R.string.common_something_went_wrong, R.string.modal_order_error_message, R.drawable.ic_cart_warning, R.string.common_close, 0),
        REVIEW_REQUIRED(R.string.modal_review_required_title, R.string.modal_review_required_message, R.drawable.ic_modal_review_required, R.string.modal_review_required_cta, R.string.common_cancel),
        SOLD_OUT_PRODUCTS(R.string.modal_sold_out_products_title, R.string.modal_sold_out_products_message, R.drawable.ic_cart_warning, R.string.common_close, 0),
        UPDATE_REQUIRED(R.string.modal_update_required_title, R.string.modal_update_required_message, R.drawable.ic_update_required, R.string.modal_update_required_cta, R.string.common_cancel),
        VMS_ABANDON_FORM(R.string.modal_vms_abandon_form_title, R.string.modal_vms_abandon_form_message, R.drawable.ic_visitor_card_error, R.string.modal_vms_abandon_form_cta, R.string.common_cancel, true)
    }

    /**
     * Told which part of the dialog was used; every method may be left out.
     */
    interface ModalListener {
        fun onCtaClicked() {}

        fun onDismissClicked() {}

        fun onDismissImageViewClicked() {}

        fun onDismissed() {}
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun newInstance(mode: DisplayMode, listener: ModalListener? = null): CbreModalDialog =
            CbreModalDialog().apply {
                this.mode = mode
                this.listener = listener
            }

        @JvmStatic
        @JvmOverloads
        fun newInstance(
            title: String?,
            message: SpannableString?,
            icon: Drawable?,
            ctaText: String?,
            dismissText: String? = null,
            isDestructive: Boolean = false,
            listener: ModalListener? = null,
            hideCross: Boolean = false
        ): CbreModalDialog = CbreModalDialog().apply {
            this.title = title
            this.message = message
            this.icon = icon
            this.ctaText = ctaText
            this.dismissText = dismissText
            this.isDestructive = isDestructive
            this.listener = listener
            this.hideCross = hideCross
        }
    }
}
