/*
 * Holds the string constants shared across the events feature: the payment status values that
 * EventViewHelper.setStatusColor compares without regard to case, and keys and button tags used by
 * other screens.
 */
package com.dalteza.fusionapplication.feature.events.utils

object EventConsts {
    const val PAY_LOADING_DATA = "payLoadingData"
    const val PAID = "paid"
    /**
     * Unlike the other statuses, this value contains a space, so it matches only that exact
     * wording.
     */
    const val PAYMENT_FAILED = "payment failed"
    const val FAILED = "failed"
    const val PENDING_APPROVAL = "pending_approval"
    const val PENDING = "pending"
    const val PENDING_REFUND = "pending_refund"
    const val REFUNDED = "refunded"
    const val REJECTED = "rejected"
    const val ADHOC_COST_ITEM = "adhocCostItem"
    const val EVENT_SESSION_POSITION = "positionSession"
    const val CATEGORY_KEY = "Category"
    const val BUTTON_TAG_CANCEL = "cancel"
    const val BUTTON_TAG_BOOK = "book"
    const val EVENT_ID_KEY = "EventId"
    const val EVENT_DETAIL="EventDetail"
    const val SESSION_DETAIL = "SessionDetail"


}
