/*
 * Printable item for ibox documents, plus a factory that breaks a transaction with too large a
 * count into several items by repeatedly halving the count.
 */
package com.solrelor.register.drivers.ibox;

import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.BasePrintableItem;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.ObjectAnalyzer;

import java.util.ArrayList;
import java.util.List;

public class IboxPrintableItem extends BasePrintableItem {
  public IboxPrintableItem(Transaction transaction, Currency currency, PaymentProperty propertyType) {
    super(transaction, currency, propertyType);
  }

  public static List<IboxPrintableItem> createFrom(Transaction transaction,
                                                   Currency currency,
                                                   PaymentProperty propertyType) {
    List<IboxPrintableItem> listIboxPrintableItem = new ArrayList<>();

    // A count at or below MAX_COUNT gives one item. A larger count is halved on a clone, and the
    // half's list is added twice, so the same item instances appear twice. Example with MAX_COUNT
    // 10 and count 40: 40 goes to 20, then to 10, giving four items of 10.
    if (transaction.getCount() <= MAX_COUNT)
      listIboxPrintableItem.add(new IboxPrintableItem(transaction, currency, propertyType));
    else {
      // The split works on a clone so the caller's transaction keeps its original count.
      Transaction transactionHalf = transaction.clone();
      transactionHalf.setCount(transaction.getCount() / 2);

      List<IboxPrintableItem> tempList = createFrom(transactionHalf, currency, propertyType);

      listIboxPrintableItem.addAll(tempList);
      listIboxPrintableItem.addAll(tempList);
    }

    return listIboxPrintableItem;
  }

  @Override
  public String toString() {
    return new ObjectAnalyzer().toString(this);
  }
}
