package com.solrelor.register.ui.viewimpl.bill;

import com.solrelor.register.dao.Document;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.viewimpl.BaseView;

/**
 * Shared view contract extended by IboxPaymentView and IboxRefundView. It declares UI setup, email
 * switcher setup, progress and waiting screens, PIN entry, a success screen with a failed-printing
 * flag, a missing-transaction callback and error display through MessageItem.
 */
public interface IboxBasePaymentView extends BaseView {

    void prepareTransaction();

    void removeCancelDialog();

    void initUi(String itemTitle);

    void initEmailSwitcher();

    void showProgressProcess();

    void showProgressWaitStatus();

    void showProgressWaitInit();

    void showWaitScreenRepeat(String message);

    void showSuccessPayment(Document document, boolean failedPrintings);

    void showWaitCardScreen();

    void showPinScreen();

    void transactionNotExists();

    void showError(MessageItem messageItem);
}
