/*
 * Drives ProductOptionsPresenter through a recording Display and checks the costs it reports and
 * the cart line it builds. setUp installs a view that appends each presented list, count and
 * total, and each added CartProduct, to the fields. Each test calls buildListItems first, then
 * fires callbacks on items found in the latest list, then calls addToCart. It reads the newest
 * record of each kind with last.
 */
package com.dalteza.fusionapplication.feature.ordering.productoptions;

import static org.junit.Assert.assertEquals;

import com.dalteza.fusionapplication.common.base.ResourceWrapper;
import com.dalteza.fusionapplication.common.base.list.AdapterItem;
import com.dalteza.fusionapplication.data.model.response.ordering.Option;
import com.dalteza.fusionapplication.data.model.response.ordering.OptionItem;
import com.dalteza.fusionapplication.data.model.response.ordering.Price;
import com.dalteza.fusionapplication.data.model.response.ordering.Product;
import com.dalteza.fusionapplication.data.model.response.ordering.ProductAttribute;
import com.dalteza.fusionapplication.data.model.response.ordering.SelectType;
import com.dalteza.fusionapplication.feature.ordering.model.CartAddon;
import com.dalteza.fusionapplication.feature.ordering.model.CartProduct;
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.AdditiveOptionAdapterItem;
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.CheckboxOptionAdapterItem;
import com.dalteza.fusionapplication.feature.ordering.productoptions.model.ProductEditMode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The cost rules of the product options screen: a size adds its difference to the first price,
 * selected options add their adjustment, the quantity stays out of the unit total, negative
 * totals stop at zero, and the cart line carries what was chosen.
 */
@RunWith(RobolectricTestRunner.class)
public class ProductOptionsPresenterTest {

    /**
     * One entry per presentListItems call, in call order; find looks only at the newest, so it
     * sees the items from the latest rebuild.
     */
    private final List<List<AdapterItem<?>>> lists = new ArrayList<>();
    private final List<Float> totals = new ArrayList<>();
    private final List<Integer> counts = new ArrayList<>();
    /**
     * Every CartProduct passed to presentAddToCart, which addToCart fills.
     */
    private final List<CartProduct> added = new ArrayList<>();
    private ProductOptionsPresenter presenter;

    @Before
    public void setUp() throws Exception {
        presenter = new ProductOptionsPresenter(ResourceWrapper.getInstance());
        presenter.setView(new ProductOptionsPresenter.Display() {
            @Override
            public void presentAddToCart(CartProduct cartProduct) {
                added.add(cartProduct);
            }

            @Override
            public void presentListItems(List<? extends AdapterItem<?>> items, int count, float totalCost, boolean isProductComplete) {
                // Copied so that a later change to the list the presenter passed cannot alter this
                // snapshot.
                lists.add(new ArrayList<>(items));
                counts.add(count);
                totals.add(totalCost);
            }

            // Attributes and removal are not checked by these tests, so these callbacks record
            // nothing.
            @Override
            public void presentProductAttributes(ArrayList<ProductAttribute> attributes) {
            }

            @Override
            public void presentRemoveFromCart(Product product) {
            }
        });
    }

    @Test
    public void sizeAndOptionsMakeTheUnitCostAndTheCartLine() {
        Product toastie = product(price("Regular", "R", 3.00f), price("Large", "L", 3.50f));
        toastie.options.add(option("extras", "Extras", SelectType.MULTI,
                item("cheese", "Cheese", 0.75f, "0"), item("bacon", "Bacon", 1.25f, "0")));

        // The Large price is in effect from the start, since 3.50 is reported before any option is
        // touched; the category id 4 passed here comes back on the cart line.
        presenter.buildListItems(toastie, "Food", 4, 2, "$", ProductEditMode.ADD, 1, null, 1, true, null);
        assertEquals(3.50f, last(totals), 0.001f);

        CheckboxOptionAdapterItem cheese = find(CheckboxOptionAdapterItem.class, "cheese");
        // Fires the checkbox callback as a tap would; the presenter reports again, so the newest
        // total becomes 3.50 + 0.75 = 4.25.
        cheese.getOnCheck().invoke(cheese.getId());
        assertEquals(4.25f, last(totals), 0.001f);

        // The amount stepper is found by the product's id, p1, not by an option id.
        AdditiveOptionAdapterItem amount = find(AdditiveOptionAdapterItem.class, "p1");
        amount.getOnUpdateAmount().invoke(amount.getId(), 2);
        assertEquals(2, (int) last(counts));
        // The quantity does not multiply the unit total.
        assertEquals(4.25f, last(totals), 0.001f);

        presenter.addToCart();
        CartProduct line = last(added);
        assertEquals("p1", line.getId());
        assertEquals("L", line.getSize());
        assertEquals("Large", line.getSizeLabel());
        // The base cost is the first listed price, 3.00, while the product cost is the chosen one,
        // 3.50.
        assertEquals(3.00f, line.getProductBaseCost(), 0.001f);
        assertEquals(3.50f, line.getProductCost(), 0.001f);
        assertEquals(4.25f, line.getTotalItemCost(), 0.001f);
        assertEquals(2, line.getCount());
        assertEquals(4, line.getProductCategoryId());
        // The chosen size and option both travel as add-ons, sorted by category name.
        assertEquals(2, line.getAddons().size());
        CartAddon extra = line.getAddons().get(0);
        assertEquals("Extras", extra.getCategoryName());
        assertEquals("cheese", extra.getAddonId());
        assertEquals(SelectType.MULTI, extra.getType());
        CartAddon size = line.getAddons().get(1);
        assertEquals("L", size.getAddonId());
        // Worked out from the prices: the Large price minus the first price, 3.50 − 3.00 = 0.50.
        assertEquals(0.50f, size.getCost(), 0.001f);
    }

    @Test
    public void aSinglePriceIsTheSizeAndNegativeTotalsStopAtZero() {
        Product coffee = product(price("Cup", "C", 1.00f));
        coffee.options.add(option("promo", "Promo", SelectType.SINGLE, item("voucher", "Voucher", -2.00f, "1")));

        // The voucher is preselected, so the raw sum is 1.00 − 2.00 = −1.00, which the presenter
        // reports as 0.
        presenter.buildListItems(coffee, "Drinks", 1, 0, "$", ProductEditMode.ADD, 1, null, 0, true, null);
        assertEquals(0f, last(totals), 0.001f);

        presenter.addToCart();
        CartProduct line = last(added);
        assertEquals("C", line.getSize());
        assertEquals("Cup", line.getSizeLabel());
        // The cart line carries the clamped total, not −1.00.
        assertEquals(0f, line.getTotalItemCost(), 0.001f);
        // A preselected single choice marks its add-on as required.
        assertEquals(1, line.getAddons().size());
        assertEquals(true, line.getAddons().get(0).isRequired());
    }

    /**
     * Returns the newest element; it throws IndexOutOfBoundsException if nothing has been recorded
     * yet.
     */
    private <T> T last(List<T> list) {
        return list.get(list.size() - 1);
    }

    /**
     * Searches only the items of the newest presented list. It fails the test with an
     * AssertionError when no item of the given type has that id.
     */
    private <T> T find(Class<T> type, String id) {
        for (AdapterItem<?> item : last(lists)) {
            if (type.isInstance(item) && id.equals(idOf(item))) {
                return type.cast(item);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " " + id);
    }

    /**
     * Only the two item types that have ids can match; any other item yields null, which id.equals
     * never accepts.
     */
    private String idOf(AdapterItem<?> item) {
        if (item instanceof CheckboxOptionAdapterItem) return ((CheckboxOptionAdapterItem) item).getId();
        if (item instanceof AdditiveOptionAdapterItem) return ((AdditiveOptionAdapterItem) item).getId();
        return null;
    }

    /**
     * Every product gets id p1 and name Toastie, even the coffee. Options and attributes start as
     * fresh mutable lists, so a test can add options after building.
     */
    private static Product product(Price... prices) {
        Product product = new Product();
        product.productID = "p1";
        product.productName = "Toastie";
        product.soldOut = "0";
        product.priceList = new ArrayList<>(List.of(prices));
        product.options = new ArrayList<>();
        product.attributes = new ArrayList<>();
        return product;
    }

    private static Price price(String label, String size, float value) {
        return new Price(label, size, value);
    }

    private static Option option(String id, String name, SelectType type, OptionItem... items) {
        Option option = new Option();
        option.optionId = id;
        option.categoryName = name;
        option.selectType = type;
        option.items = new ArrayList<>(List.of(items));
        return option;
    }

    /**
     * The tests pass "1" for a preselected item and "0" otherwise; soldOut is always "0".
     */
    private static OptionItem item(String id, String name, float adjustment, String selected) {
        OptionItem item = new OptionItem();
        item.productOptionId = id;
        item.optionName = name;
        item.priceAdjusted = adjustment;
        item.selected = selected;
        item.soldOut = "0";
        return item;
    }
}
