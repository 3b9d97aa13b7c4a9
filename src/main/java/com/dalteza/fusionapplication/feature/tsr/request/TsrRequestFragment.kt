/*
 * Shows a service request or issue form built from a form response passed in the arguments, and
 * submits it through the view model. onViewCreated reads the bundle written by newInstance, fills
 * the tenant, category, sub-category and charges selection fields, and wires the submit button.
 * Picking a category fills and enables the sub-category field. Submission validates the visible
 * fields, then sends the selected items, the comment, the charge choice and a Base64 JPEG of the
 * first attached image. State is observed from onCreate, and a success opens the confirmation
 * screen only when a submission set isAwaitingResult first.
 */
package com.dalteza.fusionapplication.feature.tsr.request

import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.util.Base64
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.ConfirmationFragment
import com.dalteza.fusionapplication.common.ConfirmationScreenModel
import com.dalteza.fusionapplication.customview.formfields.FormFieldValue
import com.dalteza.fusionapplication.customview.formfields.FormFieldView
import com.dalteza.fusionapplication.customview.formfields.QuantityPriceOption
import com.dalteza.fusionapplication.customview.formfields.SelectionFormFieldView
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.tsr.Category
import com.dalteza.fusionapplication.data.model.response.tsr.SubCategory
import com.dalteza.fusionapplication.data.model.response.tsr.Tenant
import com.dalteza.fusionapplication.data.model.response.tsr.TsrFormResponse
import com.dalteza.fusionapplication.databinding.FragmentTsrRequestBinding
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.extensions.modifyOrientation
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.dalteza.fusionapplication.utility.extensions.resize
import com.dalteza.fusionapplication.utility.extensions.uriToBitmap
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import timber.log.Timber

@AndroidEntryPoint
class TsrRequestFragment() : Hilt_TsrRequestFragment(R.layout.fragment_tsr_request) {

    private val viewModel: TsrRequestViewModel by viewModels()
    private val binding: FragmentTsrRequestBinding by viewBinding(FragmentTsrRequestBinding::bind)
    /**
     * Read from the arguments in onViewCreated and reused unchanged for every submission from this
     * view.
     */
    private lateinit var integration: String
    private lateinit var tsrForm: TsrFormResponse
    /**
     * Assigned only from a selection listener callback, never in setup, so it stays uninitialised
     * until the listener fires.
     */
    private lateinit var selectedTenant: Tenant
    private lateinit var selectedCategory: Category
    private lateinit var selectedSubCategory: SubCategory
    private var isRequest = false
    /**
     * Set just before submitRequest and cleared on the first Success, so a Success that arrives
     * with no pending submission only hides loading instead of opening a second confirmation
     * screen.
     */
    private var isAwaitingResult = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the owner, so the observer is registered once per fragment
        // instance rather than once per created view.
        viewModel.state.observe(this, ::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setBackgroundColor(Color.WHITE)
        integration = requireArguments().requireString("integration")
        // newInstance stores isRequest under this key; if the key is absent getBoolean yields
        // false and the issue categories are used.
        isRequest = requireArguments().getBoolean("category")
        viewModel.title = arguments?.getString("title")
        viewModel.title?.let { cbreToolbar.setTitle(it) }
        val args = requireArguments()
        require(args.containsKey("tenant")) { "Bundle has no key tenant" }
        // The whole form response travels under the "tenant" key; a value of another type fails
        // here with an error instead of leaving tsrForm unset.
        tsrForm = args.get("tenant") as? TsrFormResponse ?: error("Wrong type found in Bundle for key tenant")
        binding.formHeading.text = requireArguments().requireString("form")
        setupTenants(tsrForm.tenants)
        // Request and issue forms share this screen and differ only in which category list and
        // which charges flag apply.
        val requestCategories = if (isRequest) tsrForm.categories.requestCategories else tsrForm.categories.issueCategories
        setupCategories(requestCategories)
        setupSubCategories()
        setupCharges(isRequest)
        binding.imageField.fragmentManager = parentFragmentManager

        binding.submitBtn.setOnClickListener { validateForm() }
    }

    private fun setupTenants(tenants: List<Tenant>) = with(binding) {
        // The first tenant starts checked, and each option id is the hash of the tenant id rather
        // than the id itself.
        val options = tenants.mapIndexed { index: Int, tenant: Tenant ->
            QuantityPriceOption(id = tenant.id.hashCode(), option = tenant.name, isChecked = index == 0)
        }
        tenantField.hideQuantityAndPriceControls = true
        tenantField.fragmentManager = parentFragmentManager
        tenantField.listener = object : SelectionFormFieldView.SelectionCustomViewListener {
            override fun onSelected(position: Int) { selectedTenant = tenants[position] }
        }
        tenantField.options = options

        // With exactly one tenant there is nothing to choose, so the field is locked on its
        // pre-checked option.
        if (options.size == 1) {
            tenantField.setEnabled(false)
            tenantField.enableInput = false
        }
    }

    private fun setupCategories(categories: List<Category>) = with(binding) {
        // Options carry only the names; the listener maps the picked position back into the same
        // list, so both must keep the same order.
        val options = categories.map { category -> QuantityPriceOption(category.name) }
        categoryField.options = options
        categoryField.hideQuantityAndPriceControls = true
        categoryField.fragmentManager = parentFragmentManager
        categoryField.listener = object : SelectionFormFieldView.SelectionCustomViewListener {
            override fun onSelected(position: Int) {
                selectedCategory = categories[position]
                // Each category change rebuilds the sub-category options from that category's own
                // list.
                onCategorySelected(selectedCategory.subCategories)
            }
        }
    }

    private fun onCategorySelected(subCategories: List<SubCategory>) = with(binding) {
        val options: List<QuantityPriceOption> = subCategories.map { QuantityPriceOption(it.name) }
        // Options and listener are replaced on every call, so the listener always indexes the list
        // the user currently sees.
        subCategoryField.options = options
        subCategoryField.setEnabled(true)
        subCategoryField.enableInput = true
        subCategoryField.listener = object : SelectionFormFieldView.SelectionCustomViewListener {
            override fun onSelected(position: Int) { selectedSubCategory = subCategories[position] }
        }
    }

    /**
     * The field stays disabled until onCategorySelected enables it.
     */
    private fun setupSubCategories() = with(binding) {
        subCategoryField.enableInput = false
        subCategoryField.fragmentManager = parentFragmentManager
        subCategoryField.hideQuantityAndPriceControls = true
        subCategoryField.setEnabled(false)
    }

    private fun setupCharges(isRequest: Boolean) = with(binding) {
        // Charges are only offered when the form does not ignore them for the chosen type
        val showCharges = isRequest && tsrForm.ignoreRequestServiceCharges == "0" ||
            !isRequest && tsrForm.ignoreIssueServiceCharges == "0"
        // For example, a request form whose ignoreRequestServiceCharges is "1" returns here and
        // keeps the charges field and its info text hidden.
        if (!showCharges) return@with
        // The first option counts as accepting charges; submit and analytics compare the checked
        // text against this string.
        chargesField.options =
            listOf(
                QuantityPriceOption(getStringFromResourceWrapper(R.string.tsr_service_charges1)),
                QuantityPriceOption(getStringFromResourceWrapper(R.string.tsr_service_charges2))
            )
        chargesField.hidePrice(true)
        chargesField.visibility = View.VISIBLE
        chargesInfo.visibility = View.VISIBLE
    }

    private fun validateForm() = with(binding) {
        // Only these four fields are validated; tenant and image are not checked here.
        val fields: List<Pair<View, Int>> = listOf(
            categoryField to R.string.tsr_category_error,
            subCategoryField to R.string.tsr_sub_category_error,
            commentsField to R.string.tsr_comment_error,
            chargesField to R.string.tsr_charges_error
        )
        // Hidden fields are skipped, so an unshown charges field never blocks submission; the cast
        // assumes every listed view is a FormFieldView.
        val errors: List<Pair<View, Int>> =
            fields.filter { it.first.visibility == View.VISIBLE && (it.first as FormFieldView).shouldShowError() }
        errors.forEach { (it.first as FormFieldView).showError(getStringFromResourceWrapper(it.second)) }

        if (errors.isEmpty()) {
            val charges: FormFieldValue.SelectionValue? = chargesField.value as? FormFieldValue.SelectionValue
            // The first element of the selection pair is the checked option's text.
            val checkedCharge: String? = charges?.data?.first
            val comments: FormFieldValue.StringValue? = commentsField.value as? FormFieldValue.StringValue
            isAwaitingResult = true
            // acceptsCharges is false when nothing is checked or the field is hidden, because a
            // null text never equals the first charges string.
            viewModel.submitRequest(
                integration = integration,
                tenant = selectedTenant,
                categoryId = selectedCategory.id,
                subCategoryId = selectedSubCategory.id,
                comment = comments?.data,
                isRequest = isRequest,
                acceptsCharges = checkedCharge == getStringFromResourceWrapper(R.string.tsr_service_charges1),
                photo = getImageAsString()
            )
        }
    }

    /**
     * Takes only the first attached file, decodes it, resizes it with 1024 as the bound and
     * corrects its orientation before encoding.
     */
    private fun getImageAsString(): String {
        val imageField = binding.imageField.value as? FormFieldValue.ImagesValue
        val uri: Uri? = imageField?.localFiles?.firstOrNull()
        val bitmap = uri?.let { imageUri ->
            imageUri.uriToBitmap(requireContext())?.resize(1024)?.modifyOrientation(requireContext(), imageUri)
        }

        return try {
            val outputStream = ByteArrayOutputStream()
            // With no image the bitmap is null, nothing is written, and encoding the empty array
            // returns an empty string; any exception also yields an empty string.
            bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, outputStream)
            // DEFAULT flags make Android's encoder insert line breaks into longer output.
            Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT)
        } catch (e: Exception) {
            ""
        }
    }

    /**
     * Loading and failure are handled whether or not a submission is pending; only Success checks
     * the flag.
     */
    internal fun handleState(state: Resource<ConfirmationScreenModel>) {
        when (state) {
            is Resource.Failure -> handleFailure(state.throwable)
            is Resource.Loading -> showLoading()
            is Resource.Success -> if (isAwaitingResult) {
                isAwaitingResult = false
                handleData(state.data)
            } else {
                hideLoading()
            }
        }
    }

    /**
     * Recomputes the charge choice from the field instead of reusing the submitted value, then
     * records analytics before showing the confirmation.
     */
    private fun handleData(data: ConfirmationScreenModel) = with(binding) {
        hideLoading()
        val charges: FormFieldValue.SelectionValue? = chargesField.value as? FormFieldValue.SelectionValue
        val checkedCharge: String? = charges?.data?.first
        with(AnalyticsUtil) {
            trackTsrSubmitted(
                requireContext(),
                selectedCategory.id,
                selectedSubCategory.id,
                (imageField.value as FormFieldValue.ImagesValue).localFiles.isNotEmpty(),
                isRequest,
                checkedCharge == getStringFromResourceWrapper(R.string.tsr_service_charges1)
            )
        }
        ConfirmationFragment.newInstance(data).display(requireActivity())
    }

    /**
     * The failure is logged, then its localized message, which may be null, is shown to the user.
     */
    private fun handleFailure(throwable: Throwable?) {
        hideLoading()
        Timber.e(throwable)
        showError(throwable?.localizedMessage)
    }

    companion object {

        /**
         * Writes the bundle keys that onViewCreated reads back: the form response under "tenant"
         * and the request flag under "category".
         */
        fun newInstance(integration: String, tsrForm: TsrFormResponse, isRequest: Boolean, title: String?, formName: String): TsrRequestFragment {
            val fragment = TsrRequestFragment()
            val args: Bundle = bundleOf(
                "integration" to integration,
                "tenant" to tsrForm,
                "category" to isRequest,
                "title" to title,
                "form" to formName
            )
            fragment.arguments = args
            return fragment
        }
    }
}
