package com.dalteza.fusionapplication.feature.ordering

import android.graphics.drawable.BitmapDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dalteza.backend.BackendProbe
import com.dalteza.backend.BackendServer
import com.dalteza.fusionapplication.R
import com.dalteza.fusionapplication.common.CbreModalDialog
import com.dalteza.fusionapplication.common.MainActivity
import com.dalteza.fusionapplication.feature.ordering.main.OrderingMainFragment
import com.dalteza.fusionapplication.feature.ordering.orderconfirmation.OrderConfirmationFragment
import com.dalteza.fusionapplication.feature.ordering.ordersummary.OrderSummaryFragment
import com.dalteza.fusionapplication.feature.ordering.productoptions.ProductOptionsFragment
import com.dalteza.fusionapplication.feature.ordering.utils.Order
import com.dalteza.fusionapplication.feature.ordering.vendormenu.VendorMenuFragment
import com.dalteza.fusionapplication.feature.splash.StartPath
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.contrast
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.dialogRoot
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.fromOtherPhone
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.settle
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.top
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.viewWithText
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.visibleTexts
import com.dalteza.fusionapplication.feature.splash.StartPath.Companion.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * From the "Food & drink" tile: the building's vendors, a vendor's menu and
 * details, two products made up with their options, the order placed with its 10% tip (a wrong promo
 * code and an empty required field first, the card chosen in the payment row declined until the payment service takes it)
 * and cancelled from its confirmation (a refused cancel shows the server's message), the history
 * with its receipt (the tip with its percentage) and cancel, and the order made again as it was; a
 * price raised since an order is noticed before it is made again, an order with a promo code is made again
 * with no notice; a promo code lowers the total, and so does an add-on removed while the cart is edited,
 * and a cart sold out meanwhile is refused and priced again without the sold-out product; each order
 * status reads in its colour on its order. A vendor that cannot be fetched leaves the list shown, with a notice.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h740dp")
class OrderingTest {

    private lateinit var server: BackendServer

    // A new process starts with an empty cart.
    @Before fun startBackend() { server = StartPath.startBackend(); Order.clearAll() }

    @After fun closeScreens() = StartPath.closeAll()

    private fun openVendor(main: MainActivity): VendorMenuFragment {
        StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java)
        waitFor("the vendors", main) { visibleTexts(main).contains("Lobby Cafe") }
        tap(main.window.decorView, "Lobby Cafe")
        val menu = StartPath.awaitScreen(main, VendorMenuFragment::class.java)
        waitFor("the menu", main) { visibleTexts(main).contains("Flat white") }
        return menu
    }

    /**
     * Scrolls the lists under [root] as a user does (a list lays out only the rows on screen) until
     * [shown] holds; whether it does.
     */
    private fun scrollUntil(root: View, shown: () -> Boolean): Boolean {
        fun lists(v: View): List<RecyclerView> = if (!v.isShown) emptyList() else if (v is RecyclerView) listOf(v)
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } }.orEmpty()
        if (shown()) return true
        for (list in lists(root)) for (position in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(position)
            settle(20)
            if (shown()) return true
        }
        return false
    }

    private fun scrollToText(root: View, text: String) = scrollUntil(root) { text in visibleTexts(root) }

    private fun scrollToId(main: MainActivity, id: Int) = scrollUntil(main.window.decorView) { main.findViewById<View>(id)?.isShown == true }

    /** Taps [text] under [root] (StartPath.tap) once scrolled to. */
    private fun tap(root: View, text: String) {
        scrollToText(root, text)
        StartPath.tap(root, text)
    }

    /** Opens [product], taps each of [choices] and adds it; the menu is back when it returns. */
    private fun addToCart(main: MainActivity, product: String, vararg choices: String): String {
        tap(main.window.decorView, product)
        StartPath.awaitScreen(main, ProductOptionsFragment::class.java)
        waitFor("the options of $product", main) { visibleTexts(main).contains(product) }
        choices.forEach { tap(main.window.decorView, it) }
        val add = visibleTexts(main).first { it.startsWith("Add ") }
        tap(main.window.decorView, add)
        StartPath.awaitScreen(main, VendorMenuFragment::class.java)
        return add
    }

    /** Two products with options in the cart, then the cart's summary. */
    private fun openSummary(main: MainActivity, button: String = "Place order £7.60"): View {
        openVendor(main)
        addToCart(main, "Flat white", "Large", "Oat", "Extra shot")
        addToCart(main, "Pastry of the day", "Butter")
        // The cart button fades in for half a second before it takes a touch.
        settle(600)
        StartPath.touch(viewWithText(main.window.decorView, "2 items · £7.60"))
        StartPath.awaitScreen(main, OrderSummaryFragment::class.java)
        waitFor("the priced cart", main) { scrollToText(main.window.decorView, button) }
        return main.window.decorView
    }

    private fun edits(v: View): List<EditText> = when (v) {
        is EditText -> listOf(v)
        is ViewGroup -> (0 until v.childCount).flatMap { edits(v.getChildAt(it)) }
        else -> emptyList()
    }

    /** Taps the order button, then sends the order from the tip sheet with [tip]; the sheet's button. */
    private fun placeOrder(main: MainActivity, tip: String): String {
        // The order button takes one tap in half a second.
        settle(600)
        scrollUntil(main.window.decorView) { visibleTexts(main).any { it.startsWith("Place order") || it.startsWith("Confirm order") } }
        StartPath.touch(viewWithText(main.window.decorView, visibleTexts(main).last { it.startsWith("Place order") || it.startsWith("Confirm order") }))
        waitFor("the tip sheet", main) { runCatching { visibleTexts(dialogRoot(main)).contains(tip) }.getOrDefault(false) }
        StartPath.touch(viewWithText(dialogRoot(main), tip))
        waitFor("the tip's price", main) { visibleTexts(dialogRoot(main)).any { it.startsWith("Send order ·") } }
        settle(300)
        val send = visibleTexts(dialogRoot(main)).first { it.startsWith("Send order ·") }
        StartPath.touch(viewWithText(dialogRoot(main), send))
        return send
    }

    /** Touches the payment row's Change, then [method] in the sheet ([picked] sees the sheet) and its OK. */
    private fun choosePayment(main: MainActivity, method: String, picked: (View) -> Unit = {}) {
        scrollToText(main.window.decorView, main.getString(R.string.payment_action))
        StartPath.touch(viewWithText(main.window.decorView, main.getString(R.string.payment_action)))
        waitFor("the payment methods", main) { runCatching { visibleTexts(dialogRoot(main)).contains(method) }.getOrDefault(false) }
        StartPath.touch(viewWithText(dialogRoot(main), method))
        picked(dialogRoot(main))
        StartPath.touch(viewWithText(dialogRoot(main), "OK"))
    }

    @Test
    fun vendorsOfTheBuildingFromTheTile() {
        val main = StartPath().openMain()
        StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java)
        waitFor("the vendors", main) { visibleTexts(main).contains("Lobby Cafe") }
        // Open, so its serving options show and nothing says it is closed.
        assertTrue(visibleTexts(main).contains("cafe | Multiple dining options"))
        assertFalse(visibleTexts(main).any { it.contains("Closed") })

        tap(main.window.decorView, "Lobby Cafe")
        StartPath.awaitScreen(main, VendorMenuFragment::class.java)
        assertEquals("Lobby Cafe", Order.browsingVendor?.details?.name)
    }

    @Test
    fun withoutTheServerTheVendorsShowTheEmptyState() {
        val main = StartPath().openMain()
        server.stop()
        val screen = StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java).requireView()
        waitFor("the empty state", main) { visibleTexts(screen).contains(main.getString(R.string.ordering_no_vendors_title)) }
        assertFalse(visibleTexts(screen).contains("Lobby Cafe"))
    }

    @Test
    fun aVendorsMenuAndItsDetails() {
        // Two more categories, so the menu is longer than the screen.
        server = StartPath.startBackend { seed ->
            val categories = seed.getAsJsonArray("vendors")[0].asJsonObject.getAsJsonArray("menu")
            listOf("Bakery", "Lunch").forEachIndexed { i, name ->
                categories.add(categories[0].asJsonObject.deepCopy().apply { addProperty("id", i + 2); addProperty("Description", name) })
            }
        }
        val main = StartPath().openMain()
        val menu = openVendor(main).requireView()
        // Details row, info row, then each category's header and its two products.
        assertEquals(11, menu.findViewById<RecyclerView>(R.id.categoryRecyclerView).adapter!!.itemCount)
        assertTrue(listOf("Coffee", "£3.20", "Flat white", "£2.50", "Pastry of the day").all { scrollToText(menu, it) })
        scrollToText(menu, "Flat white")
        val picture = (viewWithText(menu, "Flat white").parent as View).findViewById<ImageView>(R.id.productImageView)
        waitFor("the product's picture", main) { picture.drawable is BitmapDrawable && picture.width > 0 && picture.height > 0 }

        // Scrolled past its first header, the menu slides its category tabs out below the toolbar;
        // a finger on Coffee takes the list back to that header (row 2).
        val list = menu.findViewById<RecyclerView>(R.id.categoryRecyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        settle(600)
        StartPath.touch(viewWithText(menu.findViewById(R.id.tabLayout), "Coffee"))
        waitFor("the Coffee header", main) { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 2 }

        tap(menu, "Opening hours and details")
        waitFor("the vendor's details", main) { runCatching { visibleTexts(dialogRoot(main)).contains("Monday") }.getOrDefault(false) }
        val details = dialogRoot(main)
        assertTrue(visibleTexts(details).containsAll(listOf("Lobby Cafe", "Ground floor", "Opening hours")))
        // Each day's hours stand under its name; the close cross closes the sheet.
        val monday = viewWithText(details, "Monday")
        assertTrue(top(monday) < top((monday.parent as View).findViewById(R.id.availabilityText)))
        StartPath.touch(details.findViewById(R.id.vendorDetailsClose))
        waitFor("the details to close", main) { !details.isShown }
    }

    @Test
    fun productsMadeUpWithTheirOptions() {
        BackendProbe.product(server, "22").add("attributes", com.google.gson.JsonParser.parseString("""[{"name":"total_calories","value":"310"}]"""))
        val main = StartPath().openMain()
        openVendor(main)
        // Large adds 0.60 to the first price, oat milk 0.40 and an extra shot 0.60.
        assertEquals("Add 1 to cart · £4.80", addToCart(main, "Flat white", "Large", "Oat", "Extra shot"))
        // the quantity row's + and - are touched at their places
        tap(main.window.decorView, "Pastry of the day")
        val options = StartPath.awaitScreen(main, ProductOptionsFragment::class.java).requireView().findViewById<RecyclerView>(R.id.menuItemRecyclerView)
        waitFor("the options of Pastry of the day", main) { visibleTexts(main).contains("Butter") }
        // Its nutrition sheet: the title above the values, and the close cross closes it.
        StartPath.touch(viewWithText(main.window.decorView, main.getString(R.string.ordering_view_nutrition)))
        val nutrition = dialogRoot(main)
        assertTrue(top(viewWithText(nutrition, main.getString(R.string.ordering_nutrition_title))) < top(viewWithText(nutrition, "310")))
        StartPath.touch(nutrition.findViewById(R.id.productAttributesClose))
        waitFor("the nutrition to close", main) { !nutrition.isShown }
        tap(main.window.decorView, "Butter")
        StartPath.touch(options.findViewById(R.id.addBtn))
        waitFor("two pastries", main) { visibleTexts(main).contains("Add 2 to cart · £5.60") }
        StartPath.touch(options.findViewById(R.id.removeBtn))
        tap(main.window.decorView, "Add 1 to cart · £2.80")
        val menu = StartPath.awaitScreen(main, VendorMenuFragment::class.java).requireView()
        waitFor("the cart's total", main) { visibleTexts(main).contains("2 items · £7.60") }

        val flatWhite = Order.cartItems.single { it.name == "Flat white" }
        assertEquals("large", flatWhite.size)
        assertEquals(listOf("Extra shot", "Oat", "Large"), flatWhite.addons.map { it.addonName })

        // The toolbar's bag (a finger's size) opens the cart, where Edit cart's + takes a second
        // pastry and the footer updates the order.
        val bag = menu.findViewById<View>(R.id.menu_icon)
        assertTrue("bag ${bag.width}x${bag.height}", minOf(bag.width, bag.height) >= 24 * main.resources.displayMetrics.density)
        StartPath.touch(bag)
        val summary = StartPath.awaitScreen(main, OrderSummaryFragment::class.java).requireView()
        waitFor("the priced cart", main) { visibleTexts(summary).contains(main.getString(R.string.ordering_edit_cart)) }
        StartPath.touch(viewWithText(summary, main.getString(R.string.ordering_edit_cart)))
        scrollToText(summary, "Pastry of the day")
        StartPath.touch((viewWithText(summary, "Pastry of the day").parent as View).findViewById(R.id.addBtn))
        settle(600)
        StartPath.touch(summary.findViewById(R.id.btnPlaceOrder))
        waitFor("two pastries", main) { Order.cartItems.single { it.name == "Pastry of the day" }.count == 2 }
    }

    @Test
    fun anAddOnRemovedWhileEditingTheCartComesOffItsTotal() {
        val main = StartPath().openMain()
        val summary = openSummary(main)
        scrollToText(summary, main.getString(R.string.ordering_edit_cart))
        StartPath.touch(viewWithText(summary, main.getString(R.string.ordering_edit_cart)))
        scrollToText(summary, "Extra shot (Extras)")
        StartPath.touch((viewWithText(summary, "Extra shot (Extras)").parent as View).findViewById(R.id.addonOption))
        // The extra shot's £0.60 comes off the £7.60 as soon as it is removed.
        waitFor("the new total", main) { scrollToText(summary, "£7.00") }
    }

    @Test
    fun anOrderIsPlacedOnceTheCardIsTaken() {
        val main = StartPath().openMain()
        val summary = openSummary(main)

        scrollToId(main, R.id.promoCodeField)
        main.findViewById<EditText>(R.id.promoCodeField).setText("NOPE")
        StartPath.click(summary, R.id.promoCodeButton)
        waitFor("the promo code's check", main) { scrollToText(main.window.decorView, "This promo code is not valid") }
        assertTrue(scrollToText(main.window.decorView, "Place order £7.60"))

        tap(summary, "Reception")
        // Each place's extra cost stands under its name.
        val places = dialogRoot(main)
        assertTrue(top(viewWithText(places, "Your office")) < top(viewWithText(places, "+ £1.50")))
        StartPath.touch(viewWithText(places, "Your office"))
        waitFor("the delivery price", main) { scrollToText(main.window.decorView, "Place order £9.10") }
        tap(summary, "Place order £9.10")
        assertTrue(scrollToText(main.window.decorView, "Room is required"))

        // The button follows the payment row: pay on collection confirms the order, a card places it.
        choosePayment(main, "Pay") { picker ->
            val pay = viewWithText(picker, "Pay")
            val tick = (pay.parent as View).findViewById<View>(R.id.selectedBadge)
            assertTrue(tick.isShown && top(tick) < top(pay) + pay.height && top(tick) + tick.height > top(pay))
        }
        assertTrue(scrollToText(main.window.decorView, "Confirm order · £9.10"))
        choosePayment(main, "•••• 3220") { picker ->
            // The tick stands beside the picked card, level with its texts.
            val digits = viewWithText(picker, "•••• 3220")
            val expiry = viewWithText(picker, "Expires 6/2031")
            val tick = (digits.parent.parent as View).findViewById<View>(R.id.selectedBadge)
            assertTrue(tick.isShown && top(tick) < top(expiry) + expiry.height && top(tick) + tick.height > top(digits))
            // the default card's "(default)" reads on the sheet
            assertTrue(contrast(viewWithText(picker, "•••• 4242 (default)")) >= 4.5)
        }
        scrollToId(main, R.id.customFieldsContainer)
        edits(main.findViewById(R.id.customFieldsContainer)).single().setText("4.12")
        // The row keeps the card chosen in it once the list is drawn again, and the order is charged to it.
        main.findViewById<RecyclerView>(R.id.orderSummaryRecyclerView).scrollToPosition(0)
        assertTrue(scrollToText(main.window.decorView, "Card ending 3220"))
        // The tip is 10% of the £7.60 of food.
        assertEquals("Send order · £9.86 · tip £0.76", placeOrder(main, "10%"))
        waitFor("the payment's answer", main) { runCatching { visibleTexts(dialogRoot(main)).contains("Your card was declined.") }.getOrDefault(false) }
        tap(dialogRoot(main), "Close")

        server.billing().setPaid(true)
        placeOrder(main, "10%")
        val confirmation = StartPath.awaitScreen(main, OrderConfirmationFragment::class.java)
        waitFor("the order number", main) { visibleTexts(confirmation.requireView()).any { it.startsWith("Processing order #") } }
        // the order number reads in its status colour on the screen
        assertTrue(contrast(confirmation.requireView().findViewById(R.id.confirmationSubtitle)) >= 4.5)
        assertTrue(Order.cartItems.isEmpty())
        assertEquals("3220", fromOtherPhone("orderHistory", "{}").getAsJsonArray("data")[0].asJsonObject["card_last4"].asString)

        StartPath.app().cbreConfig.userDetails.authToken = "expired-token"
        tap(confirmation.requireView(), "Cancel order")
        StartPath.click(StartPath.awaitScreen(main, CbreModalDialog::class.java).requireView(), R.id.modalCtaBtn)
        waitFor("the refusal", main) { "Invalid auth key" in visibleTexts(main) }
        StartPath.app().cbreConfig.userDetails.authToken = "demo-user-token"
        tap(confirmation.requireView(), "Cancel order")
        StartPath.click(StartPath.awaitScreen(main, CbreModalDialog::class.java).requireView(), R.id.modalCtaBtn)
        waitFor("the cancelled order", main) {
            fromOtherPhone("orderHistory", "{}").getAsJsonArray("data")[0].asJsonObject["status_text"].asString == "Cancelled"
        }
    }

    @Test
    fun aVendorPaidOnlyOnCollectionHasItChosenInTheSummary() {
        // The payment row selects the only option itself while the list lays it out.
        server = StartPath.startBackend { seed ->
            seed.getAsJsonArray("vendors")[0].asJsonObject.getAsJsonObject("details").add("payment_types", com.google.gson.JsonArray().apply { add("pay_on_arrival") })
        }
        val main = StartPath().openMain()
        openSummary(main, "Confirm order · £7.60")
    }

    @Test
    fun aPromoCodeLowersTheTotalAndACartSoldOutMeanwhileIsPricedAgain() {
        val main = StartPath().openMain()
        val summary = openSummary(main)
        scrollToId(main, R.id.promoCodeField)
        main.findViewById<EditText>(R.id.promoCodeField).setText("WELCOME10")
        StartPath.click(summary, R.id.promoCodeButton)
        waitFor("the discount", main) { scrollToText(main.window.decorView, "Place order £6.84") }

        // Another phone orders the last two pastries.
        fromOtherPhone("placeOrder", """{"order":{"vendor":"1","order_details":[{"pid":"22","product_count":2}],"payment_type":"pay_on_arrival"}}""")
        placeOrder(main, "None")
        // Priced again without the pastries, less the discount.
        waitFor("the new price", main) { listOf("Sold out", "Place order £4.32").all { scrollToText(main.window.decorView, it) } }
        assertTrue(main.supportFragmentManager.fragments.none { it is OrderConfirmationFragment })
    }

    @Test
    fun theHistoryShowsTheOrderItsReceiptCancelsItAndOrdersItAgain() {
        val main = StartPath().openMain()
        val summary = openSummary(main)
        choosePayment(main, "Pay")
        waitFor("pay on collection", main) { visibleTexts(main).contains("Card or on collection") }
        // VAT within the £7.60 of food; the tip chosen next is not taxed, so the receipt shows the same
        waitFor("the VAT", main) { scrollToText(summary, "£1.27") }
        placeOrder(main, "10%")
        val confirmation = StartPath.awaitScreen(main, OrderConfirmationFragment::class.java)
        waitFor("the order number", main) { visibleTexts(confirmation.requireView()).any { it.startsWith("Processing order #") } }

        tap(confirmation.requireView(), "View order details")
        val ordering = StartPath.awaitScreen(main, OrderingMainFragment::class.java)
        waitFor("the history", main) { visibleTexts(ordering.requireView()).contains("Received") }
        assertTrue(contrast(viewWithText(ordering.requireView(), "Received")) >= 4.5)
        val order = visibleTexts(ordering.requireView())
        assertTrue(order.toString(), order.containsAll(listOf("Flat white", "Pastry of the day")) && order.indexOf("Amount due") + 1 == order.indexOf("£8.36"))
        // placed at a time with its seconds, as the app's other dates
        assertTrue(order.toString(), order.any { Regex("Placed on \\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d").matches(it) })

        tap(ordering.requireView(), "View receipt")
        waitFor("the receipt", main) { runCatching { visibleTexts(dialogRoot(main)).contains("Flat white") }.getOrDefault(false) }
        val receipt = dialogRoot(main)
        assertTrue(listOf("Large (Size)", "Oat (Milk)", "Extra shot (Extras)", "Butter (Warm it)", "Pay on arrival", "(10%) £0.76", "£1.27").all { scrollToText(receipt, it) })
        // the order's status reads on the receipt
        assertTrue(scrollToText(receipt, "Received") && contrast(viewWithText(receipt, "Received")) >= 4.5)
        // The close cross in the receipt's header closes it, with nothing over it.
        scrollUntil(receipt) { receipt.findViewById<View>(R.id.closeBtn)?.isShown == true }
        StartPath.touch(receipt.findViewById(R.id.closeBtn))
        waitFor("the receipt to close", main) { !receipt.isShown }

        tap(ordering.requireView(), "Cancel order")
        tap(dialogRoot(main), "Cancel order")
        waitFor("the cancelled order", main) { visibleTexts(ordering.requireView()).contains("Cancelled") }
        assertFalse(visibleTexts(ordering.requireView()).contains("Cancel order"))

        // Ordered again as it was: the summary, with no notice of a change before it.
        orderAgain(main, ordering.requireView())
        StartPath.awaitScreen(main, OrderSummaryFragment::class.java)
        waitFor("the priced cart", main) { scrollUntil(main.window.decorView) { visibleTexts(main).any { it.endsWith("order £7.60") } } }
    }

    @Test
    fun eachStatusInTheHistoryReadsOnItsOrder() {
        // Orders made earlier, one in each state the vendor gives.
        val statuses = listOf("received" to "Received", "pending acceptance" to "Pending acceptance", "preparing" to "Preparing", "complete" to "Complete",
            "paid" to "Paid", "cancelled" to "Cancelled", "rejected" to "Rejected", "refunded" to "Refunded")
        for ((status, text) in statuses) {
            fromOtherPhone("placeOrder", """{"order":{"vendor":"1","order_details":[{"pid":"21","product_count":1}],"payment_type":"pay_on_arrival"}}""")
            BackendProbe.orders(server).last().asJsonObject.apply { addProperty("status", status); addProperty("status_text", text) }
        }
        val main = StartPath().openMain()
        val ordering = StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java).requireView()
        StartPath.touch(viewWithText(ordering, main.getString(R.string.order_history)))
        waitFor("the orders", main) { visibleTexts(ordering).contains("View receipt") }
        for ((_, text) in statuses) {
            assertTrue(text, scrollToText(ordering, text))
            val contrast = contrast(viewWithText(ordering, text))
            assertTrue("$text $contrast", contrast >= 4.5)
        }
    }

    /** Opens the receipt of the order in the [history] and taps "Order again". */
    private fun orderAgain(main: MainActivity, history: View) {
        tap(history, "View receipt")
        waitFor("the receipt", main) { runCatching { visibleTexts(dialogRoot(main)).contains(main.getString(R.string.order_again)) }.getOrDefault(false) }
        tap(dialogRoot(main), main.getString(R.string.order_again))
    }

    @Test
    fun aPriceRaisedSinceAnOrderIsNoticedBeforeItIsMadeAgain() {
        // An order made earlier; the pastry costs more now.
        fromOtherPhone("placeOrder", """{"order":{"vendor":"1","order_details":[{"pid":"22","product_count":1}],"payment_type":"pay_on_arrival"}}""")
        BackendProbe.product(server, "22").getAsJsonArray("cost")[0].asJsonObject.addProperty("price", 2.9)
        val main = StartPath().openMain()
        val ordering = StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java).requireView()
        StartPath.touch(StartPath.viewWithText(ordering, main.getString(R.string.order_history)))
        waitFor("the order", main) { visibleTexts(ordering).contains("View receipt") }
        orderAgain(main, ordering)
        waitFor("the notice", main) { runCatching { visibleTexts(dialogRoot(main)).contains("Your order has changed") }.getOrDefault(false) }
        tap(dialogRoot(main), "Continue")
        StartPath.awaitScreen(main, OrderSummaryFragment::class.java)
    }

    @Test
    fun anOrderWithAPromoCodeIsMadeAgainWithNoNotice() {
        fromOtherPhone("placeOrder", """{"order":{"vendor":"1","order_details":[{"pid":"22","product_count":1}],"promo_code":"WELCOME10","payment_type":"pay_on_arrival"}}""")
        val main = StartPath().openMain()
        val ordering = StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java).requireView()
        StartPath.touch(StartPath.viewWithText(ordering, main.getString(R.string.order_history)))
        waitFor("the order", main) { visibleTexts(ordering).contains("View receipt") }
        orderAgain(main, ordering)
        StartPath.awaitScreen(main, OrderSummaryFragment::class.java)
    }

    @Test
    fun aVendorThatCannotBeFetchedLeavesTheListWithANotice() {
        val main = StartPath().openMain()
        val screen = StartPath.openTile(main, "food_and_beverage", OrderingMainFragment::class.java).requireView()
        waitFor("the vendors", main) { visibleTexts(screen).contains("Lobby Cafe") }
        server.stop()
        tap(screen, "Lobby Cafe")
        waitFor("the notice", main) { visibleTexts(main).contains(main.getString(R.string.order_single_vendor_unavailable_message)) }
        assertTrue(visibleTexts(screen).contains("Lobby Cafe"))
        assertFalse(visibleTexts(screen).contains(main.getString(R.string.ordering_no_vendors_title)))
    }
}
