/*
 * Splits a payment document's transactions into ordinary item lines plus at most one
 * simple-discount and one client-discount transaction, so that callers get item lists with the
 * discounts placed last. For a CurrentDocument the split is worked out here, and the list first
 * goes through PrepaymentHelper.dividePrepayment when the document is a prepayment. For any other
 * document the three parts are read straight from that document's own getters. The fields are set
 * only during construction, and getList builds a new combined list on each call.
 */
package com.solrelor.register.payment.current_document;

import com.google.common.collect.MultimapBuilder;
import com.google.common.collect.Multimap;
import com.solrelor.register.components.fiscal.prepayment.PrepaymentHelper;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.privevex.common.util.AppLogger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CurrentPaymentDocumentAssist {

    /**
     * Initialised with the instance before the constructor body runs, so it is ready when the
     * constructor calls getPrepaymentTransactionList.
     */
    private final PrepaymentHelper prepaymentHelper = new PrepaymentHelper();

    private List<Transaction> transactionsWithoutDiscount;
    private Transaction discountTransaction;
    private Transaction clientDiscountTransaction;

    public CurrentPaymentDocumentAssist(CurrentPaymentDocument currentPaymentDocument) {
        if (currentPaymentDocument instanceof CurrentDocument) {
            generateTransactionList(getPrepaymentTransactionList(currentPaymentDocument));
         } else {
            transactionsWithoutDiscount = currentPaymentDocument.getListWithoutDiscount();
            discountTransaction = currentPaymentDocument.getSimpleDiscountTransactionIfExists();
            clientDiscountTransaction = currentPaymentDocument.getClientDiscountTransactionIfExists();
        }
    }

    private List<Transaction> getPrepaymentTransactionList(CurrentPaymentDocument currentPaymentDocument) {
        List<Transaction> transactions = currentPaymentDocument.getList();
        // Only the PREPAYMENT type is divided. A failure is logged and the undivided list is
        // returned, so construction goes on with the original lines.
        if (currentPaymentDocument.getPaymentPropertyType() == PaymentProperty.PREPAYMENT) {
            try {
                return prepaymentHelper.dividePrepayment(
                        currentPaymentDocument.getPrepaymentAmount(),
                        transactions,
                        currentPaymentDocument.getCurrencyFormatter());
            } catch (Exception ex) {
                AppLogger.error(ex + Arrays.toString(ex.getStackTrace()));
            }

        }
        return transactions;
    }

    private void generateTransactionList(List<Transaction> transactions) {
        // Linked keys keep the order in which each id is first seen, and list values keep every
        // transaction that shares an id. For example, ids 5, 7, 5 come out of values() as 5, 5, 7.
        Multimap<Long, Transaction> mapTransaction = MultimapBuilder.linkedHashKeys().arrayListValues().build();
        // send products with discount to the end of collection
        for (Transaction currentTransaction : transactions) {
            // Both discount fields are still null on this path, so the first transaction of each
            // discount kind is taken. Any later one of the same kind stays among the items.
            if (discountTransaction == null && TransactionDisplayUtil.isDiscountTransaction(currentTransaction)) {
                discountTransaction = currentTransaction;
            } else if (clientDiscountTransaction == null && TransactionDisplayUtil.isClientDiscountTransaction(currentTransaction)) {
                clientDiscountTransaction = currentTransaction;
            } else {
                mapTransaction.put(currentTransaction.getId(), currentTransaction);
            }
        }
        // copy all transactions to transaction list
        transactionsWithoutDiscount = new ArrayList<>(mapTransaction.values());
    }

    public Transaction getSimpleDiscountTransactionIfExists() {
        return discountTransaction;
    }

    public Transaction getClientDiscountTransactionIfExists() {
        return clientDiscountTransaction;
    }

    public List<Transaction> getList() {
        // A copy, so callers cannot change the stored items. The simple discount is appended
        // first, then the client discount.
        List<Transaction> result = new ArrayList<>(transactionsWithoutDiscount);
        if (discountTransaction != null) {
            result.add(discountTransaction);
        }
        if (clientDiscountTransaction != null) {
            result.add(clientDiscountTransaction);
        }
        return result;
    }

    public List<Transaction> getListWithoutDiscount() {
        // Returns the stored list itself, so a caller's changes show up in later getList results.
        return transactionsWithoutDiscount;
    }
}
