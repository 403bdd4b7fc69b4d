/*
 * Printable receipt positions for Atol registers, built from a sale transaction or from a
 * correction item. createFrom keeps each position's count within MAX_COUNT by halving it again and
 * again.
 */
package com.solrelor.register.drivers.atol;

import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableItem;
import com.solrelor.register.drivers.correction.CorrectionItem;
import com.solrelor.register.drivers.enums.PaymentProperty;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class AtolPrintableItem extends BasePrintableItem {

    public AtolPrintableItem(Transaction transaction,
                             Currency currency,
                             PaymentProperty paymentProperty) {
        super(transaction, currency, paymentProperty);
    }
    public AtolPrintableItem(CorrectionItem correctionItem, Currency currency) {
        super(correctionItem, currency);
    }

    /**
     * Создает список печатаемых позиций; если количество больше 99999.999999,
     * транзакция делится пополам
     */
    public static List<AtolPrintableItem> createFrom(Transaction transaction,
                                                     Currency currency,
                                                     PaymentProperty paymentProperty) {
        // Works recursively. A count of 3×MAX_COUNT becomes a half of 1.5×MAX_COUNT, and then
        // 0.75×MAX_COUNT, which gives four items of 0.75×MAX_COUNT each.
        List<AtolPrintableItem> resultList = new ArrayList<>();
        //делим количество, если оно слишком большое
        if (transaction.getCount() <= MAX_COUNT) {
            //full count
            AtolPrintableItem cloneTrigger = new AtolPrintableItem(transaction, currency, paymentProperty);
            resultList.add(cloneTrigger);
        } else {
            //по половине количества
            Transaction half = transaction.clone();
            // Halved with floating division, so an odd count gives a fractional half.
            half.setCount(transaction.getCount() / 2d);
            List<AtolPrintableItem> printable = createFrom(half, currency, paymentProperty);
            resultList.addAll(printable);
            // The same list is added twice, so each item object appears in the result twice, as
            // two references to one instance.
            resultList.addAll(printable);
        }
        return resultList;
    }

}
