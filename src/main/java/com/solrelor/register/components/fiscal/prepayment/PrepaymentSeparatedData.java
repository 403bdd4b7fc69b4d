/*
 * Holds the working state of one prepayment division. On construction it sorts the given list in
 * place by ascending price and splits it into piece-measured items, other (fractional) items, and
 * the order discount and client discount lines, which it matches by product id. PrepaymentHelper
 * reads the discount ratio and the two lists, sets prepayment prices on their transactions, and
 * then calls finalizeDivide to collect the result.
 */
package com.solrelor.register.components.fiscal.prepayment;

import com.solrelor.register.components.enums.DiscountType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Measures;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.privevex.common.util.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

class PrepaymentSeparatedData {
    private final CurrencyFormatter formatter;
    private final List<Transaction> pcsTransactions;
    private final List<Transaction> fractionalTransactions;
    private final Transaction clientDiscount;
    private final Transaction discount;

    PrepaymentSeparatedData(List<Transaction> allItems,
                            long discountId,
                            long clientDiscountId,
                            CurrencyFormatter formatter) {
        this.formatter = formatter;
        List<Transaction> tempFractionalList = new ArrayList<>();
        List<Transaction> tempPcsTransactionsList = new LinkedList<>();
        // The sort changes the caller's list, and because Collections.sort is stable, lines with
        // equal prices keep their relative order.
        Collections.sort(allItems, (transaction1, transaction2) ->
                Double.compare(transaction1.getPrice(), transaction2.getPrice()));

        int discountIndexInList = -1;
        int clientDiscountIndexInList = -1;
        for (int index = 0; index < allItems.size(); index++) {
            Transaction item = allItems.get(index);
            // The discount id is checked first, so a line matching both ids counts as the order
            // discount; if several lines match one id, the last one in price order is kept.
            if (item.getProduct_id() == discountId) {
                discountIndexInList = index;
            } else {
                if (item.getProduct_id() == clientDiscountId) {
                    clientDiscountIndexInList = index;
                } else {
                    if (Measures.isPcs(item.getMeasureId())) {
                        tempPcsTransactionsList.add(item);
                    } else {
                        tempFractionalList.add(item);
                    }
                }
            }
        }
        this.pcsTransactions = tempPcsTransactionsList;
        this.fractionalTransactions = tempFractionalList;
        this.clientDiscount = (clientDiscountIndexInList > -1) ?
                allItems.get(clientDiscountIndexInList) : null;
        this.discount = (discountIndexInList > -1) ? allItems.get(discountIndexInList) : null;
        AppLogger.log("discount = " + this.discount);
    }

    /**
     * A percent discount contributes its count, a fixed discount contributes its price negated and
     * divided by the undiscounted total, and a client discount contributes its count. For example,
     * a fixed discount line priced −20 on a total of 200, together with a client count of 0.05,
     * gives 1 − (0.1 + 0.05) = 0.85.
     */
    double getDiscountRatio(double amountWithoutDiscount) {
        double discountParam;
        if (discount == null && clientDiscount == null) {
            discountParam = 0;
        } else {
            if (discount != null && clientDiscount == null) {
                if (TransactionDisplayUtil.getDiscountTransactionType(discount) == DiscountType.TYPE_PERCENT) {
                    discountParam = discount.getCount();
                } else {
                    discountParam = discount.getPrice() * (-1) / amountWithoutDiscount;
                }
            } else {
                if (discount == null) {
                    discountParam = clientDiscount.getCount();
                } else {
                    if (TransactionDisplayUtil.getDiscountTransactionType(discount) == DiscountType.TYPE_PERCENT) {
                        discountParam = discount.getCount() + clientDiscount.getCount();
                    } else {
                        double newDiscountParam = discount.getPrice() * (-1) / amountWithoutDiscount;
                        discountParam = newDiscountParam + clientDiscount.getCount();
                    }
                }
            }
        }
        // A share of 0 means no discount; any share s becomes 1 - s.
        discountParam = 1 - discountParam;
        return discountParam;
    }

    List<Transaction> getFractionalTransactions() {
        return fractionalTransactions;
    }

    List<Transaction> getPcsTransactions() {
        return pcsTransactions;
    }

    /**
     * Discount lines get their own rounded price as their prepayment price, so they enter the
     * result at their full value and are not scaled like the items.
     */
    List<Transaction> finalizeDivide() {
        List<Transaction> result = new ArrayList<>();
        result.addAll(pcsTransactions);
        result.addAll(fractionalTransactions);

        if (clientDiscount != null) {
            clientDiscount.setPrepayment_price(formatter.convertDouble(clientDiscount.getPrice()));
            result.add(clientDiscount);
        }
        if (discount != null) {
            discount.setPrepayment_price(formatter.convertDouble(discount.getPrice()));
            result.add(discount);
        }
        return result;
    }
}
