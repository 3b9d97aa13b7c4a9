/*
 * Shows a list of external links in a bottom sheet and reports which one the user picks.
 * newInstance stores the links in the fragment arguments under URL_ARGS, and onViewCreated reads
 * them back and maps each one to a LinkAdapterItem row. A tapped row calls listener.onLinkTapped
 * and then dismisses the sheet. The caller sets listener on the instance after newInstance,
 * because it is not stored in the arguments.
 */
package com.dalteza.fusionapplication.customview

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.ExternalLinksFieldsModel
import com.dalteza.fusionapplication.databinding.BottomSheetExternalLinksBinding
import com.dalteza.fusionapplication.databinding.ItemExternalLinkBinding
import com.dalteza.fusionapplication.utility.extensions.getIcon
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class ExternalLinksSheet : CustomBottomSheet() {

    private val binding by viewBinding(BottomSheetExternalLinksBinding::bind)

    override val rootView: CoordinatorLayout
        get() = binding.root

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(R.layout.bottom_sheet_external_links, container, false)

    // region Lifecycle

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The !! throws if the sheet was created without the arguments that newInstance sets.
        val links = requireArguments().getParcelableArrayList<ExternalLinksFieldsModel>(URL_ARGS)!!

        val linkAdapterItems = links.map {
            LinkAdapterItem(
                title = it.btnText,
                icon = it.getIcon()
            ) {
                // The listener is called before dismiss. If no listener was set, the tap only
                // closes the sheet.
                listener?.onLinkTapped(it)
                dismiss()
            }
        }

        binding.recyclerview.withItems(linkAdapterItems)
    }

    // endregion

    // region Data

    data class LinkAdapterItem(
        val title: String,
        @DrawableRes val icon: Int,
        val onClick: () -> Unit
    ) : AdapterItem<ItemExternalLinkBinding>() {

        override val layoutRes: Int = R.layout.item_external_link
        /**
         * The title is used as the id, so two links with the same button text get the same itemId.
         */
        override var itemId: String = title

        override fun initializeViewBinding(view: View) = ItemExternalLinkBinding.bind(view)

        override fun bind(viewBinding: ItemExternalLinkBinding, position: Int) {
            viewBinding.iconView.setImageDrawable(
                ContextCompat.getDrawable(
                    viewBinding.root.context,
                    icon
                )
            )
            viewBinding.titleLabel.text = title
            // Each bind replaces the row's click listener, so a recycled view always runs the
            // onClick of the item it now shows.
            viewBinding.root.setOnClickListener { onClick.invoke() }
        }
    }

    // endregion

    // region Companion

    companion object {
        private const val URL_ARGS = "links"

        @JvmStatic
        fun newInstance(links: List<ExternalLinksFieldsModel>) = ExternalLinksSheet().apply {
            // The list is stored under the same key that onViewCreated reads.
            arguments = bundleOf(URL_ARGS to links)
        }
    }

    /**
     * This is assigned by ExternalLinksView right before show. It is null if the sheet is created
     * any other way.
     */
    var listener: ExternalLinksView.ExternalLinksListener? = null
    // endregion
}
