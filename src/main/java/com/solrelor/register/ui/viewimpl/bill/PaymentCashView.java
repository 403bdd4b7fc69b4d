package com.solrelor.register.ui.viewimpl.bill;

import com.solrelor.register.dao.Document;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.privevex.common.ui.viewimpl.BaseView;

public interface PaymentCashView extends BaseView {

    void setDefaultMode();

    /**
     * set default screen ui params and listeners for the prepayment screen
     *
     * @param orderId order id
     */
    void setPrepaymentMode(String orderId);

    /**
     * set default screen ui params,listeners and prepayment value for the Finalise prepayment screen
     *
     * @param amountToFinalize amount to finalise
     */
    void setFinalizePrepaymentMode(double amountToFinalize);

    /**
     * Combines the order id of setPrepaymentMode with the amount of setFinalizePrepaymentMode.
     */
    void setFinalizePrepayment100Mode(String orderId, double amountToFinalize);

    void initEmailSwitcher(CurrentPaymentDocument doc);

    void showErrorFinalizeReceipt();

    /**
     * Amount and change arrive as ready strings, while remotePayment takes the raw double.
     */
    void setAmount(String amount);

    void paymentSuccess(Document document);

    void remotePayment(double amount);

    void setChange(String resultString);

    void setAmountActionLabel(boolean isFinalizePrepayment);

    void setContinueButtonEnabled(boolean enabled);

    /**
     * true selects the text for the prepayment result screen.
     */
    void setContinueButtonText(boolean isPrepaymentResultScreen);

}
