/*
 * Shows the outcome of a scanned loan. newInstance puts a ScanCompleteModel into the fragment's
 * arguments, and onCreate reads it back. onViewCreated then fills the labels and the checked-out
 * row and, for completed loans, the returned row, reformatting each timestamp from "yyyy-MM-dd
 * HH:mm:ss" into the building's short date-time format. One button goes back to
 * ScanServiceFragment; the other pops this screen and starts a new QR scan through ZXing's
 * IntentIntegrator. If the model is missing, the otherwise guard and the GuardedException catch
 * block send the user back instead.
 */
package com.dalteza.fusionapplication.feature.scanservice.complete

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.databinding.FragmentScanCompleteBinding
import com.dalteza.fusionapplication.feature.scanservice.ServiceState
import com.dalteza.fusionapplication.feature.scanservice.main.ScanServiceFragment
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.FragmentUtil
import com.dalteza.fusionapplication.utility.extensions.GuardedException
import com.dalteza.fusionapplication.utility.extensions.otherwise
import com.google.zxing.integration.android.IntentIntegrator
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import java.util.Locale

class ScanCompleteFragment : CbreFragment(R.layout.fragment_scan_complete) {
  private val binding by viewBinding(FragmentScanCompleteBinding::bind)
  private var scanCompleteModel: ScanCompleteModel? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The cast is nullable, so missing arguments leave the model null and onViewCreated falls back
    // through the guard.
    scanCompleteModel = arguments?.getSerializable(MODEL_KEY) as ScanCompleteModel?
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding.run {
      try {
        // Without a model, go back; the guard runs its action when broken
        val scanModel = scanCompleteModel ?: otherwise { onBackPressed() }
        val dateFormat = cbreConfig.buildingData.dateFormats
        // The banner height overrides the layout height only when it is positive; zero or a
        // negative value keeps the height set in the layout.
        if (cbreConfig.theme.banner_image_height > 0) {
          ivPropertyImage.layoutParams.height = cbreConfig.theme.banner_image_height.toInt()
        }

        loanNameLabel.text = scanModel.loanServiceName
        userNameLabel.text = scanModel.customerName
        tenancyLabel.text = scanModel.companyName

        // The stored time is parsed with a fixed pattern in the US locale, so parsing does not
        // depend on device settings. It is then formatted in the device's default locale.
        checkedOutDetails.render(
            getStringFromResourceWrapper(R.string.checked_out, scanModel.serviceRequestId),
            DateTimeUtil.convertBetweenDateFormats(
                scanModel.pickedAt,
                "yyyy-MM-dd HH:mm:ss",
                Locale.US,
                DateTimeUtil.getShortDateAndTimeFormat(dateFormat),
                Locale.getDefault(),
            ),
            R.drawable.ic_location,
        )

        // The returned row is filled and made visible only for COMPLETE; for any other state this
        // code leaves it untouched.
        if (scanModel.currentState == ServiceState.COMPLETE) {
          returnedDetails.render(
              getStringFromResourceWrapper(R.string.returned, scanModel.serviceRequestId),
              DateTimeUtil.convertBetweenDateFormats(
                  scanModel.completedAt,
                  "yyyy-MM-dd HH:mm:ss",
                  Locale.US,
                  DateTimeUtil.getShortDateAndTimeFormat(dateFormat),
                  Locale.getDefault(),
              ),
              R.drawable.ic_location,
          )

          returnedDetails.visibility = View.VISIBLE
        }

        // Only IN_PROGRESS shows the checked-out status; every other state, including COMPLETE and
        // null, shows the returned status.
        statusLabel.text =
            if (scanModel.currentState == ServiceState.IN_PROGRESS) {
              getStringFromResourceWrapper(R.string.loan_status_checked_out)
            } else {
              getStringFromResourceWrapper(R.string.loan_status_returned)
            }

        toLoansBtn.setOnClickListener { FragmentUtil.navigateBackToFragment(ScanServiceFragment::class.java, this@ScanCompleteFragment) }

        // This screen is popped first and the scanner launched afterwards. Because
        // IntentIntegrator is built on the host activity, the scan result is delivered to that
        // activity rather than to this fragment.
        scannerBtn.setOnClickListener {
          onBackPressed()
          startBarcodeScanner()
        }
      } catch (e: GuardedException) {
        e.guardBroken()
      }
    }
  }

  private fun startBarcodeScanner() {
    IntentIntegrator(activity)
        .apply {
          // Leaving orientation unlocked lets the scanner screen rotate with the device.
          setOrientationLocked(false)
          setPrompt(getStringFromResourceWrapper(R.string.qr_concierge_scanning))
          initiateScan()
        }
  }

  companion object {
    private const val MODEL_KEY = "MODEL_KEY"

    @JvmStatic
    fun newInstance(model: ScanCompleteModel): ScanCompleteFragment {
      // The model travels in the arguments bundle as a Serializable value, which is why onCreate
      // reads it back with getSerializable.
      return ScanCompleteFragment().apply { arguments = bundleOf(MODEL_KEY to model) }
    }
  }
}
