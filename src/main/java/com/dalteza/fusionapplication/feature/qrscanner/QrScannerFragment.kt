/*
 * Runs a ZXing scan, passes a successful scan's contents to QrScannerViewModel, and answers the
 * resulting state with a modal dialog. The view model's state drives the dialogs. A failure shows
 * a denied dialog whose action starts a new scan and whose dismiss goes back. A success shows a
 * granted dialog that goes back when dismissed. Loading shows nothing.
 */
package com.dalteza.fusionapplication.feature.qrscanner

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.data.model.Resource
import com.google.zxing.integration.android.IntentIntegrator
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint
class QrScannerFragment : Hilt_QrScannerFragment(R.layout.fragment_qr_scanner) {

    private val viewModel: QrScannerViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The fragment itself is the lifecycle owner, so this observer is registered once per
        // fragment instance and is not tied to the view's lifecycle.
        viewModel.state.observe(this@QrScannerFragment) { state ->
            handleState(state)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onViewCreated runs again whenever the view is recreated, and the scanner is launched
        // again each time.
        launchScanner()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for any other request code are ignored here.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {
            val result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data)
            // A cancelled scan or an unparsed result makes no view-model call, so no dialog
            // appears and the screen stays as it is.
            if (result != null && resultCode == Activity.RESULT_OK) {
                viewModel.onScanSuccess(result.contents)
            }
        }
    }

    private fun launchScanner() {
        IntentIntegrator.forSupportFragment(this@QrScannerFragment).initiateScan()
    }

    private fun handleState(state: Resource<String>) {
        when (state) {
            is Resource.Failure -> {
                Timber.e(state.throwable)
                // This dialog is shown for any failure, both a failed door call and an error
                // reason from the repository.
                CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.ACCESS_DENIED).apply {
                    listener = object : CbreModalDialog.ModalListener {
                        override fun onCtaClicked() {
                            launchScanner()
                        }

                        override fun onDismissClicked() { this@QrScannerFragment.onBackPressed() }
                    }
                    // The dialog can't be cancelled, so the user must either scan again or leave
                    // through the dismiss action.
                    isCancelable = false
                    show(this@QrScannerFragment.parentFragmentManager, null)
                }
            }
            is Resource.Loading -> {}
            is Resource.Success -> {
                // Unlike the denied dialog, this one stays cancelable and returns through its
                // onDismissed callback.
                CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.ACCESS_GRANTED).apply {
                    listener = object : CbreModalDialog.ModalListener {
                        override fun onDismissed() { this@QrScannerFragment.onBackPressed() }
                    }
                }.show(parentFragmentManager, null)
            }
        }
    }

    companion object {
        @JvmStatic
        fun newInstance() = QrScannerFragment()
    }
}
