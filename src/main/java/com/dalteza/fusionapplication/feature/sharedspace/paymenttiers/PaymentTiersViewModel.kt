/*
 * Turns payment tiers into list rows with display text, formatting minute counts through
 * DateTimeUtil and string resources from the injected provider.
 */
package com.dalteza.fusionapplication.feature.sharedspace.paymenttiers

import androidx.lifecycle.ViewModel
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceProvider
import com.dalteza.fusionapplication.data.model.response.sharedspace.PaymentTier
import com.dalteza.fusionapplication.utility.DateTimeUtil
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class PaymentTiersViewModel @Inject constructor(
    private val resources: ResourceProvider
) : ViewModel() {

    /**
     * Keeps the input order with one row per tier, so an empty list gives no rows.
     */
    fun calculateTiers(tiers: List<PaymentTier>, blockSize: Int): List<PaymentTierAdapterItem> {
        return tiers.map { tier ->
            val minMins = DateTimeUtil.convertMinToDayHourMin(resources, tier.minimumMinutes, true)
            val maxMins = DateTimeUtil.convertMinToDayHourMin(resources, tier.maximumMinutes, true)
            // Block size is the same for every tier, so each row gets the same block text.
            val blockMins = DateTimeUtil.convertMinToDayHourMin(resources, blockSize, true)

            // A tier without a positive maximum only shows its starting time
            val range = if (tier.maximumMinutes > 0) {
                resources.getString(R.string.payment_tiers_range, minMins, maxMins)
            } else {
                resources.getString(R.string.payment_tiers_max_time, minMins)
            }
            val block = resources.getString(R.string.payment_tiers_block_mins, blockMins)

            // costPerBlock passes through unformatted as the row's rate, and the name also becomes
            // the row's id.
            PaymentTierAdapterItem(tier.name, tier.costPerBlock, range, block)
        }
    }
}
