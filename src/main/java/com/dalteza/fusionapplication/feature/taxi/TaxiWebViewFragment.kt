/*
 * Shows a web page in landscape on top of the shared web view fragment, with the host's bottom
 * navigation hidden. newInstance stores the URL in the arguments, and onCreate hands them to the
 * base class. onViewCreated then sets up the progress bar and close button before it initializes
 * and loads the web view. onDestroyView restores portrait and shows the bottom navigation again.
 */
package com.dalteza.fusionapplication.feature.taxi

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.databinding.FragmentTaxiWebviewBinding
import com.dalteza.fusionapplication.feature.webview.FragmentWebView
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class TaxiWebViewFragment : FragmentWebView(R.layout.fragment_taxi_webview) {

    private val binding: FragmentTaxiWebviewBinding by viewBinding(FragmentTaxiWebviewBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        getDataFromArguments()
    }

    /**
     * Left empty so this screen ignores orientation updates and keeps the landscape it forces
     * itself.
     */
    override fun updateOrientation(orientation: Int) {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        (activity as? MainActivity)?.apply {
            setBottomNavigationVisibility(View.GONE)
        }

        // The inherited progressBar is assigned before initializeWebView and loadWebSiteInWebView
        // run, so the base class has an indicator to drive while the page loads.
        progressBar = binding.progressBar
        binding.progressBar.setIndicatorColor(cbreConfig.theme.mobileDark)
        binding.closeBtn.setOnClickListener {onBackPressed()}
        initializeWebView()
        loadWebSiteInWebView()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onDestroyView() {
        super.onDestroyView()
        // Portrait is restored when the view goes, not when the fragment is destroyed, so the
        // screen behind is back in portrait as soon as this page closes.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        (activity as? MainActivity)?.apply {
            setBottomNavigationVisibility(View.VISIBLE)
        }
    }

    companion object {
        fun newInstance(url: String): TaxiWebViewFragment {
            return TaxiWebViewFragment().apply {
                arguments = bundleOf("url" to url)
            }
        }
    }

}
