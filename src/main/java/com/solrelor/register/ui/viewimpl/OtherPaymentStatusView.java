/*
 * Presents a payment link as several kinds of QR code. Each takes an order id and a link, except
 * the crypto one, which takes the whole Document. The link can also be emailed, copied or shared,
 * and the controller listener is set through a setter.
 */
package com.solrelor.register.ui.viewimpl;

import com.solrelor.register.dao.Document;
import com.solrelor.register.ui.dialogs.EmailInputDialogFragment;
import com.solrelor.register.ui.pages.bill.impl.PaymentStatusViewController;
import com.privevex.common.ui.viewimpl.BaseView;

public interface OtherPaymentStatusView extends BaseView {

    void showQrLink(String orderId, String link);

    void showQrSberbank(String orderId, String link);

    void showQrSbp(String orderId, String link);

    void showQrCrypto(Document document);

    void showEmailSendDialog(EmailInputDialogFragment.OnEmailInputDialogClickListener dialogClickListener, String currentEmail);

    void copyLinkToClipBoard(String url);

    void shareLink(String url);

    void setPaymentControllerListener(PaymentStatusViewController.OnViewControllerListener listener);

}
