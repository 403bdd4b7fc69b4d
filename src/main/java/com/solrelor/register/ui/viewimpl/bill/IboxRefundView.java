/*
 * Deprecated refund variant of IboxBasePaymentView that adds one save-primary-data call.
 */
package com.solrelor.register.ui.viewimpl.bill;

@Deprecated
public interface IboxRefundView extends IboxBasePaymentView {

    void savePrimaryData();
}
