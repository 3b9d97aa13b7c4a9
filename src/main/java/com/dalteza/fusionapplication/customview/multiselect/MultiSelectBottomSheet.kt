/*
 * A bottom sheet that shows a checklist of Selectable entries and hands the edited list back
 * through a listener. newInstance puts the items and an optional title into the fragment
 * arguments, and onViewCreated passes them to the view model's buildList. The view model's data,
 * observed from onCreate, fills the list view. The select button sends viewModel.items to the
 * listener and then dismisses, while cancel only dismisses.
 */
package com.dalteza.fusionapplication.customview.multiselect

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.customview.CustomBottomSheet
import com.dalteza.fusionapplication.databinding.BottomSheetMultiselectBinding
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding
import kotlinx.parcelize.Parcelize

class MultiSelectBottomSheet : CustomBottomSheet() {

    /**
     * Scoped to this fragment, so the working list is held by the view model rather than the view.
     */
    private val viewModel: MultiSelectViewModel by viewModels()

    private val binding: BottomSheetMultiselectBinding by viewBinding(BottomSheetMultiselectBinding::bind)

    /**
     * Set by the caller after newInstance and kept in neither the arguments nor the saved state,
     * so while it is null the select button only closes the sheet.
     */
    var listener: OnSelectedListener? = null

    override val rootView: CoordinatorLayout
        get() = binding.root

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.bottom_sheet_multiselect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key gives an empty list, so the sheet then shows at most the title header.
        val items: ArrayList<Selectable> =
            arguments?.getParcelableArrayList(ARG_ITEMS) ?: arrayListOf()
        val title: String? = arguments?.getString(ARG_TITLE)
        // This replaces whatever the view model held with the argument values, so if the view is
        // created again, any earlier toggles are reset.
        viewModel.buildList(items, title)

        binding.selectBtn.setOnClickListener {
            // This reflects every checkbox change, because onItemSelected swaps in an updated list
            // each time.
            listener?.onSelected(viewModel.items)
            dismiss()
        }
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The listener is not kept when the sheet is made again (a turn, a restored process), so
        // such a sheet closes instead of dropping the user's choice.
        if (savedInstanceState != null) dismiss()
        // The fragment, not the view, is the owner here, and the binding is only read when a value
        // arrives, which first happens from buildList in onViewCreated.
        viewModel.data.observe(this) {
            binding.selectListView.withItems(it)
        }
    }

    @Parcelize
    data class Selectable(
        val id: String,
        val label: String,
        val isSelected: Boolean
    ) : Parcelable

    fun interface OnSelectedListener {
        fun onSelected(items: List<Selectable>)
    }

    companion object {
        private const val ARG_ITEMS = "items"
        private const val ARG_TITLE = "title"

        @JvmStatic
        fun newInstance(items: List<Selectable>, title: String? = null): MultiSelectBottomSheet {
            val fragment = MultiSelectBottomSheet()
            fragment.arguments = bundleOf(
                ARG_ITEMS to items,
                ARG_TITLE to title
            )
            return fragment
        }
    }
}
