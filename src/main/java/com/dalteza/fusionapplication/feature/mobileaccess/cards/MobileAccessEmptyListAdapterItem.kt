/*
 * Builds the list row shown when the mobile access list is empty, with an optional refresh button
 * and an optional contact-support link. bind keeps a reference to the row's ProgressBarImageButton
 * in actionButton. A tap on that button switches it to the action background, hides its text and
 * calls onRefreshAction. restore later reverts the same button, so it only has an effect after
 * bind has run, and it acts on whichever view was bound last.
 */
package com.dalteza.fusionapplication.feature.mobileaccess.cards

import android.graphics.drawable.Drawable
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.isGone
import androidx.core.view.isVisible
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.customview.ProgressBarImageButton
import com.dalteza.fusionapplication.databinding.RowMobileAccessEmptyListBinding
import timber.log.Timber

class MobileAccessEmptyListAdapterItem(
    private val actionButtonLabel: String,
    private val actionButtonImage: Drawable?,
    @ColorInt private val actionButtonTextColor: Int,
    @ColorInt private val actionButtonBackgroundColor: Int,
    @ColorInt private val actionButtonActionBackgroundColor: Int,
    private val onRefreshAction: (() -> Unit)?,
    private val onContactSupportAction: (() -> Unit)?
) : AdapterItem<RowMobileAccessEmptyListBinding>() {
    override val layoutRes: Int = R.layout.row_mobile_access_empty_list
    override var itemId: String = "MobileAccessEmptyList"

    /**
     * Shared by bind, the click lambda and restore; it stays null until the first bind, so restore
     * does nothing before then.
     */
    private var actionButton: ProgressBarImageButton? = null

    override fun initializeViewBinding(view: View): RowMobileAccessEmptyListBinding {
        return RowMobileAccessEmptyListBinding.bind(view)
    }

    override fun bind(viewBinding: RowMobileAccessEmptyListBinding, position: Int) {
        // Set before wiring action, so the lambda acts on the button that is currently bound.
        actionButton = viewBinding.mobileAccessEmptyAction

        viewBinding.mobileAccessEmptyAction.bind(
            text = actionButtonLabel,
            textColor = actionButtonTextColor,
            backgroundColor = actionButtonBackgroundColor,
            image = actionButtonImage,
            action = {
                Timber.d("actionButton: $actionButton")

                actionButton?.changeBackgroundColor(actionButtonActionBackgroundColor)
                actionButton?.showHideText(false)

                onRefreshAction?.invoke()
            }
        )

        // A null onRefreshAction hides the button entirely, so the click lambda is only reachable
        // when a callback exists.
        viewBinding.mobileAccessEmptyAction.isVisible = onRefreshAction != null

        viewBinding.mobileAccessEmptyContactSupport.setOnClickListener {
            onContactSupportAction?.invoke()
        }
        viewBinding.mobileAccessEmptyContactSupport.isGone = onContactSupportAction == null
    }

    /**
     * Undoes the tap state: text shown again, background back to actionButtonBackgroundColor, and
     * the progress bar hidden in case it was shown.
     */
    fun restore() {
        actionButton?.let {
            it.showHideProgressBar(show = false)
            it.showHideText(show = true)
            it.changeBackgroundColor(actionButtonBackgroundColor)
        }
    }
}
