/*
 * Checked exception carrying the localized transaction-balance error text from the app resources.
 */
package com.solrelor.register.payment;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class TransactionsBalanceException extends Exception {

	public TransactionsBalanceException() {
		super(Util.getString(R.string.error_with_transaction_balance));
	}
}
