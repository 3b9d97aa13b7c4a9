/*
 * Builds one form widget per custom field definition, keeps those widgets in a list alongside the
 * definitions, and turns user input back into a map of field id to value. setCustomFields must run
 * first: it clears old state, creates each widget, adds it to the field list and then to the
 * layout, so the list and the child views stay in the same order. validateData, getData,
 * uploadImagesIfNecessary and state saving all walk that shared list, and getData also stores
 * rememberable answers through the repository. State restore writes saved values back by position,
 * so the same fields must already be rebuilt before it runs.
 */
package com.dalteza.fusionapplication.customview.customfields

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.customview.formfields.CheckBoxFormFieldView
import com.dalteza.fusionapplication.customview.formfields.DateFormFieldView
import com.dalteza.fusionapplication.customview.formfields.DateTimeInputView
import com.dalteza.fusionapplication.customview.formfields.EmailFormFieldView
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.FormFieldView
import com.dalteza.fusionapplication.customview.formfields.ImageFormFieldView
import com.dalteza.fusionapplication.customview.formfields.MultiLineTextFormFieldView
import com.dalteza.fusionapplication.customview.formfields.NumericFormFieldView
import com.dalteza.fusionapplication.customview.formfields.PhoneNumberFormFieldView
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.RadioFormFieldView
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.customview.formfields.SingleLineTextFormFieldView
import com.dalteza.fusionapplication.customview.formfields.TimeFormFieldView
import com.dalteza.fusionapplication.data.HostDatabase
import com.dalteza.fusionapplication.data.model.response.customfields.CustomField
import com.dalteza.fusionapplication.data.model.response.customfields.CustomFieldType
import com.dalteza.fusionapplication.data.repository.CustomFieldsRepository
import com.dalteza.fusionapplication.feature.upload.UploadProgressDialog
import com.dalteza.fusionapplication.utility.AppUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.extensions.exhaustive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Custom ViewGroup which contains [FormFieldView] widget instances, as well as handling of
 * custom field data validation and state preservation.
 */
class CustomFieldsContainer : LinearLayout {

    companion object {
        /**
         * Top margin in dp, converted to pixels for each child's layout params.
         */
        const val TOP_MARGIN = 14F
    }

    /**
     * Every constructor stacks fields vertically and turns off child clipping, so child views may
     * draw outside their own bounds.
     */
    constructor(context: Context?) : super(context) {
        orientation = VERTICAL
        clipChildren = false
    }

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs) {
        orientation = VERTICAL
        clipChildren = false
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr,
    ) {
        orientation = VERTICAL
        clipChildren = false
    }

    /**
     * Holds widgets in build order; fields with a null type produce no widget, so this list can be
     * shorter than customFields.
     */
    private val formFields: ArrayList<FormFieldView> = arrayListOf()
    private val customFields = ArrayList<CustomField>()
    /**
     * True only when no option of any field has a cost; used as the fallback for price hiding in
     * the option-based builders.
     */
    private var hideAllCosts = false
    /**
     * The DAO and repository are created when the view is constructed, from the view's context.
     */
    private val customFieldsDao = HostDatabase.getDatabase(context).customFieldDao()
    private val repository = CustomFieldsRepository(customFieldsDao)

    /**
     * JvmOverloads gives Java callers an overload without currencySymbol.
     */
    @JvmOverloads
    fun setCustomFields(
        fragmentManager: FragmentManager,
        listFields: List<CustomField>,
        currencySymbol: String? = null,
    ) {
        // Clearing both lists and all child views first makes a repeated call replace the form
        // rather than append to it.
        formFields.clear()
        customFields.clear()
        removeAllViews()

        customFields.addAll(listFields)
        // Example: if one field has an option with cost 5.0, hideAllCosts is false for every
        // field; if no option anywhere has a cost, it is true.
        hideAllCosts = listFields.none { field ->
            field.attributes.options?.any {
                it.optionSetting.cost != null
            } == true
        }

        for (customField: CustomField in listFields) {
            when (customField.type) {
                // A field with no type is only logged; it gets no widget and never appears in
                // getData.
                null -> Timber.e("Unknown custom field type: ${customField.id}")
                CustomFieldType.CHECKBOX -> buildCheckboxField(customField, currencySymbol)
                CustomFieldType.SELECT -> buildSelectField(
                    customField,
                    fragmentManager,
                    currencySymbol,
                )

                CustomFieldType.RADIO -> buildRadioField(customField, currencySymbol)
                CustomFieldType.DATE -> buildDateField(customField, fragmentManager)
                CustomFieldType.TEXT_AREA -> buildTextAreaField(customField)
                CustomFieldType.TIME -> buildTimeField(customField, fragmentManager)
                CustomFieldType.INPUT -> buildInputField(customField)
                CustomFieldType.NUMERIC -> buildNumericField(customField)
                CustomFieldType.EMAIL -> buildEmailField(customField)
                CustomFieldType.PHONE -> buildPhoneNumberField(customField)
                CustomFieldType.UPLOAD -> buildImageField(customField, fragmentManager)
                CustomFieldType.DATE_TIME -> buildDateTimeField(customField, fragmentManager)
            }.exhaustive
        }

        // The update dialog is shown only for required fields whose minimum version is above ours;
        // optional fields with a higher minimum are still built and shown.
        val updateRequired = customFields.any {
            it.attributes.settings.isRequired && hasHigherMinVersion(it)
        }

        if (updateRequired) {
            CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.UPDATE_REQUIRED,
                object : CbreModalDialog.ModalListener {
                    override fun onCtaClicked() {
                        AppUtil.goToPlayStore(context)
                    }

                    override fun onDismissClicked() {
                        // Do nothing
                    }

                    // When the modal is dismissed and the context is an Activity, the screen is
                    // left through a back press.
                    override fun onDismissed() {
                        (context as? Activity)?.onBackPressed()
                    }
                }).show(fragmentManager, null)
        }
    }

    /**
     * Compares dot-separated version segments left to right, and the first differing numeric
     * segment decides. Example: min "2.10.0" and ours "2.9.5": segment 0 is equal, and in segment
     * 1 9 < 10, so it returns true. Equal versions return false.
     */
    private fun hasHigherMinVersion(customField: CustomField): Boolean {
        val minVersion = customField.attributes.settings.minVersion ?: return false
        val minVersionSplitBySection = minVersion.split('.')
        val oursVersionSplitBySection = AppUtil.getApiVersion().split('.')

        minVersionSplitBySection.forEachIndexed { index, minVersionSegment ->
            if (oursVersionSplitBySection.size <= index) {
                // If our version has fewer segments than the minimum and all shared ones matched,
                // the minimum is not treated as higher. Example: min "2.1.1" and ours "2.1" return
                // false.
                return false
            }

            val ourVersionSegment = oursVersionSplitBySection[index]
            val minVersionNumeric = minVersionSegment.toIntOrNull()
            val ourVersionNumeric = ourVersionSegment.toIntOrNull()
            // Returning from the lambda only skips this segment. Example: min "2.beta.3" and ours
            // "2.1.1": segment 1 is skipped, and in segment 2 1 < 3, so it returns true.
            if (minVersionNumeric == null || ourVersionNumeric == null) {
                // Ignore if we cannot resolve to ints
                return@forEachIndexed
            }
            // The first differing segment decides whether the required version is higher
            if (ourVersionNumeric < minVersionNumeric) {
                return true
            }
            if (ourVersionNumeric > minVersionNumeric) {
                return false
            }
        }
        return false
    }

    /**
     * Maps each option to a QuantityPriceOption, or to an empty list when the field has no
     * options.
     */
    private fun buildCheckboxField(customField: CustomField, currencySymbol: String?) {
        val multiselect = CheckBoxFormFieldView(context)
        multiselect.options = customField.attributes.options?.map {
            QuantityPriceOption(
                name = it.name,
                price = it.optionSetting.cost,
                maxQuantity = it.optionSetting.maxQuantity,
                isDefault = it.optionSetting.isDefault,
            )
        } ?: listOf()
        // If no option has a maxQuantity, price display depends only on this field: prices are
        // hidden when none of its options has a cost. If any option has a quantity, or options is
        // null (the null comparison makes the first branch false), the container-wide hideAllCosts
        // decides.
        when {
            customField.attributes.options?.none { it.optionSetting.maxQuantity != null } == true -> multiselect.hidePrice(
                customField.attributes.options?.any { it.optionSetting.cost != null } != true,
            )

            else -> multiselect.hidePrice(hideAllCosts)
        }
        multiselect.currencySymbol = currencySymbol
        withCustomField(multiselect, customField)
        // The selection cap is applied only when it is set; otherwise the view keeps its own
        // default.
        customField.attributes.settings.maxSelectionsLimit?.let {
            multiselect.max = it.toInt()
        }
        setupView(multiselect)
    }

    /**
     * Same option mapping and price rule as the checkbox builder, but the currency goes to the
     * constructor. It is copied to the quantity view only when non-blank.
     */
    private fun buildSelectField(
        customField: CustomField,
        fragmentManager: FragmentManager,
        currencySymbol: String?,
    ) {
        val multiselect = SelectionFormFieldView(context, fragmentManager, currencySymbol)
        multiselect.options = customField.attributes.options?.map {
            QuantityPriceOption(
                name = it.name,
                price = it.optionSetting.cost,
                maxQuantity = it.optionSetting.maxQuantity,
                isDefault = it.optionSetting.isDefault,
            )
        } ?: listOf()
        when {
            customField.attributes.options?.none { it.optionSetting.maxQuantity != null } == true -> multiselect.hidePrice(
                customField.attributes.options?.any { it.optionSetting.cost != null } != true,
            )

            else -> multiselect.hidePrice(hideAllCosts)
        }
        if (!currencySymbol.isNullOrBlank()) {
            multiselect.quantityView.currencySymbol = currencySymbol
        }
        withCustomField(multiselect, customField)
        setupView(multiselect)
    }

    /**
     * Radio options follow the same price-hiding rule as the checkbox and select builders.
     */
    private fun buildRadioField(customField: CustomField, currencySymbol: String?) {
        val radio = RadioFormFieldView(context)
        radio.options = customField.attributes.options?.map {
            QuantityPriceOption(
                name = it.name,
                price = it.optionSetting.cost,
                maxQuantity = it.optionSetting.maxQuantity,
                isDefault = it.optionSetting.isDefault,
            )
        } ?: listOf()
        when {
            customField.attributes.options?.none { it.optionSetting.maxQuantity != null } == true -> radio.hidePrice(
                customField.attributes.options?.any { it.optionSetting.cost != null } != true,
            )

            else -> radio.hidePrice(hideAllCosts)
        }
        radio.currencySymbol = currencySymbol
        withCustomField(radio, customField)
        setupView(radio)
    }

    private fun buildNumericField(customField: CustomField) {
        val numeric = NumericFormFieldView(context)
        withCustomField(numeric, customField)
        setupView(numeric)
    }

    private fun buildInputField(customField: CustomField) {
        val singleLine = SingleLineTextFormFieldView(context)
        withCustomField(singleLine, customField)
        setupView(singleLine)
    }

    /**
     * Notice bounds are converted to Int and applied only when present.
     */
    private fun buildDateField(customField: CustomField, fragmentManager: FragmentManager) {
        val dateField = DateFormFieldView(context, fragmentManager)
        customField.attributes.settings.maxNotice?.let {
            dateField.maxNotice = it.toInt()
        }
        customField.attributes.settings.minNotice?.let {
            dateField.minNotice = it.toInt()
        }
        withCustomField(dateField, customField)
        setupView(dateField)
    }

    /**
     * validateData also shows error states on the widgets, so calling this marks invalid fields.
     * The map is empty when any field is invalid or there are no fields. Each call also saves
     * rememberable string and number answers again.
     */
    fun getData(): HashMap<String, FormFieldValue> {
        // Values are only returned when every field passes validation.
        val isValid = validateData().first
        if (isValid && formFields.isNotEmpty()) {
            // A LinkedHashMap keeps the keys in field order, even though the declared return type
            // is HashMap.
            val responseMap: LinkedHashMap<String, FormFieldValue> = linkedMapOf();
            formFields.forEach {
                val id: String = it.fieldId ?: return@forEach; // If for whatever reason the id is null, it doesn't make sense to send them in responses.
                val value: FormFieldValue = it.value
                responseMap[id] = value
                // first throws if no definition has this id; each widget's id is copied from a
                // definition, so a match exists unless the lists were changed. With duplicate ids,
                // the first definition wins.
                customFields.first { field ->
                    field.id == id
                }
                    .let { field ->
                        if (field.attributes.settings.isRememberable == true) {
                            when (value) {
                                is FormFieldValue.StringValue -> repository.saveResponseForField(
                                    id,
                                    value.data,
                                )

                                is FormFieldValue.NumberValue -> repository.saveResponseForField(
                                    id,
                                    value.data.toString(),
                                )

                                else -> {} // Other value types are not remembered.
                            }
                        }
                    }
            }

            return responseMap
        } else {
            // If the state is invalid, we return an empty map.
            return HashMap<String, FormFieldValue>();
        }
    }

    /**
     * The character limit is applied only when set.
     */
    private fun buildTextAreaField(customField: CustomField) {
        val multiLine = MultiLineTextFormFieldView(context)
        customField.attributes.settings.charLimit?.let {
            multiLine.maximumCharacters = it.toInt()
        }
        withCustomField(multiLine, customField)
        setupView(multiLine)
    }

    private fun buildTimeField(customField: CustomField, fragmentManager: FragmentManager) {
        val timeField = TimeFormFieldView(context, fragmentManager)
        withCustomField(timeField, customField)
        setupView(timeField)
    }

    private fun buildEmailField(customField: CustomField) {
        val emailField = EmailFormFieldView(context)
        withCustomField(emailField, customField)
        setupView(emailField)
    }

    private fun buildPhoneNumberField(customField: CustomField) {
        val phoneField = PhoneNumberFormFieldView(context)
        withCustomField(phoneField, customField)
        setupView(phoneField)
    }

    /**
     * Upload count, optional caption field, its label and its character limit are each applied
     * only when present.
     */
    private fun buildImageField(customField: CustomField, fragmentManager: FragmentManager) {
        val imageField = ImageFormFieldView(context, fragmentManager)
        withCustomField(imageField, customField)
        customField.attributes.settings.limit?.let {
            imageField.max = it.toInt()
        }
        customField.attributes.settings.hasTextField?.let {
            imageField.hasTextArea = it
        }
        customField.attributes.settings.textFieldLabel?.let {
            imageField.textAreaLabel = it
        }
        customField.attributes.settings.textFieldCharLimit?.let {
            imageField.maximumCharacters = it.toInt()
        }
        setupView(imageField)
    }

    /**
     * Date notice, time window and notice period in minutes are each applied only when present;
     * numeric settings are converted to Int.
     */
    private fun buildDateTimeField(customField: CustomField, fragmentManager: FragmentManager) {
        val dateTime = DateTimeInputView(context, fragmentManager)
        customField.attributes.settings.minNotice?.let {
            dateTime.minDateNotice = it.toInt()
        }
        customField.attributes.settings.maxNotice?.let {
            dateTime.maxDateNotice = it.toInt()
        }
        customField.attributes.settings.timeFrom?.let {
            dateTime.timeFrom = it
        }
        customField.attributes.settings.timeTo?.let {
            dateTime.timeTo = it
        }
        customField.attributes.settings.noticePeriodMinutes?.let {
            dateTime.noticePeriodMinutes = it.toInt()
        }
        withCustomField(dateTime, customField)
        setupView(dateTime)
    }

    /**
     * Copies the shared settings and registers the widget in formFields. For rememberable fields,
     * it starts a coroutine that loads the stored answer. A missing answer becomes an empty
     * string, and only the five text-like widget types receive it; other types ignore it.
     */
    private fun withCustomField(
        formFieldView: FormFieldView,
        customField: CustomField,
    ) {
        setStandardFields(formFieldView, customField)
        if (customField.attributes.settings.isRememberable == true) {
            // The lookup runs inside the coroutine, and the widget setters run on the main
            // dispatcher, after this method has returned.
            GlobalScope.launch(Dispatchers.Main) {
                val savedValue = repository.getSavedResponseForField(customField.id)
                    ?: ""

                when (formFieldView) {
                    is SingleLineTextFormFieldView -> formFieldView.text = savedValue
                    is MultiLineTextFormFieldView -> formFieldView.setText(savedValue)
                    is PhoneNumberFormFieldView -> formFieldView.text = savedValue
                    is EmailFormFieldView -> formFieldView.text = savedValue
                    is NumericFormFieldView -> formFieldView.text = savedValue
                }
            }
        }
        // Each builder calls this before setupView, so formFields and the child views share the
        // same order, which state restore depends on.
        formFields.add(formFieldView)
    }

    private fun setupView(view: View) {
        view.layoutParams = generateLayoutParams()
        addView(view)
    }

    private fun generateLayoutParams() =
        LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT).apply {
            // Converts the 14 dp margin to pixels for the current display density.
            topMargin = Utility.getPixelFromDp(TOP_MARGIN, context).toInt()
        }

    /**
     * Id, label, required flag and bold flag come straight from the field definition.
     */
    private fun setStandardFields(formFieldView: FormFieldView, customField: CustomField) {
        formFieldView.fieldId = customField.id
        formFieldView.label = customField.label
        formFieldView.mandatory = customField.attributes.settings.isRequired
        formFieldView.bold = customField.attributes.settings.isBold
    }

    /**
     * Checks every field without stopping early, so all invalid fields show their errors. It
     * returns the overall result and the view of the first invalid field in list order.
     */
    fun validateData(): Pair<Boolean, View?> {
        var errorView: View? = null
        var isStateValid = true

        formFields.forEach {
            if (it.shouldShowError()) {
                it.showError()
                if (errorView == null) {
                    // The view is matched by fieldId among the children; with duplicate ids, the
                    // first child with that id is returned.
                    errorView = children.find { child ->
                        child is FormFieldView && child.fieldId == it.fieldId
                    }
                }
                isStateValid = false
            }
        }

        return isStateValid to errorView
    }

    /**
     * True only when at least one image widget reports that it still needs uploading.
     */
    private fun containsImagesToUpload() =
        formFields.any { it is ImageFormFieldView && it.requiresUploading() }

    /**
     * With nothing to upload, the listener completes synchronously and no dialog is shown.
     */
    fun uploadImagesIfNecessary(
        fragmentManager: FragmentManager,
        listener: UploadCompleteListener,
    ) {
        if (!containsImagesToUpload()) {
            listener.onComplete()
            return
        }
        val progressDialog = UploadProgressDialog.newInstance()
        // showNow adds the dialog synchronously, before the listener is attached and the uploads
        // start.
        progressDialog.showNow(fragmentManager, null)

        // Produces (fieldId, local files) pairs only for image fields that have local files; a
        // null id becomes an empty key.
        fun List<FormFieldView>.getUploads() = mapNotNull {
            if (it is ImageFormFieldView) {
                // Assumes every image widget's value is an ImagesValue; any other value type makes
                // the cast throw.
                val value = it.value as FormFieldValue.ImagesValue
                if (value.localFiles.isNotEmpty()) {
                    (it.fieldId ?: "") to value.localFiles
                } else null
            } else {
                null
            }
        }

        progressDialog.listener = object : UploadProgressDialog.UploadSuccessListener {
            // Finds the image widget whose id matches the upload id and stores the returned file
            // ids in it; first throws if no widget matches.
            override fun onSuccess(uploadId: String, fileIds: List<Long>) {
                formFields.filterIsInstance<ImageFormFieldView>()
                    .first { it.fieldId == uploadId }
                    .updateValue(fileIds)
            }

            // Cancelling only closes the dialog; the caller's listener is not notified.
            override fun onCancel(uploadId: String) {
                progressDialog.dismiss()
            }

            // The caller is notified before the dialog is dismissed.
            override fun onComplete() {
                listener.onComplete()
                progressDialog.dismiss()
            }

            // On error the dialog closes and an alert shows the message; the caller's listener is
            // not called.
            override fun onError(message: String) {
                progressDialog.dismiss()
                Utility.showAlert(context, message)
            }
        }
        progressDialog.uploadFiles(formFields.getUploads())
    }

    /**
     * Saves values in formFields order, with the superclass state nested under its own key.
     */
    override fun onSaveInstanceState(): Bundle {
        val customFieldValues = formFields.map {
            it.value
        }

        return bundleOf(
            "view_state" to super.onSaveInstanceState(),
            "customfield_value" to customFieldValues,
        )
    }

    /**
     * Writes saved values back by position onto the FormFieldView children, which works because
     * children were added in the same order as formFields. If fewer values were saved than there
     * are children, the indexing throws.
     */
    override fun onRestoreInstanceState(state: Parcelable?) {
        if (state is Bundle) {
            val buffer = state.getParcelableArrayList<FormFieldValue>("customfield_value") as ArrayList<FormFieldValue>

            children.filterIsInstance<FormFieldView>().forEachIndexed { index, formFieldView ->
                formFieldView.value = buffer[index]
            }

            // The superclass gets its own nested state, not the outer Bundle.
            super.onRestoreInstanceState(state.getParcelable("view_state"))
        } else super.onRestoreInstanceState(state)
    }

    /**
     * Callback for when uploads finish, or right away when there is nothing to upload.
     */
    interface UploadCompleteListener {
        fun onComplete()
    }
}
