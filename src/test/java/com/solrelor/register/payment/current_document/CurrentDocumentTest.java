/*
 * Exercises CurrentDocument's line bookkeeping and totals: an item discount, a receipt discount,
 * repricing of marked lines, and the prepayment check. Before any document is built, each test
 * stores a national currency and the discount product id. Each test then works on a fresh
 * CurrentDocument over its own EventBus and asserts on totals, item counts or line counts.
 */
package com.solrelor.register.payment.current_document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Product;
import com.solrelor.register.dao.Transaction;
import com.privevex.common.util.Util;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CurrentDocumentTest {

    /**
     * Given both to AccountStorage and to the discount product built in the first test, so the two
     * ids match.
     */
    private static final long DISCOUNT_PRODUCT_ID = 900L;

    /**
     * Two teas at 100 sold at 80 (an item discount of 20 each) make 160; a 10% receipt discount,
     * stored as the discount line count 0.1 at price -160, takes 16 off.
     */
    @Test
    public void totalsCountTheItemDiscountInThePriceAndTheReceiptDiscountAsALine() {
        Util.init(RuntimeEnvironment.getApplication());
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 0L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        AccountStorage.getInstance().saveDiscountId(DISCOUNT_PRODUCT_ID);
        CurrentDocument document = new CurrentDocument(new EventBus());

        Product tea = new Product.Builder().id(3L).name("Tea").type("goods").price(100).measureId(1L).build();
        // Initial price 100, price 80, count 2: the item discount is already inside the price, so
        // the total without discount is 2 x 80 = 160.
        document.addTransaction(tea, 100, 80, 2, 0, 20);
        Product discount = new Product.Builder().id(DISCOUNT_PRODUCT_ID).name("Discount").type("discount").build();
        // Count 0.1 at price -160 gives 0.1 x -160 = -16, so the total is 160 - 16 = 144, and the
        // payment amount is the same 144.
        document.addDiscount(discount, -160, -160, 0.1);

        assertEquals(160.0, document.getTotalAmountWithoutDiscount(), 0.001);
        assertEquals(144.0, document.getTotalAmount(), 0.001);
        assertEquals(144.0, document.getPaymentAmount(), 0.001);
        // Only the tea is counted as an item; the discount line is not.
        assertEquals(1, document.getItemCount());
    }

    /**
     * Two marked teas at 100, each repriced to 90: both stay in the receipt, 180 in all.
     */
    @Test
    public void repricingTwoMarkedUnitsKeepsBothLines() {
        CurrentDocument document = emptyDocument();
        Product tea = new Product.Builder().id(3L).name("Tea").type("goods").price(100).measureId(1L).build();
        // The same product with two distinct marking tags is kept as two lines, as the final check
        // asserts.
        document.addTransaction(tea, 100, 100, 1, "mark-A", false, 0, 20);
        document.addTransaction(tea, 100, 100, 1, "mark-B", false, 0, 20);

        // Each line is replaced while the list is walked; afterwards both lines remain, each at
        // 90, for 2 x 90 = 180.
        for (Transaction line : document.getListWithoutDiscount()) {
            // The line's own marking tag is passed back, so each replacement is tied to the unit
            // it came from.
            document.replaceTransaction(line, tea, 100, 90, 1, line.getMarking_tag(), false, 0, 20);
        }

        assertEquals(2, document.getListWithoutDiscount().size());
        assertEquals(180.0, document.getTotalAmount(), 0.001);
    }

    /**
     * Two teas at 100 with a prepayment of 50, checked before the minimum prepayment was asked
     * for: the amount is accepted.
     */
    @Test
    public void aValidPrepaymentIsAcceptedOnTheFirstCheck() {
        CurrentDocument document = emptyDocument();
        Product tea = new Product.Builder().id(3L).name("Tea").type("goods").price(100).measureId(1L).build();
        // Two units at 100 make a total of 200, so a prepayment of 50 is a quarter of it.
        document.addTransaction(tea, 100, 100, 2, 0, 20);

        // No minimum prepayment has been requested before this call, so this is the document's
        // first check.
        assertTrue(document.checkPrepaymentCorrect(50));
    }

    /**
     * Repeats the first test's setup; each call returns a new document over a new EventBus.
     */
    private static CurrentDocument emptyDocument() {
        Util.init(RuntimeEnvironment.getApplication());
        Currencies.saveList(Collections.singletonList(new Currency(643L, "Rouble", "rub", "RUB", "R", 0L, "0.2", "R", "643")));
        AccountStorage.getInstance().setNationalCurrencyId(643L);
        AccountStorage.getInstance().saveDiscountId(DISCOUNT_PRODUCT_ID);
        return new CurrentDocument(new EventBus());
    }
}
