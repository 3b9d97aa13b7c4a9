/*
 * Binds one loading-bay request row: the item holds the request's display values plus two click
 * callbacks, layoutRes names the row layout, initializeViewBinding wraps an inflated view of it,
 * and bind fills each view and attaches the callbacks. The item keeps no state of its own, so
 * clicks are forwarded straight to the supplied lambdas.
 */
package com.dalteza.fusionapplication.feature.loadingbay.myrequests.model

import android.view.View
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.ResourceWrapper
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.loadingbay.BayStatus
import com.dalteza.fusionapplication.databinding.RowLoadingBayRequestBinding
import com.dalteza.fusionapplication.utility.DateTimeUtil
import com.dalteza.fusionapplication.utility.extensions.displayValidText

/**
 * Data-class equality includes onCancel and onViewDetails, so two items with matching values but
 * different lambda instances are not equal.
 */
data class BayRequestAdapterItem(
    override var itemId: String,
    val imageUrl: String,
    val name: String,
    val address: String,
    val requestStatus: BayStatus?,
    val bookingId: String,
    val bookingDate: String,
    val bookingTime: String,
    val isCancellationAllowed: Boolean,
    val cancellationWithin: Int,
    val onCancel: () -> Unit,
    val onViewDetails: () -> Unit
) : AdapterItem<RowLoadingBayRequestBinding>() {
    override val layoutRes: Int
        get() = R.layout.row_loading_bay_request

    override fun initializeViewBinding(view: View): RowLoadingBayRequestBinding {
        return RowLoadingBayRequestBinding.bind(view)
    }

    override fun bind(viewBinding: RowLoadingBayRequestBinding, position: Int) {
        val context = viewBinding.root.context
        val resources = viewBinding.root.resources

        viewBinding.imageHeaderView.apply {
            this.setHeaderContent(
                name,
                address,
                imageUrl
            )
        }

        // A null requestStatus passes null on to displayValidText, which decides what the label
        // then shows.
        viewBinding.requestStatusLabel.displayValidText(requestStatus?.getFormattedText(context))
        viewBinding.requestIdLabel.setText(bookingId)

        viewBinding.requestDateRow.apply {
            this.render(
                bookingDate,
                bookingTime,
                R.drawable.ic_calendar
            )
        }

        // Cancellation info is only shown when the request may still be cancelled
        viewBinding.cancellationRow.apply {
            this.isVisible = isCancellationAllowed
            // The row is rendered even when hidden, because visibility and content are set
            // independently.
            this.render(
                resources.getString(R.string.loading_bay_cancellation_allowed),
                resources.getString(
                    R.string.loading_bay_cancel_within,
                    DateTimeUtil.convertMinToDayHourMin(ResourceWrapper.getInstance(), cancellationWithin)
                ),
                R.drawable.ic_calendar_remove
            )
        }

        viewBinding.cancelRequestBtn.apply {
            // The cancel button follows the same flag as the cancellation row, so both appear or
            // hide together.
            this.isVisible = isCancellationAllowed
            // Setting the listener on every bind replaces any earlier one, so a reused view calls
            // this item's callback.
            setOnClickListener {
                onCancel()
            }
        }

        viewBinding.viewDetailsBtn.setOnClickListener {
            onViewDetails()
        }
    }
}
