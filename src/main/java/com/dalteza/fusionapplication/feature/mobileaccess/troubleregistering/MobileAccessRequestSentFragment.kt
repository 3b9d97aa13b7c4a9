/*
 * Paints the root view white, then reads an optional title from the arguments. newInstance stores
 * the title under TITLE, and a missing or null title leaves the toolbar title untouched.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.troubleregistering

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment

/**
 * Confirms that the access request was sent; the toolbar keeps the title of the screen the request
 * came from.
 */
class MobileAccessRequestSentFragment : CbreFragment(R.layout.fragment_mobile_access_request_sent) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))

        arguments?.getString(TITLE)?.let { cbreToolbar.setTitle(it) }
    }

    companion object {
        private const val TITLE = "title"

        @JvmStatic
        fun newInstance(title: String?) = MobileAccessRequestSentFragment().apply {
            // A null title is still stored, so getString returns null and onViewCreated skips the
            // toolbar.
            arguments = bundleOf(TITLE to title)
        }
    }
}
