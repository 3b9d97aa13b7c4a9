/*
 * Fills a container with one tappable accordion row per subscription, active before cancelled. The
 * public extension splits responses by status and passes each to a private builder that sets title
 * and styling and opens that subscription's details screen on tap.
 */
package com.dalteza.fusionapplication.feature.settings

import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.accordian.AccordionNavItem
import com.dalteza.fusionapplication.data.model.response.subscription.SubscriptionDetailsResponse
import com.dalteza.fusionapplication.data.repository.SubscriptionRepository
import com.dalteza.fusionapplication.feature.subscription.details.SubscriptionDetailsFragment

private fun SubscriptionDetailsResponse.getAccordionNavItem(
    activity: FragmentActivity,
    isCancelled: Boolean
): AccordionNavItem {
    // Cancelled rows show the name in the cancelled-title format and are greyed out; active rows
    // show the plain name.
    val navItem: AccordionNavItem = if (isCancelled) {
        AccordionNavItem(
            activity,
            activity.getString(R.string.subscription_title_cancelled_format, subscriptionName),
            "form"
        ).apply {
            setTextColor(activity.getColor(R.color.button_disabled))
        }
    } else {
        AccordionNavItem(activity, subscriptionName, "form")
    }

    // Each tap maps the response again and opens a new details fragment in the activity.
    navItem.setOnClickListener {
        SubscriptionDetailsFragment
            .newInstance(mapToSubscriptionDetails())
            .display(activity)
    }

    return navItem
}

fun ViewGroup.addSubscriptions(
    activity: FragmentActivity,
    subscriptionDetailResponses: List<SubscriptionDetailsResponse>
) {
    subscriptionDetailResponses
        .groupBy {
            // True only when the parsed status is CANCELLED, so any other status counts as active;
            // order within each group follows the input.
            SubscriptionRepository.SubscriptionStatus.fromString(it.subscriptionStatus) == SubscriptionRepository.SubscriptionStatus.CANCELLED
        }
        .let { groupedSubscriptionDetailResponses ->
            // Active subscriptions are listed first, cancelled ones after them.
            groupedSubscriptionDetailResponses[false]?.forEach {
                this.addView(
                    it.getAccordionNavItem(
                        activity,
                        isCancelled = false,
                    )
                )
            }

            groupedSubscriptionDetailResponses[true]?.forEach {
                this.addView(
                    it.getAccordionNavItem(
                        activity,
                        isCancelled = true,
                    )
                )
            }
        }
}
