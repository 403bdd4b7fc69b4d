/*
 * Drives the screen that shows an order's receipt and its transactions. onFirstViewAttach fetches
 * the current payment document and takes a snapshot of the order's stored transactions. It then
 * fills the view, and it must run first because it sets currentDocument, currencyFormatter,
 * originalTransactionMap and orderPaymentStatus. Each later update compares the document with that
 * snapshot to toggle the refresh button, switches between empty/abort mode and normal mode, and
 * refreshes the amounts. The pay flow checks prepayment, pending status, the sum allowance, the
 * discount and the VAT before the view opens payment-method selection. OrderPaymentPresenter owns
 * the order, so every change to transactions and payment goes through it.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.UpdateListMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.Transactions;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.payment.FiscalHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.adapters.adapter_delegate.orders.precheck.OrderTransactionsAdapter;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.viewimpl.order.CurrentOrderView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class OrderReceiptPresenter extends BasePresenter<CurrentOrderView> {
    @Inject
    TaxationHelper taxationHelper;
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;
    @Inject
    PrinterStorage printerStorage;
    @Inject
    AccountStorage accountStorage;

    /**
     * Parent presenter that owns the order; deletes, resets, discount updates and payment
     * decisions are all delegated to it.
     */
    private final OrderPaymentPresenter orderPaymentPresenter;
    /**
     * Holds reset subscriptions so detachView can dispose them; once disposed, RxJava disposes any
     * disposable added later at once, so the presenter is not meant to be reused after detach.
     */
    private final CompositeDisposable compositeDisposable;

    /**
     * Snapshot of the order's stored transactions keyed by id; it is set only in
     * onFirstViewAttach, and isChanged measures the live document against it.
     */
    private Map<Long ,Transaction> originalTransactionMap;

    private CurrentPaymentDocument currentDocument;
    /**
     * Mirrors whether the refresh button is shown, so onUpdate calls the view only when the state
     * actually flips.
     */
    private boolean refreshButtonVisible;
    /**
     * Boxed so that null would count as differing from both states, which forces onUpdate to apply
     * the layout; the constructor starts it at true.
     */
    private Boolean wasEmpty;

    /**
     * Taken from the current document on attach and passed to the list and used for the pay button
     * amount.
     */
    CurrencyFormatter currencyFormatter;

    /**
     * The order's payment type, read once on attach; only PREPAID_PARTIAL shows the total and
     * prepayment rows.
     */
    private OrderPaymentStatus orderPaymentStatus;


    public OrderReceiptPresenter(OrderPaymentPresenter orderPaymentPresenter) {
        this.orderPaymentPresenter = orderPaymentPresenter;
        this.compositeDisposable = new CompositeDisposable();
        this.wasEmpty = true;
    }

    public void onFirstViewAttach(CurrentOrderView view) {
        attachView(view);
        // The document is fetched before anything else because the list, the formatter, isChanged
        // and the item count all read it.
        currentDocument = paymentDocumentProvider.getCurrentDocument();
        AppLogger.log("currentDocument = " + currentDocument);
        currencyFormatter = currentDocument.getCurrencyFormatter();

        // Reloads the order from storage by the parent's order id, so the snapshot reflects the
        // persisted transactions rather than the edited document.
        Order order = Orders.getByID(orderPaymentPresenter.getOrder().getId());
        List<Transaction> list = Transactions.getByOrder(order.getId(), order.getDocument_number());
        originalTransactionMap = Transactions.getTransactionsMap(list);

        // The snapshot is taken even with no view, so later isChanged calls still have something
        // to compare against.
        if (baseView == null) {
            return;
        }
        // An editable document gets a click/remove listener, which is null while payment is
        // pending. The refresh button appears only when the document differs from the snapshot and
        // payment is not pending.
        if (currentDocument.isEditable()) {
            this.baseView.intiTransactionsList(getTransactionsListener(), currencyFormatter, currentDocument.getList(), accountStorage);
            if (isChanged() && !orderPaymentPresenter.isPendingPaymentStatus()) {
                this.baseView.showRefreshButton();
                refreshButtonVisible = true;
            } else {
                this.baseView.hideRefreshButton();
                refreshButtonVisible = false;
            }
        } else {
            // A non-editable document shows the stored order transactions merged with the
            // document's list, with rejections included, and has no row listener.
            List<Transaction> listWithRejections = getListWithRejections(order, currentDocument);
            this.baseView.intiTransactionsList(null, currencyFormatter, listWithRejections, accountStorage);
            this.baseView.hideRefreshButton();
            refreshButtonVisible = false;
        }

        // An empty document turns the main button into abort mode; otherwise the pay button label
        // is computed from the order status.
        if (currentDocument.getItemCount() == 0) {
            wasEmpty = true;
            this.baseView.setAbortButtonMode();
            this.baseView.showEmptyLayout();
        } else {
            wasEmpty = false;
            this.baseView.setDefaultButtonMode();
            this.baseView.hideEmptyLayout();
            updateButton();
        }

        orderPaymentStatus = order.getPaymentType();

        if (orderPaymentStatus == OrderPaymentStatus.PREPAID_PARTIAL) {
            this.baseView.updateTotalAmount(currentDocument.getTotalAmountToShowWithCurrency());
            this.baseView.updatePrepaymentAmount(currentDocument.getPrepaymentAmountToShowWithCurrency());
        } else {
            this.baseView.hideTotalAmount();
            this.baseView.hidePrepaymentAmount();
        }
    }

    @Override
    public void detachView() {
        compositeDisposable.dispose();
        super.detachView();
    }

    /**
     * Reads the order's stored transactions again and lets Transactions combine them with the
     * document's list into one list that includes rejections.
     */
    private List<Transaction> getListWithRejections(Order order, CurrentPaymentDocument currentDocument) {
        List<Transaction> orderTransactionList = Transactions.getByOrder(order.getId(), order.getDocument_number());
        AppLogger.log("orderTransaction = " + orderTransactionList);
        AppLogger.log("paymentDocumentTransaction = " + currentDocument.getList());

        return Transactions.getOrderTransactionListWithRejection(orderTransactionList, currentDocument.getList());
    }

    /**
     * The view is closed before the parent handles the chosen payment type.
     */
    public void onPaymentMethodSelected(PaymentType paymentType) {
        if (baseView != null) {
            baseView.close();
        }
        orderPaymentPresenter.onPaymentMethodSelected(paymentType);
    }

    /**
     * Asks the parent to restore the document to the stored transactions. On success it hides the
     * refresh button, refreshes the parent receipt and reruns onUpdate with no scroll target; on
     * error it shows the reset error.
     */
    public void onResetTransactions() {
        Disposable disposable = orderPaymentPresenter.resetTransactions(currentDocument).subscribe(
                () -> {
                    if (baseView != null) {
                        baseView.hideRefreshButton();
                        refreshButtonVisible = false;
                    }
                    orderPaymentPresenter.onUpdateReceipt();
                    onUpdate(null);
                },
                error -> {
                    if (baseView != null) {
                        baseView.showErrorResetOrders();
                    }
                    AppLogger.error(error + this.getClass().getCanonicalName());
                }
        );
        compositeDisposable.add(disposable);
    }

    public void onAbortOrder() {
        orderPaymentPresenter.onOrderAbortClick();
        if (baseView != null) {
            baseView.close();
        }
    }

    /**
     * Only an UpdateListMessageEvent carries a transaction id to scroll to; any other event
     * becomes null, so onUpdate does not scroll.
     */
    public void onUpdateReceipt(MessageEvent message) {
        UpdateListMessageEvent event = message instanceof UpdateListMessageEvent ? (UpdateListMessageEvent) message : null;
        orderPaymentPresenter.onUpdateReceipt();
        onUpdate(event);
    }

    public void onUpdate(UpdateListMessageEvent event) {
        // The discount value is updated even when no view is attached; the view work below is
        // skipped.
        orderPaymentPresenter.updateDiscountValueIfExist();
        if (baseView == null) {
            return;
        }
        boolean isChanged = isChanged() && !orderPaymentPresenter.isPendingPaymentStatus();

        // The view is touched only when the changed state differs from the tracked button state.
        if (isChanged && !refreshButtonVisible) {
            baseView.showRefreshButton();
            refreshButtonVisible = true;
        } else if (!isChanged && refreshButtonVisible) {
            baseView.hideRefreshButton();
            refreshButtonVisible = false;
        }

        boolean isEmptyTransactionList = currentDocument.getItemCount() == 0;

        if (isEmptyTransactionList) {
            // Empty and non-empty layouts are switched only on a transition, but the pay button
            // label is recomputed on every non-empty update because status or amounts may have
            // changed.
            if (wasEmpty == null || !wasEmpty) {
                wasEmpty = true;
                baseView.setAbortButtonMode();
                baseView.showEmptyLayout();
            }
        } else {
            if (wasEmpty == null || wasEmpty) {
                wasEmpty = false;
                baseView.setDefaultButtonMode();
                baseView.hideEmptyLayout();
            }
            updateButton();
        }

        List<Transaction> list = currentDocument.getList();
        baseView.updateTransactions(list);
        if (event != null && !isEmptyTransactionList) {
            // The scroll target is the row one above the updated item. For example, an id found at
            // index 3 scrolls to 2. Index 0 gives -1 and an id that is not found gives -2, and
            // neither scrolls.
            int position = getPositionInList(list, event.getTransactionId()) - 1;
            if (position >= 0) {
                baseView.scrollToPosition(position);
            }
        }

        if (orderPaymentStatus == OrderPaymentStatus.PREPAID_PARTIAL) {
            baseView.updateTotalAmount(currentDocument.getTotalAmountToShowWithCurrency());
            baseView.updatePrepaymentAmount(currentDocument.getPrepaymentAmountToShowWithCurrency());
        } else {
            baseView.hideTotalAmount();
            baseView.hidePrepaymentAmount();
        }
    }

    /**
     * ASSIGNED orders get a pay or give-out label with isPaidByStatus true; issued and rejected
     * orders get a status label with false; any other processing status throws from the helper.
     */
    public void updateButton() {
        String name;
        boolean isPaidByStatus = false;

        Order order = Orders.getByID(orderPaymentPresenter.getOrder().getId());

        if (order == null) {
            AppLogger.error("updateButton order == null");
        }

        long processingStatusId = order.getProcessing_status_id();

        if (processingStatusId == OrderProcessingStatus.ASSIGNED.getId()) {
            isPaidByStatus = true;
            // The payment status id is narrowed to int for the OrderPaymentStatus lookup.
            name = getButtonTextWhenAssigned((int) order.getPayment_status_id());
        } else { // Order is issued or rejected
            name = getButtonNameWhenUnassigned(processingStatusId);
        }
        if (baseView != null) {
            baseView.updatePayButton(name, isPaidByStatus);
        }
    }

    public void onPayButtonClick() {
        // A fully prepaid order skips every check: the parent finalizes it and the view closes.
        if (orderPaymentPresenter.getOrderPaymentStatus() == OrderPaymentStatus.PREPAID_FULL) {
            orderPaymentPresenter.finalizeFullPrepaymentOrder();
            if (baseView != null) {
                baseView.close();
            }
            return;
        }

        if (orderPaymentPresenter.isPendingPaymentStatus()) {
            baseView.showPendingPaymentStatusError();
            return;
        }

        // The parent classifies the amount due into one of four outcomes, and only ALLOWED goes
        // straight on to the discount and VAT checks.
        BigDecimal sumToPayment = currentDocument.getPaymentAmountBigDecimal();
        switch (orderPaymentPresenter.getSumAllowance(sumToPayment)) {
            case ALLOWED:
                processPayment();
                break;
            case WARNING:
                if (baseView != null) {
                    // The warning dialog's left button continues into processPayment, so the user
                    // can accept the excess and go on.
                    String sum = orderPaymentPresenter.getSumExceedFormatted(sumToPayment);
                    baseView.showWarningDialog(sum, getPaymentWarningListener());
                }
                break;
            case INCORRECT:
                if (baseView != null) {
                    String sum = FiscalHelper.getSumExceedFormatted(sumToPayment);
                    baseView.showIncorrectDialog(sum);
                }
                break;
            case DENIED:
                // The device model name is added to the denial message, and an empty string is
                // used when no printer model is stored.
                DeviceModel model = printerStorage.getModel();
                String modelName = model != null ? model.getName() : "";
                if (baseView != null) {
                    String sum = FiscalHelper.getSumExceedFormatted(sumToPayment);
                    baseView.showDeniedDialog(modelName, sum);
                }
                break;
        }
    }

    /**
     * The checks run in order, discount first and then VAT; the payment-method picker opens only
     * when both pass, and each failure shows its own dialog.
     */
    private void processPayment() {
        if (baseView == null) {
            return;
        }
        if (!orderPaymentPresenter.isDiscountCorrect(currentDocument)) {
            baseView.showWrongDiscountDialog(getDiscountListener());
        } else if (!orderPaymentPresenter.isVatCorrect(currentDocument)) {
            baseView.showWrongVat();
        } else {
            baseView.selectPaymentMethod();
        }
    }

    public void onDismiss() {
        // Dismissing the screen with an empty document makes the parent restore the transactions.
        if (currentDocument.getItemCount() == 0) {
            orderPaymentPresenter.startResetTransactions(currentDocument);
        }
    }

    /**
     * Returns null while payment is pending, which makes the rows non-interactive. Each callback
     * checks again because the status can change after the listener is created. Positions index
     * currentDocument.getList(), so the adapter must show rows in document order.
     */
    private OrderTransactionsAdapter.TransactionClickListener getTransactionsListener() {
        if (orderPaymentPresenter.isPendingPaymentStatus()) {
            return null;
        }
        return new OrderTransactionsAdapter.TransactionClickListener() {
            @Override
            public void onTransactionClick(int position) {
                if (baseView == null) {
                    return;
                }
                if (orderPaymentPresenter.isPendingPaymentStatus()) {
                    return;
                }

                Transaction transaction = currentDocument.getList().get(position);
                // A transaction whose product is no longer in the catalog gets a message instead
                // of the edit dialog.
                if (Products.getByProductId(transaction.getProduct_id()) == null) {
                    baseView.showProductDoesNotExist();
                } else {
                    baseView.showCatalogItemDialog(transaction);
                }
            }
            @Override
            public void onTransactionRemove(int position) {
                // The remove menu is hidden first, even when the removal is then refused because
                // payment is pending.
                if (baseView != null) {
                    baseView.hideRemoveMenu();
                }

                if (orderPaymentPresenter.isPendingPaymentStatus()) {
                    return;
                }

                Transaction transaction = currentDocument.getList().get(position);
                orderPaymentPresenter.deleteTransaction(transaction);
                // onUpdate runs after the delete so the refresh button, the empty layout and the
                // list all reflect the removal.
                onUpdate(null);
            }
        };
    }

    private TwoButtonDialogFragment.AlertDialogClickListener getPaymentWarningListener() {
        return new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onLeftButtonClick() {
                processPayment();
            }
        };
    }

    private TwoButtonDialogFragment.AlertDialogClickListener getDiscountListener() {
        return new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onRightButtonClick() {
                if (baseView != null) {
                    Transaction simpleDiscount = currentDocument.getSimpleDiscountTransactionIfExists();
                    baseView.showDiscount(simpleDiscount);
                }
            }
        };
    }

    /**
     * Only ISSUED and REJECTED are accepted here; any other status throws.
     */
    private String getButtonNameWhenUnassigned(long processingStatusId) {
        String name;
        if (processingStatusId == OrderProcessingStatus.ISSUED.getId()) {
            name = Util.getString(R.string.order_issued);
        } else if (processingStatusId == OrderProcessingStatus.REJECTED.getId()) {
            name = Util.getString(R.string.order_reject);
        } else {
            throw new RuntimeException("Unsupported prepaid type");
        }
        return name;
    }

    /**
     * UNPAID shows the pay label, and on phones it also shows the total, for example "Pay 120.00",
     * while tablets show the label alone. PREPAID_PARTIAL adds the remaining payment amount with
     * its currency. PREPAID_FULL shows the give-out label. Any other status throws.
     */
    private String getButtonTextWhenAssigned(int paymentStatusId) {
        OrderPaymentStatus paidType = OrderPaymentStatus.Companion.getById(paymentStatusId);
        String buttonText;

        switch (paidType) {
            case UNPAID:
                buttonText = Util.getString(R.string.pay_cap);
                if (!Util.isTablet()) {
                    String sum = currencyFormatter.curAmount(currentDocument.getTotalAmount());
                    buttonText += " " + sum;
                }
                break;
            case PREPAID_FULL:
                buttonText = Util.getString(R.string.give_out);
                break;
            case PREPAID_PARTIAL:
                buttonText = Util.getString(R.string.pay_cap) + " " + currentDocument.getPaymentAmountToShowWithCurrency();
                break;
            default:
                throw new RuntimeException("Unsupported prepaid type");
        }
        return buttonText;
    }

    /**
     * Returns the index of the first transaction with the given id, or -1 when the list is null or
     * empty or has no match.
     */
    private int getPositionInList(List<Transaction> list, long id) {
        int position = -1;
        if (list != null && !list.isEmpty()) {
            for (Transaction transaction : list) {
                if (transaction.getId() == id) {
                    position = list.indexOf(transaction);
                    break;
                }
            }
        }
        return position;
    }

    /**
     * Reports true when the sizes differ, when an id is missing from the snapshot, or when a count
     * differs. For example, snapshot {1: count 2, 2: count 1} against document [1: count 3, 2:
     * count 1] has equal sizes, but the count for id 1 differs, so the result is true.
     * Double.compare makes the count test exact.
     */
    private boolean isChanged() {
        List<Transaction> transactions = currentDocument.getList();

        if (transactions.size() != originalTransactionMap.size()) {
            return true;
        }

        for (Transaction transaction : transactions) {
            if (!originalTransactionMap.containsKey(transaction.getId())) {
                return true;
            }
            if (Double.compare(originalTransactionMap.get(transaction.getId()).getCount(), transaction.getCount()) != 0) {
                return true;
            }
        }
        return false;
    }
}
