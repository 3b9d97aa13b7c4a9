/*
 * Loads the request form data for one integration and shows the entry buttons it allows. The
 * buttons open the request or issue form, or an external link. A view model fetch publishes
 * Loading, Success or Failure states to handleState. The Success state stores the form data, which
 * every button handler later reads. The observer is registered in onCreate and the fetch starts in
 * onViewCreated, so states reach the view only after it exists.
 */
package com.dalteza.fusionapplication.feature.tsr.landing

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.data.model.Resource
import com.dalteza.fusionapplication.data.model.response.tsr.TsrFormResponse
import com.dalteza.fusionapplication.databinding.FragmentTsrLandingBinding
import com.dalteza.fusionapplication.feature.tsr.request.TsrRequestFragment
import com.dalteza.fusionapplication.utility.extensions.launchSafely
import com.dalteza.fusionapplication.utility.extensions.requireString
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class TsrLandingFragment : Hilt_TsrLandingFragment(R.layout.fragment_tsr_landing) {

    private val viewModel: TsrLandingViewModel by viewModels()

    private val binding by viewBinding(FragmentTsrLandingBinding::bind)

    /**
     * Assigned only in handleData, so the button handlers depend on a Success state having arrived
     * first.
     */
    private lateinit var tsrData: TsrFormResponse

    private var title: String? = null
    private lateinit var integration: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment itself is the lifecycle owner here, so this observer is added once per
        // fragment instance rather than once per view.
        viewModel.state.observe(this, this::handleState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        integration = requireArguments().requireString("integration")
        title = arguments?.getString("title")
        // A fetch starts each time the view is created, for example when the fragment returns from
        // the back stack.
        viewModel.fetchTsrForm(integration)
        binding.issueBtn.setOnClickListener {
            // false marks the issue flow, and the button's current label is passed as text for the
            // next screen.
            goToRequestForm(false, binding.issueBtn.text.toString())
        }
        binding.requestBtn.setOnClickListener {
            // true marks the request flow.
            goToRequestForm(true, binding.requestBtn.text.toString())
        }
        binding.externalBtn.setOnClickListener {
            loadExternalBtn()
        }
    }


    private fun goToRequestForm(isRequest: Boolean, btnText: String) {
        // The full form data is passed so the request screen can use the categories and fields
        // without fetching again.
        TsrRequestFragment.newInstance(
            integration,
            tsrData,
            isRequest,
            title,
            btnText
        ).display(requireActivity())
    }

    private fun loadExternalBtn() {
        // emailOnlyUrl is non-blank whenever the external button is visible, per handleData.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(tsrData.emailOnlyUrl))
        intent.launchSafely(requireContext())
    }

    override fun hideLoading() {
        binding.tsrProgressBar.appProgressBar.isVisible = false
    }

    override fun showLoading() {
        binding.tsrProgressBar.appProgressBar.isVisible = true

    }

    private fun handleState(resourceState: Resource<TsrFormResponse>) = when (resourceState) {
        is Resource.Failure -> handleFailure(resourceState.throwable)
        is Resource.Loading -> showLoading()
        is Resource.Success -> handleData(resourceState.data)
    }

    private fun handleData(data: TsrFormResponse) {
        with(binding) {
            hideLoading()
            tsrData = data
            // Each flow's button shows only when that flow has categories. For example, no request
            // categories and three issue categories shows only the issue button.
            requestBtn.isVisible = data.categories.requestCategories.isNotEmpty()
            issueBtn.isVisible = data.categories.issueCategories.isNotEmpty()
            externalBtn.isVisible = !data.emailOnlyUrl.isNullOrBlank()
            // A blank label keeps the layout's default button text.
            if (!data.emailOnlyLabel.isNullOrBlank()) {
                binding.externalBtn.text = data.emailOnlyLabel
            }
        }
    }

    private fun handleFailure(throwable: Throwable?) {
        hideLoading()
        Timber.e(throwable)
        // The message may be null if the throwable or its message is null.
        showError(throwable?.localizedMessage)
    }

    companion object {
        fun newInstance(
            integration: String,
            title: String?,
        ) = TsrLandingFragment().apply {
            // A null title is stored as-is and later read back as null.
            arguments = bundleOf(
                "integration" to integration, "title" to title
            )
        }
    }
}
