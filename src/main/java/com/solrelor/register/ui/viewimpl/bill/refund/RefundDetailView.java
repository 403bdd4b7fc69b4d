/*
 * View contract for refund details. It binds a ParentRefundWrapper with a cash flag, updates the
 * continue button with a price and error flag, refreshes the list, shows help, and sets the
 * prepayment title or payment type.
 */
package com.solrelor.register.ui.viewimpl.bill.refund;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.privevex.common.ui.viewimpl.BaseView;

public interface RefundDetailView extends BaseView {

    void bindRefundData(ParentRefundWrapper data, boolean isCash);

    void updateContinueButton(String priceString, boolean isError);

    void refreshList();

    void showHelpDialog(String title);

    void setPrepaymentRefundTitle();

    void setPaymentType(PaymentType paymentType);
}
