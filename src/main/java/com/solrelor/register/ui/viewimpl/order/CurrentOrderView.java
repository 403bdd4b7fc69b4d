/*
 * Contract for the current order screen, listing the calls made on it: total and prepayment
 * amounts, a VAT breakdown, the transaction list, the pay button state and several error and
 * confirmation dialogs. intiTransactionsList receives what the list adapter needs: a click
 * listener, a currency formatter, initial items and account storage. updateTransactions supplies
 * later item lists. Dialog methods that take a listener report the user's button choice back
 * through it, so the caller decides what happens next.
 */
package com.solrelor.register.ui.viewimpl.order;

import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck.OrderTransactionsAdapter;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.privevex.common.ui.viewimpl.BaseView;

import java.util.HashMap;
import java.util.List;

public interface CurrentOrderView extends BaseView {
    void close();

    void showProgress();

    void showDeniedDialog(String title, String message);

    void showRefreshButton();

    void hideRefreshButton();

    void showResetMenu();

    void hideRemoveMenu();

    void showPendingPaymentStatusError();

    void selectPaymentMethod();

    void showErrorResetOrders();

    void showEmptyLayout();

    void updateTotalAmount(String cost);


    void hideEmptyLayout();
    /**
     * The two button-mode calls switch the main action button between its default and abort
     * presentations.
     */
    void setDefaultButtonMode();
    void setAbortButtonMode();


    void updateVatList(HashMap<Integer, Double> vatTypes);

    /**
     * Transaction clicks come back through adapterListener, and amounts are formatted with the
     * supplied currencyFormatter.
     */
    void intiTransactionsList(OrderTransactionsAdapter.TransactionClickListener adapterListener, CurrencyFormatter currencyFormatter, List<Transaction> defItems, AccountStorage accountStorage);

    void scrollToPosition(int itemCount);

    /**
     * cancelClickListener receives the user's choice when the discount is rejected.
     */
    void showWrongDiscountDialog(TwoButtonDialogFragment.AlertDialogClickListener cancelClickListener);

    void showWarningDialog(String message, TwoButtonDialogFragment.AlertDialogClickListener onAlertDialogClickListener);

    /**
     * The client is shown together with the payment document currently being built.
     */
    void showClientDialog(LoyalClient client, CurrentPaymentDocument paymentData);

    void updatePrepaymentAmount(String cost);

    void hidePrepaymentAmount();

    void updateTransactions(List<Transaction> transactions);

    void hideTotalAmount();

    void updatePayButton(String s, boolean b);

    void showDiscount(Transaction transaction);

    void showIncorrectDialog(String message);

    void showWrongVat();

    void showProductDoesNotExist();

    void showCatalogItemDialog(Transaction transaction);
}
