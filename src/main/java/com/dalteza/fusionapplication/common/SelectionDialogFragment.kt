/*
 * Shows a list of options in a dialog and reports which row was tapped. The caller builds it
 * through newInstance with the options, an optional highlighted index and a listener. initViews
 * wraps each option in a row item whose clicks come back to the fragment's own onSelection, which
 * forwards the position to the listener and then closes the dialog.
 */
package com.dalteza.fusionapplication.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.databinding.FragmentSelectionDialogBinding
import com.dalteza.fusionapplication.databinding.RowSelectionBinding
import com.dalteza.fusionapplication.utility.extensions.displayValidText
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class SelectionDialogFragment : CbreDialogFragment(), SelectionListener {
    /**
     * Receives the tapped position; when null, a tap only closes the dialog.
     */
    var selectionListener: SelectionListener? = null

    private val binding by viewBinding(FragmentSelectionDialogBinding::bind)

    private var optionsList = listOf<Selection>()
    /**
     * Row to highlight; the default -1 matches no position, so no row is highlighted.
     */
    private var selectedIndex = -1

    companion object {
        @JvmStatic
        fun newInstance(optionsList: List<Selection>, selectedIndex: Int = -1, selectionListener: SelectionListener? = null): SelectionDialogFragment {
            val fragment = SelectionDialogFragment()
            fragment.optionsList = optionsList
            fragment.selectedIndex = selectedIndex
            fragment.selectionListener = selectionListener
            return fragment
        }
    }

    /**
     * The binding delegate binds to the view returned here, so binding is usable from
     * onViewCreated on.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_selection_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val items = arrayListOf<AdapterItem<*>>()

        // Each row gets the fragment itself as listener, so a tap on any row goes through
        // onSelection below.
        optionsList.forEach { item ->
            items.add(SelectionItem(item.title, item.subtitle, this))
        }

        binding.selectionRecyclerView.withItems(items)
    }

    override fun onSelection(position: Int) {
        // The listener runs first, then the dialog closes whether or not a listener is set.
        selectionListener?.onSelection(position)
        dismiss()
    }

    inner class SelectionItem(val title: String, val subtitle: String?, val listener: SelectionListener) : AdapterItem<RowSelectionBinding>() {
        override var layoutRes = R.layout.row_selection

        override var itemId = title

        override fun initializeViewBinding(view: View): RowSelectionBinding {
            return RowSelectionBinding.bind(view)
        }

        override fun bind(viewBinding: RowSelectionBinding, position: Int) {
            with(viewBinding.root.context) {
                viewBinding.selectionTitleView.setText(title)
                viewBinding.selectionSubtitleView.displayValidText(subtitle)

                // Both branches set the background and both typefaces, so a row's look depends
                // only on whether its position equals selectedIndex.
                if (position == selectedIndex) {
                    viewBinding.selectionItemView.setBackgroundColor(ContextCompat.getColor(this, R.color.light_grey))
                    viewBinding.selectionTitleView.setCustomTypeFace(getStringFromResourceWrapper(R.string.semi_bold))
                    viewBinding.selectionSubtitleView.setCustomTypeFace(getStringFromResourceWrapper(R.string.semi_bold))
                } else {
                    viewBinding.selectionItemView.setBackgroundColor(ContextCompat.getColor(this, R.color.white))
                    viewBinding.selectionTitleView.setCustomTypeFace(getStringFromResourceWrapper(R.string.regular))
                    viewBinding.selectionSubtitleView.setCustomTypeFace(getStringFromResourceWrapper(R.string.regular))
                }

                viewBinding.selectionItemView.setOnClickListener {
                    // Rows are added in list order, so this position is the option's index in
                    // optionsList.
                    listener.onSelection(position)
                }
            }
        }
    }
}
