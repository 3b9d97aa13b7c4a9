/*
 * Shows a two-tab screen in a ViewPager: a landing tab that opens the request wizard, and a tab
 * listing the user's request groups. Both tabs are built from the "title" and "integration"
 * arguments that newInstance stores. onViewCreated reads those arguments, builds the tabs and
 * links the TabLayout to the pager. The select methods move the pager later, once the adapter is
 * attached, so outside callers can switch tabs.
 */
package com.dalteza.fusionapplication.feature.tsr

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.customview.TabAdapter
import com.dalteza.fusionapplication.databinding.FragmentTsrMainBinding
import com.dalteza.fusionapplication.feature.tsr.landing.TsrLandingFragment
import com.dalteza.fusionapplication.feature.tsr.requestgroups.TsrRequestGroupsFragment
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class TsrMainFragment : CbreFragment(R.layout.fragment_tsr_main), MainFragment {

    private val binding by viewBinding(FragmentTsrMainBinding::bind)

    companion object {
        @JvmStatic
        fun newInstance(title: String?, integration: String?) = TsrMainFragment().apply {
            // Either value may be null. A null integration falls back to the default read in
            // onViewCreated.
            arguments = bundleOf("title" to title, "integration" to integration)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val title = arguments?.getString("title")
        // The toolbar title is left unchanged when no title was passed.
        title?.let {
            cbreToolbar.setTitle(it)
        }
        // The default applies when the key is missing or holds null, so newInstance(title, null)
        // gives "response".
        val integration = requireArguments().getString("integration", "response")

        with(binding) {
            // Tab order matters: index 0 is the landing tab and the last index is the request
            // groups tab, which the select methods rely on.
            val tabs = listOf(
                TabAdapter.Tab(
                    TsrLandingFragment.newInstance(
                        integration,
                        title
                    ), getStringFromResourceWrapper(R.string.tsr_wizard)
                ),
                TabAdapter.Tab(
                    TsrRequestGroupsFragment.newInstance(
                        integration
                    ),
                    getStringFromResourceWrapper(R.string.common_my_request)
                )
            )
            // The child fragment manager ties the tab fragments to this fragment's lifecycle.
            viewpager.adapter = TabAdapter(childFragmentManager, tabs)
            binding.tabs.setupWithViewPager(viewpager)
        }
    }

    override fun onResume() {
        super.onResume()
        // The safe cast makes this a no-op when the host activity is not a MainActivity.
        with(requireActivity() as? MainActivity) {
            this?.let {
                it.setBottomNavigationVisibility(View.VISIBLE)
            }
        }
    }

    override fun selectFirstTab() {
        with(binding) {
            // Posting defers the switch until the pager's queued work has run. If no adapter was
            // ever set, the call does nothing.
            viewpager.post {
                val adapter = viewpager.adapter
                if (adapter != null) {
                    viewpager.currentItem = 0
                }
            }
        }
    }

    override fun selectLastTab() {
        with(binding) {
            viewpager.post {
                val adapter = viewpager.adapter
                if (adapter != null) {
                    // With the two tabs built above, count is 2, so this selects index 1.
                    viewpager.currentItem = adapter.count - 1
                }
            }
        }
    }
}
