/*
 * Deprecated contract for prepayment handling: computing a minimum prepayment for a transaction
 * list, and dividing a given sum across those transactions.
 */
package com.solrelor.register.components.fiscal.prepayment;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Transaction;

import java.util.List;

@Deprecated
public interface Prepayment {
    double getMinPrepaymentPrice(List<Transaction> transactions);
    List<Transaction> dividePrepayment(double sum, List<Transaction> transactions, CurrencyFormatter formatter);

}
