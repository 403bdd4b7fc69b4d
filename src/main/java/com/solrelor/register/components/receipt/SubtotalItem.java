/*
 * Wraps a CurrentPaymentDocument as the subtotal entry of a pre-check, reading the total, the
 * currency formatter and the special VAT map from it on each call rather than copying them.
 */
package com.solrelor.register.components.receipt;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;

import java.util.HashMap;

public class SubtotalItem implements PrecheckItem {
    private CurrentPaymentDocument paymentDocument;

    public SubtotalItem(CurrentPaymentDocument currentPaymentDocument) {
        paymentDocument = currentPaymentDocument;
    }

    @Override
    public PrecheckItemType getPrecheckItemType() {
        return PrecheckItemType.TYPE_SUBTOTAL;
    }


    public CurrencyFormatter getCurrencyFormatter() {
        return paymentDocument.getCurrencyFormatter();
    }


    public HashMap<Double, Double> getSpecialVatMap() {
        return paymentDocument.getSpecialVatMap();
    }


    public String getSubtotal() {
        return getCurrencyFormatter().curAmount(paymentDocument.getTotalAmount());
    }

    /**
     * Adds up only the map's values and ignores its keys; for example values 15.0 and 5.0 give
     * 20.0, and an empty map gives 0.
     */
    public double getVatTotalAmount() {
        double totalAmount = 0d;
        for (Double aDouble : getSpecialVatMap().values()) {
            totalAmount += aDouble;
        }
        return totalAmount;
    }

    @Override
    public String toString() {
        return "SubtotalItem{}";
    }
}
