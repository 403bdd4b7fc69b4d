/*
 * Checked exception whose message joins a fixed prefix with the item's toString text, so a null
 * item fails right away.
 */
package com.solrelor.register.exceptions.ibox.status;

import ibox.pro.sdk.external.entities.TransactionItem;

public class EmptyTransactionDescriptionException extends Exception {
    public EmptyTransactionDescriptionException(TransactionItem transactionItem) {
        super("TransactionEmptyDescription " + transactionItem.toString());
    }
}
