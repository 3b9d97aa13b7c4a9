/*
 * Shows a bottom sheet of actions for one document passed in through the fragment arguments. The
 * sheet opens the document's download URL in a browser tab, or asks the view model to email the
 * document. The email result comes back through viewModel.email into handleState. That method
 * drives the progress bar and shows either an alert or an error. The document is read from the
 * arguments in onViewCreated, and both the click handlers and handleState use it afterwards.
 */
package com.dalteza.fusionapplication.feature.documents

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.documents.Document
import com.dalteza.fusionapplication.databinding.BottomSheetDocumentOptionsBinding
import com.dalteza.fusionapplication.utility.AndroidUtil
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class DocumentOptionsSheet : Hilt_DocumentOptionsSheet() {

    /**
     * Assigned only in onViewCreated from the arguments bundle, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var document: Document

    override val rootView: View
        get() = binding.root

    private val binding by viewBinding(BottomSheetDocumentOptionsBinding::bind)
    val viewModel by viewModels<DocumentLibraryViewModel>()

    companion object {
        // The document is stored under the key "document", which getDocument reads back in
        // onViewCreated.
        fun newInstance(document: Document) =
            DocumentOptionsSheet().apply {
                arguments = bundleOf("document" to document)
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the fragment itself as lifecycle owner, so the observer is registered once per
        // fragment instance rather than once per created view.
        viewModel.email.observe(this) { handleState(it) }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.bottom_sheet_document_options, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing key throws IllegalArgumentException, and a value that is not a Document throws
        // IllegalStateException.
        fun getDocument() = requireArguments().run {
            if (containsKey("document")) {
                get("document").let { it as? Document ?: throw IllegalStateException("Wrong type found in Bundle for key document") }
            } else {
                throw IllegalArgumentException("Bundle has no key document")
            }
        }

        document = getDocument()

        binding.apply {

            headingLabel.text = document.documentName

            closeBtn.setOnClickListener { dismiss() }

            browserRow.setOnClickListener {
                AndroidUtil.launchCustomBrowsingTab(
                    context,
                    document.documentDownloadUrl
                )
                // This path closes at once, while the email path keeps the sheet open until a
                // Success alert is confirmed.
                dismiss()
            }
            emailRow.setOnClickListener {
                AnalyticsUtil.trackDocumentDownload(context, document.documentId)
                viewModel.emailDocument(document.documentId)
            }
        }
    }

    internal fun handleState(state: Resource<String>) {
        // The bar shows only during Loading, so a Success or Failure hides it again.
        binding.loadingView.appProgressBar.isVisible = state is Resource.Loading
        when (state) {
            is Resource.Success -> {
                // Passes the returned text and the document name, and the alert's click callback
                // closes the sheet.
                Utility.showAlert(
                    context,
                    state.data,
                    document.documentName,
                    null
                ) { _, _ ->
                    dismiss()
                }
            }

            is Resource.Failure -> showError(state.throwable?.message)
            is Resource.Loading -> Unit
        }
    }
}
