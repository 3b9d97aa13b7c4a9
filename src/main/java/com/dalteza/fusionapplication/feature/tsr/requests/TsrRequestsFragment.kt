/*
 * Shows the TSR jobs passed in its arguments as a list and opens an info dialog for a clicked job.
 * Jobs go from the Bundle into TsrRequestsViewModel.mapRequests; mapped items come back through
 * its requests LiveData, and item clicks come back through jobInfo.
 */
package com.dalteza.fusionapplication.feature.tsr.requests

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.SpaceItemDecoration
import com.dalteza.fusionapplication.data.model.response.tsr.Job
import com.dalteza.fusionapplication.databinding.FragmentTsrRequestsBinding
import com.dalteza.fusionapplication.feature.tsr.requests.model.TsrRequestAdapterItem
import com.dalteza.fusionapplication.utility.extensions.setItemDecorator
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class TsrRequestsFragment : Hilt_TsrRequestsFragment(R.layout.fragment_tsr_requests) {

    private lateinit var requests: List<Job>

    private val binding by viewBinding(FragmentTsrRequestsBinding::bind)
    private val viewModel by viewModels<TsrRequestsViewModel>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arguments = requireArguments()
        if (!arguments.containsKey("requests")) {
            throw IllegalArgumentException("Bundle has no key requests")
        }
        // The safe cast only checks that the value is a List; element types are erased, so a list
        // of other objects passes here and fails later, on first use.
        @Suppress("UNCHECKED_CAST")
        requests = arguments.get("requests") as? List<Job>
            ?: throw IllegalStateException("Wrong type found in Bundle for key requests")

        // first() needs at least one job; an empty list throws NoSuchElementException.
        binding.cbreToolbarView.setTitle(
            getStringFromResourceWrapper(R.string.tsr_requests, requests.first().tsr.tsrGroup)
        )
        binding.tsrRecyclerView.setItemDecorator(SpaceItemDecoration())
        viewModel.mapRequests(requests)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both observers are tied to the fragment's lifecycle rather than the view's, and LiveData
        // delivers only once the fragment is started, which is after onViewCreated has bound the
        // view.
        viewModel.requests.observe(this, ::handleRequests)
        // A job already held by the ViewModel was shown before this instance existed.
        var skipStaleJob = viewModel.jobInfo.value != null
        // LiveData replays its last value to a new observer; the flag swallows that one replay so
        // a recreated fragment doesn't reopen the dialog, while later clicks still show it.
        viewModel.jobInfo.observe(this) { job ->
            if (skipStaleJob) skipStaleJob = false else displayJobInfo(job)
        }
    }

    private fun handleRequests(requestItems: List<TsrRequestAdapterItem>) {
        binding.tsrRecyclerView.withItems(requestItems)
    }

    private fun displayJobInfo(job: Job) {
        TsrRequestInfoDialog.newInstance(job).show(parentFragmentManager, null)
    }

    companion object {

        /**
         * The key must match the one onViewCreated reads.
         */
        fun newInstance(requests: List<Job>) =
            TsrRequestsFragment().apply { arguments = bundleOf("requests" to requests) }

    }
}
