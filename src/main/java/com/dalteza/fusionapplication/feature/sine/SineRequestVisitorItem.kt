/*
 * Draws one visitor's form inside a collapsible accordion row of an adapter list and keeps it in
 * step with visitor data held outside the item. The item keeps no copy of the visitor itself. Each
 * bind and each text change looks the current row up by itemId through getData and getError. Every
 * edit goes back as a copied row through onDataUpdated. Header clicks and removal are also passed
 * out by itemId, so the owner decides what changes and rebuilds the items.
 */
package com.dalteza.fusionapplication.feature.sine

import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.formfields.FormFieldView
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.databinding.LayoutSineRequestVisitorBinding
import java.util.Objects

class SineRequestVisitorItem(
    override var itemId: String,
    private val expanded: Boolean,
    private val hasErrors: Boolean,
    private val removeButtonVisible: () -> Boolean,
    private val removeButtonClick: (String) -> Unit,
    private val onAccordionHeaderClick: (String) -> Unit,
    private val getData: (String) -> SineInvitationVisitorRow?,
    private val getError: (String) -> SineInvitationVisitorDataErrors?,
    private val onDataUpdated: (SineInvitationVisitorRow) -> Unit
) : AdapterItem<LayoutSineRequestVisitorBinding>() {

    override val layoutRes: Int
        get() = R.layout.layout_sine_request_visitor

    // An item with errors never compares equal, so it is always rebound.
    override fun equals(other: Any?): Boolean {
        return if (hasErrors) {
            false
        } else {
            super.equals(other)
        }
    }

    /**
     * Only itemId feeds the hash, so items with the same id hash alike whatever their expanded or
     * hasErrors values.
     */
    override fun hashCode(): Int {
        return Objects.hash(itemId)
    }

    override fun initializeViewBinding(view: View): LayoutSineRequestVisitorBinding {
        return LayoutSineRequestVisitorBinding.bind(view)
    }

    /**
     * Visibility, header, errors and listeners are set on every call, so whatever an earlier bind
     * left on the same views is overwritten.
     */
    override fun bind(viewBinding: LayoutSineRequestVisitorBinding, position: Int) {
        with(viewBinding) {
            sineRequestVisitorForm.setVisibility(if (expanded) View.VISIBLE else View.GONE)
            sineRequestVisitorAccordionHeader.expandLayout(expanded)
            sineRequestVisitorAccordionHeader.setOnClickListener {
                onAccordionHeaderClick.invoke(itemId)
            }

            // If getData returns null for this id, the header and field texts keep what they
            // showed before. A null phone or company is shown as empty text.
            getData.invoke(itemId)?.let {row ->
                updateVisitorName(this, row)
                sineRequestVisitorFirstName.text = row.data.firstName
                sineRequestVisitorLastName.text = row.data.lastName
                sineRequestVisitorEmail.text = row.data.email
                sineRequestVisitorPhone.text = row.data.phone ?: ""
                sineRequestVisitorCompany.text = row.data.company ?: ""
            }

            // Errors are applied on every bind. When none exist, any error state on the
            // fields is cleared.
            val error = getError.invoke(itemId)?.takeIf { it.hasErrors }
            // Because of takeIf, an error object whose hasErrors is false counts as no error, so
            // all three fields hide their error. Only first name, last name and email can ever
            // show one.
            hideShowError(error?.firstName == true, sineRequestVisitorFirstName)
            hideShowError(error?.lastName == true, sineRequestVisitorLastName)
            hideShowError(error?.email == true, sineRequestVisitorEmail)

            // removeButtonVisible is asked only here, so a change in its answer appears after the
            // item is bound again.
            sineRequestVisitorRemove.visibility = if (removeButtonVisible.invoke()) View.VISIBLE else View.GONE
            sineRequestVisitorRemove.setOnClickListener {
                removeButtonClick.invoke(itemId)
            }

            // Each listener is assigned rather than added, so it replaces the one set by any
            // earlier bind of these views.
            attachFieldsListeners(this)
        }
    }

    private fun hideShowError(fieldHasError: Boolean, field: FormFieldView) {
        if (fieldHasError) {
            field.showError()
        } else {
            field.hideError()
        }
    }

    /**
     * The formatted name is used only when both names are non-empty. For example, a first name
     * with an empty last name falls back to defaultLabel.
     */
    private fun updateVisitorName(viewBinding: LayoutSineRequestVisitorBinding, updatedData: SineInvitationVisitorRow) {
        viewBinding.sineRequestVisitorAccordionHeader.setHeader(
            if (!updatedData.data.firstName.isNullOrEmpty() && !updatedData.data.lastName.isNullOrEmpty()){
                viewBinding.root.resources.getString(R.string.sine_new_visitor_invitation_name_format,
                    updatedData.data.firstName,
                    updatedData.data.lastName)
            } else {
                updatedData.defaultLabel
            }
        )
    }

    /**
     * Each listener fetches the row through getData when the text changes, not when bind ran, so
     * changes to other fields made since then are kept. Only the edited field is copied in. If the
     * id no longer resolves, the edit is dropped.
     */
    private fun attachFieldsListeners(viewBinding: LayoutSineRequestVisitorBinding) {
        viewBinding.sineRequestVisitorFirstName.textChangeListener = (object : SingleLineTextFormFieldView.TextChangeListener{
            override fun onTextChanged(text: String?) {
                 // Name edits also refresh the header from the copied row, so the header follows
                 // typing without waiting for a rebind.
                 getData.invoke(itemId)?.let { row -> row.copy(
                     data = row.data.copy(firstName = text ?: "")
                 ) }?.let { updatedData ->
                     updateVisitorName(viewBinding, updatedData)
                     onDataUpdated.invoke(updatedData)
                 }
            }
        })
        viewBinding.sineRequestVisitorLastName.textChangeListener = (object : SingleLineTextFormFieldView.TextChangeListener {
            override fun onTextChanged(text: String?) {
                getData.invoke(itemId)?.let { row -> row.copy(
                    data = row.data.copy(lastName = text ?: "")
                ) }?.let { updatedData ->
                    updateVisitorName(viewBinding, updatedData)
                    onDataUpdated.invoke(updatedData)
                }
            }
        })
        // Email and phone store the new text as passed. The other fields turn a null text into an
        // empty string.
        viewBinding.sineRequestVisitorEmail.listener = { newText -> getData.invoke(itemId)?.let { row -> row.copy(
            data = row.data.copy(email = newText)
        ) }?.let {
            onDataUpdated.invoke(it)
        }}

        viewBinding.sineRequestVisitorPhone.listener = { newText -> getData.invoke(itemId)?.let { row -> row.copy(
            data = row.data.copy(phone = newText)
        ) }?.let {
            onDataUpdated.invoke(it)
        }}
        // Company edits leave the header alone, since the header uses only the two names.
        viewBinding.sineRequestVisitorCompany.textChangeListener = (object : SingleLineTextFormFieldView.TextChangeListener {
            override fun onTextChanged(text: String?) {
                getData.invoke(itemId)?.let { row -> row.copy(
                    data = row.data.copy(company = text ?: "")
                ) }?.let {
                    onDataUpdated.invoke(it)
                }
            }
        })


    }
}
