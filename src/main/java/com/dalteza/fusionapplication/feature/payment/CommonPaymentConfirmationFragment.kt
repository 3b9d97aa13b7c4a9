/*
 * Shows the order-placed screen after a payment, logs it for analytics and picks its message from
 * the approval flag in the arguments. The done button returns to MainFragment and selects its last
 * tab, or empties the back stack if that fails. The toolbar back button and activity event 1
 * instead pop all but the bottom back stack entry. The activity listener is held only between
 * onStart and onStop.
 */
package com.dalteza.fusionapplication.feature.payment

import android.os.Bundle
import android.view.View
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.IFragmentListener
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.common.MainFragment
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.databinding.FragmentPaymentConfimationBinding
import com.dalteza.fusionapplication.utility.FragmentUtil
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class CommonPaymentConfirmationFragment : CbreFragment(R.layout.fragment_payment_confimation),
    IFragmentListener {

    private val binding: FragmentPaymentConfimationBinding by viewBinding(
        FragmentPaymentConfimationBinding::bind
    )

    companion object {

        // Arguments should carry CommonPaymentFragment.REQUIRE_APPROVAL_KEY; without it the
        // standard confirmation message is shown.
        @JvmStatic
        fun newInstance(bundle: Bundle): CommonPaymentConfirmationFragment {

            val fragment = CommonPaymentConfirmationFragment()
            fragment.arguments = bundle

            return fragment
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        AnalyticsUtil.trackScreensForFb(activity, ScreenName.F_B_ORDER_PLACED.key)

        cbreToolbar.apply {
            setTitle(getStringFromResourceWrapper(R.string.common_payment_confirmation_title_bar_text))
            setOnBackClickListener {
                goToOrderHomeScreen()
            }
        }
        // Null arguments or an absent key both give false, so the default message is chosen.
        val requireApprovalFlag = arguments?.getBoolean(CommonPaymentFragment.REQUIRE_APPROVAL_KEY) ?: false

        if (requireApprovalFlag) {
            binding.tvOrderConfirmationTitle.text =
                getStringFromResourceWrapper(R.string.payment_charge_later_payment_successfull_disclaimer)
        } else {
            binding.tvOrderConfirmationTitle.text =
                getStringFromResourceWrapper(R.string.common_payment_confirmation_message)
        }

        binding.tvConfirmationDoneButtonFb.setOnClickListener {
            val fragmentManager = requireActivity().supportFragmentManager
            if (FragmentUtil.navigateBackToFragment(MainFragment::class.java, this)) {
                // Runs the queued back navigation now, so the fragments list below already holds
                // the restored MainFragment.
                fragmentManager.executePendingTransactions()
                val fragment =
                    fragmentManager.fragments.firstOrNull {
                        it is MainFragment
                    } as? MainFragment
                fragment?.selectLastTab()
            } else {
                // Each popBackStack call queues one pop, so looping backStackEntryCount times
                // removes every entry; for example, 3 entries queue 3 pops.
                for (i in 0 until fragmentManager.backStackEntryCount) {
                    fragmentManager.popBackStack()
                }
            }
        }
    }


    private fun goToOrderHomeScreen() {
        val fragmentManager = requireActivity().supportFragmentManager
        val totalCount = fragmentManager.backStackEntryCount
        // Stops one short of the count so the bottom entry stays: with 4 entries three pops are
        // queued, and with 0 or 1 entry the loop does nothing.
        for (i in 0 until totalCount - 1) {
            fragmentManager.popBackStack()
        }
    }

    // Register for events dispatched by the hosting activity
    override fun onStart() {
        super.onStart()
        (requireActivity() as MainActivity).setListener(this)
    }

    /**
     * Clears the listener so no events arrive while the fragment is stopped.
     */
    override fun onStop() {
        super.onStop()
        (requireActivity() as MainActivity).setListener(null)
    }

    override fun onEvent(eventType: Int) {
        // Only event type 1 is handled; any other value is ignored.
        if (eventType == 1) {
            goToOrderHomeScreen()
        }
    }
}
