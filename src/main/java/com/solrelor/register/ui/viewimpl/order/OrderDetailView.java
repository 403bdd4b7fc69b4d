/*
 * Contract for the order detail screen: title, client data, comment, payment type, order info
 * rows, the shopping cart, progress, and a set of error dialogs. Where a method takes a listener,
 * such as edit, payment method selection, taxation or discount, the user's choice comes back
 * through that listener. paymentSuccess receives the resulting Document, and showAbortOrder leads
 * to aborting the order.
 */
package com.solrelor.register.ui.viewimpl.order;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.dialogs.payment.OnMethodSelectListener;
import com.solrelor.register.ui.pages.orders.OrderEditDialog;
import com.solrelor.register.ui.presenters.orders.OrderInfo;
import com.solrelor.register.ui.presenters.orders.OrderPaymentPresenter;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.List;

public interface OrderDetailView extends BaseView {

    void showDiscount(Transaction transaction);

    void showEditOrderDialog(OrderEditDialog.OnEditClientListener onEditClientListener);

    /**
     * Receives a URL for showing the client address on a map, unlike showClientAddress, which
     * receives the plain address text.
     */
    void showClientAddressOnMap(String url);

    void showClientAddress(String value);

    void showClientName(String value);

    void showTitle(String number);

    void showOrderComment(String value);

    void showErrorSelectionsOrder();

    void showSelectPaymentDialog(OnMethodSelectListener onMethodSelectListener);

    void showPayment(PaymentType value);

    void showPaymentError();

    void showOptionsDialog();

    /**
     * Both the new status id and the previous status id are passed.
     */
    void setProcessingStatus(long id, long oldStatusId);

    void showOrderInfo(List<OrderInfo> orderInfos);

    /**
     * The cart is bound to the given order id and is driven by the supplied OrderPaymentPresenter.
     */
    void showShoppingCart(long orderId, OrderPaymentPresenter presenter);

    void paymentSuccess(Document doc);

    void showAbortOrder();

    void showProgress();

    void hideProgress();

    /**
     * Updates one info entry, which the orderId argument identifies.
     */
    void updateInfo(int orderId, OrderInfo orderInfo);

    void hideSelectTaxationDialog();

    void showErrorResetOrders();

    void showPendingPaymentStatusError();

    /**
     * taxationTypes lists the choices, and the selected one comes back through taxationListener.
     */
    void showWrongTaxationDialog(DialogSelectTaxation.TaxationDialogListener taxationListener, List<String> taxationTypes);

    void showWrongDiscountDialog(TwoButtonDialogFragment.AlertDialogClickListener cancelClickListener);

    void showWrongVat();
}
