/*
 * Wraps a transaction or correction line as a printable item and converts its quantity, price, sum
 * and discount into the integers the Obnolor device takes. Quantities go through the measure
 * formatter and money through the currency formatter. ObnolorUtil then reads each resulting
 * BigDecimal as an integer whose unit follows the formatter's scale. createFrom is the list entry
 * point used by ObnolorPrintableDocument, and it splits large quantities across several items.
 */
package com.solrelor.register.drivers.obnolor;

import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableItem;
import com.solrelor.register.drivers.correction.CorrectionItem;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.obnolor.enums.TaxNum;
import com.privevex.common.util.AppLogger;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class ObnolorPrintableItem extends BasePrintableItem {

    ObnolorPrintableItem(Transaction t, Currency currency, PaymentProperty for1C) {
        super(t, currency, for1C);
    }

    public ObnolorPrintableItem(CorrectionItem correctionItem, Currency currency) {
        super(correctionItem, currency);
    }

    /**
     * Recursive: each half is split again until it is at most MAX_COUNT, so a count of three times
     * MAX_COUNT ends as four items of about three quarters of MAX_COUNT each. A count equal to
     * MAX_COUNT stays a single item.
     */
    public static List<ObnolorPrintableItem> createFrom(Transaction t, Currency currency, PaymentProperty for1C) {
        List<ObnolorPrintableItem> list = new ArrayList<>();
        if (t.getCount() <= MAX_COUNT) {
            list.add(new ObnolorPrintableItem(t, currency, for1C));
        } else {
            // Quantity too large for one line: split into two halves
            Transaction firstHalf = t.clone();
            // A throwaway item is built only to reach the measure formatter, so the half is stored
            // at the quantity precision that formatter gives.
            double half = new ObnolorPrintableItem(t, currency, for1C).getMeasureFormatter()
                    .convertDoubleToBigDecimal(t.getCount() / 2).doubleValue();
            firstHalf.setCount(half);
            Transaction secondHalf = t.clone();
            secondHalf.setCount(t.getCount() - half);

            list.addAll(createFrom(firstHalf, currency, for1C));
            // The second half holds the remainder, so both halves add up to the original count.
            list.addAll(createFrom(secondHalf, currency, for1C));
        }

        return list;
    }

    public int getCountBigDecimalAsInt() {
        // The result is the formatter's unscaled digits, so the formatter's scale sets the units;
        // see ObnolorUtil.
        BigDecimal value = getMeasureFormatter().convertDoubleToBigDecimal(getCount());

        AppLogger.log("getCountBigDecimalAsInt = " + value);
        return ObnolorUtil.convertBigDecimalToInt(value);
    }

    /**
     * With a currency formatter of scale 2, a price of 99.90 becomes 9990.
     */
    public long getPriceBigDecimalAsLong() {

        double price = getPrice();
        BigDecimal value = getCurrencyFormatter().convertDoubleToBigDecimal(price);

        AppLogger.log("getPriceBigDecimalAsLong = " + value);
        return ObnolorUtil.convertBigDecimalToLong(value);
    }

    /**
     * Maps the item's getStnds value to a device tax number; getTaxNumPrepayment applies the
     * prepayment mapping to the same value.
     */
    public TaxNum getTaxNum() {
        return TaxNum.getByValue(getStnds());
    }

    public TaxNum getTaxNumPrepayment() {
        return TaxNum.getByValueForPrepayment(getStnds());
    }

    public long getItemSumWithDiscountAsLong() {
        // Count times price is formed in double and converted once; with a formatter that rounds
        // to scale 2, 3 × 1.10 becomes 3.30 and then 330.
        double price = getCount() * getPrice();
        BigDecimal value = getCurrencyFormatter().convertDoubleToBigDecimal(price);
        AppLogger.log("getItemSumWithDiscountAsLong = " + value);
        return ObnolorUtil.convertBigDecimalToLong(value);
    }

    public long getItemDiscountAsLong() {
        return ObnolorUtil.convertBigDecimalToLong(getCurrencyFormatter().convertDoubleToBigDecimal(getItemDiscount()));
    }

}
