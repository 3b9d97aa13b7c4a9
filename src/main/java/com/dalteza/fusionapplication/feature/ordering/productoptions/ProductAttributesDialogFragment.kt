/*
 * Shows a product's nutrition attributes as a list in a dialog. newInstance stores the attribute
 * list in the fragment arguments, and onViewCreated reads it back into attributes. initViews then
 * turns each recognised attribute into a label/value row. It builds a divider decoration from the
 * same row list and passes the rows to a fresh ItemAdapter, while the close button dismisses the
 * dialog.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.base.CbreDialogFragment
import com.dalteza.fusionapplication.common.base.list.ItemAdapter
import com.dalteza.fusionapplication.data.model.response.ordering.ProductAttribute
import com.dalteza.fusionapplication.databinding.FragmentProductAttributesBinding
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.AttributeAdapterItem
import com.dalteza.fusionapplication.feature.ordering.utils.DividerItemDecoration
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

class ProductAttributesDialogFragment : CbreDialogFragment() {

    /**
     * Bound to the view inflated in onCreateView, so it is only usable while that view exists.
     */
    private val binding by viewBinding(FragmentProductAttributesBinding::bind)

    /**
     * Stays null until onViewCreated, which replaces it from the arguments every time the view is
     * created.
     */
    var attributes: ArrayList<ProductAttribute>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_product_attributes, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Reading from the arguments, rather than relying on the field alone, lets the list come
        // back when the framework recreates the fragment from its saved arguments.
        attributes = arguments?.getParcelableArrayList(KEY_ATTRIBUTES)
        initViews()
    }

    private fun initViews() {
        // The close listener is set before the null check below, so the dialog can still be
        // dismissed when no attributes were passed.
        binding.productAttributesClose.setOnClickListener { dismiss() }

        // With no attributes the recycler view gets neither an adapter nor a divider, so the list
        // stays empty.
        val attributes = attributes ?: return

        val recyclerItems = mutableListOf<AttributeAdapterItem>()
        for (item in attributes) {
            // Rows follow the order of the incoming list. Names that match none of the constants
            // are skipped silently, and a repeated name produces a repeated row.
            when (item.name) {
                // The value is formatted through the grams string, so "250" fills that format's
                // placeholder. A null value fills it with an empty string instead.
                PRODUCT_WEIGHT -> {
                    recyclerItems.add(
                        AttributeAdapterItem(
                            getStringFromResourceWrapper(R.string.ordering_product_weight),
                            getStringFromResourceWrapper(
                                R.string.ordering_product_grams,
                                item.value ?: ""
                            )
                        )
                    )
                }
                // Calories are the only value passed without the grams format, and a null value
                // reaches the row unchanged.
                PRODUCT_CALORIES -> {
                    recyclerItems.add(
                        AttributeAdapterItem(
                            getStringFromResourceWrapper(R.string.ordering_product_calories),
                            item.value
                        )
                    )
                }
                FAT -> {
                    recyclerItems.add(
                        AttributeAdapterItem(
                            getStringFromResourceWrapper(R.string.ordering_product_fat),
                            getStringFromResourceWrapper(
                                R.string.ordering_product_grams,
                                item.value ?: ""
                            )
                        )
                    )
                }
                PROTEIN -> {
                    recyclerItems.add(
                        AttributeAdapterItem(
                            getStringFromResourceWrapper(R.string.ordering_product_protein),
                            getStringFromResourceWrapper(
                                R.string.ordering_product_grams,
                                item.value ?: ""
                            )
                        )
                    )
                }
                CARBOHYDRATES -> {
                    recyclerItems.add(
                        AttributeAdapterItem(
                            getStringFromResourceWrapper(R.string.ordering_product_carbs),
                            getStringFromResourceWrapper(
                                R.string.ordering_product_grams,
                                item.value ?: ""
                            )
                        )
                    )
                }
            }
        }

        // The decoration gets the same list that the adapter shows, so its positions line up with
        // the rows. If the drawable cannot be loaded, the list is drawn without dividers.
        ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)?.let { drawable ->
            binding.attributesRecyclerView.addItemDecoration(
                DividerItemDecoration(
                    recyclerItems,
                    drawable
                )
            )
        }

        binding.attributesRecyclerView.adapter = ItemAdapter().apply {
            updateData(recyclerItems)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(attributes: ArrayList<ProductAttribute>) =
            ProductAttributesDialogFragment().apply {
                // The list is stored under KEY_ATTRIBUTES, the same key that onViewCreated reads
                // with getParcelableArrayList.
                arguments = bundleOf(KEY_ATTRIBUTES to attributes)
            }

        private const val KEY_ATTRIBUTES = "attributes"

        /**
         * These values are compared to ProductAttribute.name with exact, case-sensitive string
         * equality in initViews.
         */
        private const val PRODUCT_WEIGHT = "weight"

        private const val PRODUCT_CALORIES = "total_calories"

        private const val FAT = "total_fat"

        private const val PROTEIN = "total_protein"

        private const val CARBOHYDRATES = "total_carb"
    }
}
