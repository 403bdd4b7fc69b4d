/*
 * Callback the payment result presenter receives for the success action.
 */
package com.solrelor.register.ui.pages.bill.payment;

public interface OnSuccessClickListener {

	void onSuccessClick();
}
