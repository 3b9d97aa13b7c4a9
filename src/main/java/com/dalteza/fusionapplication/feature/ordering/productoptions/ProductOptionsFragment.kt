/*
 * Shows the option list for one menu product and lets the user add it to the cart, update an
 * existing cart entry, or remove it. The arguments bundle selects the mode: a serialized Product
 * means UPDATE of a cart entry, while category and option indexes mean ADD from the browsing
 * vendor's menu. After resolving the product, its category and the edit mode, the fragment asks
 * ProductOptionsPresenter to build the list. The Display overrides then draw the list and footer,
 * open dialogs, or change the shared Order state (cartItems, currentVendor, browsingVendor).
 * initializeMenuItemList must run before initializeControls, because the latter reads the product,
 * category and mode the former sets.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.base.CbreFragment
import com.dalteza.fusionapplication.common.base.list.AdapterItem
import com.dalteza.fusionapplication.data.model.response.ordering.Product
import com.dalteza.fusionapplication.data.model.response.ordering.ProductAttribute
import com.dalteza.fusionapplication.data.model.response.ordering.Vendor
import com.dalteza.fusionapplication.databinding.FragmentProductOptionsBinding
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.ProductEditMode
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendormenu.model.MenuHeaderAdapterItem
import com.dalteza.fusionapplication.utility.Utility
import com.dalteza.fusionapplication.utility.analytics.AnalyticsUtil
import com.dalteza.fusionapplication.utility.analytics.model.EventCategory
import com.dalteza.fusionapplication.utility.analytics.model.EventName
import com.dalteza.fusionapplication.utility.analytics.model.EventParameter
import com.dalteza.fusionapplication.utility.analytics.model.ScreenName
import com.dalteza.fusionapplication.utility.extensions.withItems
import com.zhuinden.fragmentviewbindingdelegatekt.viewBinding

/**
 * A simple [Fragment] subclass.
 */
class ProductOptionsFragment : CbreFragment(R.layout.fragment_product_options),
    ProductOptionsPresenter.Display {

    /**
     * Holds the arguments from onViewCreated. Keys are removed from it later, and the same object
     * is handed to OrderSummaryFragment.
     */
    var bundle: Bundle? = null
    /**
     * Option id of a category the user still has to fill in. After the first list delivery scrolls
     * to it, this is set back to null.
     */
    private var incompleteCategoryId: String? = null
    private var product: Product? = null
    private var productCategory: String? = null
    private var vendor: Vendor? = null
    private val presenter = ProductOptionsPresenter(resourceWrapper)
    /**
     * Stays ADD unless a serialized Product arrived in the bundle.
     */
    private var productEditMode = ProductEditMode.ADD
    private var productCount = 1
    /**
     * Stays -1 when no menu category containing the product is found.
     */
    private var productCategoryId = -1
    private var categoryIndex = 0
    private val binding by viewBinding(FragmentProductOptionsBinding::bind)
    /**
     * Mirrors the completeness flag last received in presentListItems. It gates whether the footer
     * button is enabled.
     */
    private var isProductComplete = true;

    companion object {

        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment ProductOptionsFragment.
         */
        @JvmStatic
        fun newInstance(bundle: Bundle) =
            ProductOptionsFragment().apply {
                arguments = bundle
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Set here and in onResume, and cleared in onPause, so the presenter only points at a
        // resumed or newly created view.
        presenter.view = this
        bundle = arguments
        // Must come first: initializeControls needs product, productCategory and productEditMode
        // already set.
        initializeMenuItemList()
        initializeControls()

        AnalyticsUtil.trackScreens(activity,ScreenName.F_B_MENU_PRODUCT_OPTIONS.key,EventCategory.FOOD_AND_BEV.key,null);
    }

    override fun onResume() {
        super.onResume()
        presenter.view = this
    }

    override fun onPause() {
        super.onPause()
        presenter.view = null
    }

    private fun initializeControls() {
        val theme = cbreConfig.theme
        bundle?.let { binding.cbreToolbarView.setTitle(it.getString("VendorName")) }
        binding.cbreToolbarView.setOnBackClickListener { handleBackPress() }
        val cartItems = Order.cartItems
        // The badge shows the sum of counts, not the number of entries. For example, entries with
        // counts 2 and 1 show 3.
        if (cartItems.isEmpty()) cbreToolbar.setMenuIcon(R.drawable.ic_bag) else {
            cbreToolbar.setMenuIconBadgeAndListener(
                R.drawable.ic_bag,
                cartItems.sumBy { it.count }) {
                bundle?.let {
                    // In ADD mode the bag opens the order summary. In UPDATE mode it just goes
                    // back.
                    if (productEditMode == ProductEditMode.ADD)
                        OrderSummaryFragment.newInstance(it).display(requireActivity())
                    else onBackPressed()
                }
            }
        }

        with(binding.footerButton) {
            // Branch order matters: a sold-out product hides the button even when the vendor is
            // closed.
            when {
                this@ProductOptionsFragment.product?.soldOut == "1" -> {
                    visibility = View.GONE
                }
                vendor?.details?.isAvailable == "0" -> {
                    text = getStringFromResourceWrapper(R.string.ordering_currently_closed)
                    isEnabled = false
                    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(requireContext(),R.color.button_disabled))
                    visibility = View.VISIBLE
                }
                else -> {
                    // At this point isProductComplete still holds its value from before the
                    // incomplete id is read below. presentListItems sets the final state later.
                    isEnabled = isProductComplete
                    theme.button_big_color?.let { setBackgroundColor(it.toInt()) }
                    text = getStringFromResourceWrapper(R.string.add_to_cart)
                    visibility = View.VISIBLE
                }
            }
        }
        // The presenter assembles the cart entry from the current selections.
        binding.footerButton.setOnClickListener { presenter.addToCart() }
        bundle?.let { bundle ->
            val productGuid = bundle.getString("Product_Guid")
            // Missing size defaults to index 0.
            val sizeIndex = bundle.getInt("Product_Size", 0)
            incompleteCategoryId = bundle.getString("Product_Incomplete")
            // Removed after reading so the incomplete marker applies only once. Later users of
            // this bundle see no marker.
            bundle.remove("Product_Incomplete")
            // A null or blank id counts as complete.
            isProductComplete = incompleteCategoryId.isNullOrBlank()
            product?.let { product ->
                presenter.buildListItems(
                    product,
                    productCategory,
                    productCategoryId,
                    categoryIndex,
                    cbreConfig.buildingData.currencySymbol,
                    productEditMode,
                    productCount,
                    productGuid,
                    sizeIndex,
                    vendor?.details?.isAvailable == "1",
                    incompleteCategoryId
                )
            }
        }
    }

    private fun initializeMenuItemList() {
        vendor = Order.browsingVendor
        bundle?.let {
            // A serialized Product means the user is editing an entry already in the cart.
            if (it.getSerializable("Product") != null) {
                product =
                    it.getSerializable("Product") as Product
                productCount = it.getInt("Product_Count", productCount)
                productEditMode = ProductEditMode.UPDATE
                vendor?.let {
                    it.menu?.let {
                        // Picks the first menu category whose product list contains this product
                        // under equals(), along with its position. With no match the method
                        // returns early, so productCategoryId stays -1 and categoryIndex stays 0.
                        val categories = it.withIndex().firstOrNull() {
                            it.value.products.contains(
                                product
                            )
                        }
                        if (categories == null) return
                        else
                            categories.let {
                                productCategory = it.value.menuItemTitle
                                productCategoryId = it.value.id
                                categoryIndex = it.index

                            }

                    }
                }
            } else {
                // Both indexes default to 0 when absent from the bundle.
                categoryIndex = it.getInt("CategoryIndex")
                val productIndex = it.getInt("OptionIndex")
                vendor?.menu?.get(categoryIndex)?.let {
                    productCategory = it.menuItemTitle
                    productCategoryId = it.id
                    product = it.products[productIndex]
                    productEditMode = ProductEditMode.ADD
                }
            }
        }
    }

    private fun handleBackPress() {
        onBackPressed()
    }

    override fun presentListItems(
        items: List<AdapterItem<*>>,
        count: Int,
        totalCost: Float,
        isProductComplete: Boolean
    ) {
        with(binding) {
            // The divider decoration is added only on the first delivery, when no adapter exists
            // yet. It keeps the items list it was first given.
            if (menuItemRecyclerView.adapter == null) {
                val divider = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider)
                val dividerPadding = ContextCompat.getDrawable(requireContext(), R.drawable.list_divider_padding)
                val padding = Utility.getPixelFromDp(16f, requireContext()).toInt()
                if (divider != null && dividerPadding != null) menuItemRecyclerView.addItemDecoration(ProductOptionsDividerDecoration(items, dividerPadding, divider, padding, padding))
            }
            menuItemRecyclerView.withItems(items)
            incompleteCategoryId?.let {
                // Maps the incomplete option id to its category name, then finds the header row
                // with that title so the list can scroll to it.
                val categoryTitle = product?.options?.firstOrNull { productOption -> productOption.optionId == incompleteCategoryId }?.categoryName
                categoryTitle?.let {
                    val categoryIndex = items.indexOfFirst { it is MenuHeaderAdapterItem && it.title == categoryTitle}
                    menuItemRecyclerView.scrollToPosition(categoryIndex)
                }
                // Cleared so later list refreshes keep the user's scroll position.
                incompleteCategoryId = null
            }
            this@ProductOptionsFragment.isProductComplete = isProductComplete
            val footerButton = footerButton
            when  {
                product?.soldOut == "1" -> {
                    footerButton.visibility = View.GONE
                }
                vendor?.details?.isAvailable == "0" -> {
                    footerButton.text =
                        getStringFromResourceWrapper(R.string.ordering_currently_closed)
                    footerButton.isEnabled = false
                    footerButton.visibility = View.VISIBLE
                }
                // The footer price is the unit cost times the count. For example, count 2 and
                // totalCost 4.5 pass 9.0 along with the count and currency symbol.
                productEditMode == ProductEditMode.ADD -> {
                    footerButton.text = getStringFromResourceWrapper(
                        R.string.ordering_add_to_cart,
                        count,
                        cbreConfig.buildingData.currencySymbol,
                        totalCost * count
                    )
                    footerButton.visibility = View.VISIBLE
                    footerButton.isEnabled = isProductComplete
                }
                else -> {
                    // The plural form is chosen by count, and count is also passed as the first
                    // format argument.
                    footerButton.text = resourceWrapper.getQuantityString(
                        R.plurals.ordering_update_items,
                        count,
                        count,
                        cbreConfig.buildingData.currencySymbol,
                        totalCost * count
                    )
                    footerButton.visibility = View.VISIBLE
                    footerButton.isEnabled = isProductComplete
                }
            }
        }
    }

    override fun presentAddToCart(cartProduct: CartProduct) {
        if (productEditMode == ProductEditMode.ADD) {
            // Adding goes ahead directly when no vendor owns the cart, the browsing vendor owns
            // it, or the cart is empty. Otherwise a dialog asks before the cart is replaced.
            if (Order.currentVendor == null || Order.browsingVendor?.details?.vendorID == Order.currentVendor?.details?.vendorID || Order.cartItems.isEmpty()) {
                // Makes the browsing vendor the cart's owner before the item is added.
                Order.currentVendor = Order.browsingVendor
                sendToAnalytics(cartProduct.id)
                Order.addToCart(cartProduct)
                onBackPressed()
            } else {
                CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.INCOMPLETE_ORDER,
                    object : CbreModalDialog.ModalListener {
                        override fun onCtaClicked() {
                            // Replaces the whole cart with just this entry and switches ownership
                            // to the browsing vendor.
                            Order.clearAll()
                            Order.cartItems = arrayListOf(cartProduct)
                            Order.currentVendor = Order.browsingVendor
                            this@ProductOptionsFragment.onBackPressed()
                        }

                        // Declining to replace the cart opens the order summary instead.
                        override fun onDismissClicked() {
                            bundle?.let { bundle ->
                                OrderSummaryFragment.newInstance(bundle)
                                    .display(requireActivity())
                            }
                        }
                    }).show(parentFragmentManager, "empty_cart")
            }
        } else {
            // Swaps in the edited entry that has the same uniqueId and keeps the other entries in
            // order. The mapped list is then cast to ArrayList.
            Order.cartItems = (
                Order.cartItems.map {
                    if (it.uniqueId == cartProduct.uniqueId) cartProduct else it
                } as ArrayList<CartProduct>
            )
            onBackPressed()
        }
    }

    private fun sendToAnalytics(id : String){
        val bundle = bundleOf(EventParameter.PRODUCT_ID.key to id);
        AnalyticsUtil.trackEvents(context,EventName.ADD_TO_CART.key,EventCategory.FOOD_AND_BEV.key,id,bundle);

    }

    override fun presentProductAttributes(attributes: ArrayList<ProductAttribute>) {
        ProductAttributesDialogFragment.newInstance(attributes)
            .show(parentFragmentManager, "attributes")
    }

    override fun presentRemoveFromCart(product: Product) {
        bundle?.let { bundle ->
            bundle.remove("Product")
            bundle.remove("Product_Count")
            // Cart entries are matched by the guid from the bundle, falling back to the product id
            // when the guid is absent.
            val identifier = bundle.getString("Product_Guid", product.productID)
            val cartItems = Order.cartItems
            if (cartItems.isNotEmpty()) {
                // When the cart holds one entry, removing it empties the cart, so the user must
                // confirm first.
                if (cartItems.size == 1) {
                    CbreModalDialog.newInstance(CbreModalDialog.DisplayMode.EMPTY_CART,
                        object : CbreModalDialog.ModalListener {
                            override fun onCtaClicked() {
                               trackRemoveFromCartEvent(product.productID);
                                Order.cartItems = ArrayList()
                                // Pops back through the OrderSummaryFragment entry, found by its
                                // class simple name, including that entry itself.
                                parentFragmentManager.popBackStack(
                                    OrderSummaryFragment::class.java.simpleName,
                                    FragmentManager.POP_BACK_STACK_INCLUSIVE
                                )
                            }

                            override fun onDismissClicked() {
                               onBackPressed()
                            }
                        }).show(parentFragmentManager, "empty_cart");
                } else {
                    // Only the first entry with a matching uniqueId is removed. The list is
                    // changed in place and then assigned back to Order.
                    val cartItem = cartItems.firstOrNull { it.uniqueId == identifier }
                    cartItem?.let {
                        val index = cartItems.indexOf(cartItem)
                        if (index >= 0) {
                            cartItems.removeAt(index)
                            // The event is logged only when an entry was actually removed.
                            trackRemoveFromCartEvent(product.productID)
                        }
                    }
                    Order.cartItems = cartItems
                    onBackPressed()
                }
            }
        }
    }

    private fun trackRemoveFromCartEvent(id :String){
        val bundle = bundleOf(EventParameter.PRODUCT_ID.key to id);
        // Both the event label and the PRODUCT_ID parameter carry the same id.
        AnalyticsUtil.trackEvents(context,EventName.FOOD_AND_BEV_REMOVE_FROM_CART.key,EventCategory.FOOD_AND_BEV.key,id,bundle);

    }

}
