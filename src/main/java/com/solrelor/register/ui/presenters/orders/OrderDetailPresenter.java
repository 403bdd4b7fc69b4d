/*
 * Shows one order's detail screen. It loads the order's transactions in the background and builds
 * the current payment document through the injected provider. It then fills the view with header
 * fields and a list of info rows. Pay, abort, reset and discount actions go through an inner
 * OrderPaymentPresenter subclass that calls back into this presenter, so both work on the same
 * order and current document. A pay request passes pending, discount and VAT checks, may first
 * fetch the register's taxation, and ends in a payment-method choice or in finalising a fully
 * prepaid order.
 */
package com.solrelor.register.ui.presenters.orders;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.orders.UpdateOrdersContentMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Orders;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.payment.OrderPaymentHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.solrelor.register.ui.dialogs.TwoButtonDialogFragment;
import com.solrelor.register.ui.dialogs.payment.OnMethodSelectListener;
import com.solrelor.register.ui.viewimpl.order.OrderDetailView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.PhoneFormatter;
import com.privevex.common.util.Util;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    /**
     * Only the time part of this pattern is used; see the constructor.
     */
    private final static String DATE_FORMAT = "yyyy.MM.dd HH:mm";
    /**
     * Formats the delivery date as day.month.year for the second text of the DATE row.
     */
    private final SimpleDateFormat simpleDateFormatter;
    private final SimpleDateFormat simpleTimeFormatter;
    /**
     * Index of the amount row in getOrderInfoList. onUpdateReceipt replaces the row at this index,
     * so the DATE row must stay the only row added before the amount row.
     */
    private final static int AMOUNT_POSITION = 1;

    @Inject
    PrinterStorage printerStorage;
    @Inject
    AccountStorage accountStorage;

    /**
     * Built from the order's currency in onFirstViewAttach and passed to the current document, so
     * it must exist before loadOrderData runs.
     */
    private CurrencyFormatter currencyFormatter;
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;
    /**
     * Replaced by updateOrder and by the edit callback. The inner payment presenter reads it
     * through getOrder, so it always sees the latest value.
     */
    private Order order;

    @Inject
    TaxationHelper taxationHelper;

    @Inject
    IOrdersRepository repository;

    /**
     * Created in onFirstViewAttach and used by the pay and abort checks, by the status rows, and
     * by the shopping cart screen.
     */
    private OrderPaymentPresenter orderPaymentPresenter;

    /**
     * Holds every background subscription. Disposing it in detachView cancels them, and in RxJava
     * anything added after disposal is disposed at once.
     */
    private final CompositeDisposable compositeDisposable;

    @Inject
    EventBus eventBus;

    public OrderDetailPresenter(Order order) {
        this.order = order;
        this.compositeDisposable = new CompositeDisposable();
        simpleDateFormatter = new SimpleDateFormat("dd.MM.yyyy", Locale.getDefault());
        // substring(11) drops the 11 characters of "yyyy.MM.dd " (4+1+2+1+2+1), leaving "HH:mm",
        // so a delivery at 14:05 shows "14:05".
        simpleTimeFormatter = new SimpleDateFormat(DATE_FORMAT.substring(11, DATE_FORMAT.length()), Locale.getDefault());
    }

    public void onFirstViewAttach(OrderDetailView view) {
        super.attachView(view);
        // Must come before loadOrderData, because bindData builds status rows that query
        // orderPaymentPresenter.
        initOrderPaymentPresenter();

        Currency currencies = Currencies.getById(this.order.getCurrency_id());
        // Must come before loadOrderData, which hands this formatter to the current document.
        this.currencyFormatter = CurrencyFormatter.createWith(currencies);

        loadOrderData();
    }

    public void updateOrderStatus(long orderID) {
        // Re-reads the stored order by its own id through Orders.getByID and rebinds it. A null
        // lookup result is ignored by updateOrder.
        updateOrder(Orders.getByID(order.getId()));
    }

    /**
     * A null order is ignored. Otherwise the order is replaced and the header and rows are
     * rebound. The current payment document is not rebuilt, so amounts still come from the
     * document loaded earlier.
     */
    public void updateOrder(Order order) {
        if (order == null) return;
        this.order = order;
        bindData();
    }

    @Override
    public void detachView() {
        super.detachView();
        // Drops the provider's current document and cancels pending work, so no late callback
        // reaches a detached view.
        paymentDocumentProvider.clearCurrent();
        compositeDisposable.dispose();
    }

    public void onClientAddressClick() {
        if (baseView != null) {
            baseView.showClientAddressOnMap(order.getDelivery_address());
        }
    }

    public void onPayButtonClick(final List<PaymentType> paymentTypeAllowed) {
        if (baseView == null) {
            return;
        }

        // The checks run in a fixed order: pending payment, then discount, then VAT. Each one
        // stops the flow with its own message. Passing all of them calls processPayment with
        // showCheck true, so the taxation check runs once.
        if (orderPaymentPresenter.isPendingPaymentStatus()) {
            baseView.showPendingPaymentStatusError();
            return;
        }

        if (!orderPaymentPresenter.isDiscountCorrect(paymentDocumentProvider.getCurrentDocument())) {
            baseView.showWrongDiscountDialog(getDiscountListener());
            return;
        }

        if (!orderPaymentPresenter.isVatCorrect(paymentDocumentProvider.getCurrentDocument())) {
            baseView.showWrongVat();
            return;
        }

        processPayment(true, paymentTypeAllowed);

    }

    private void processPayment(boolean showCheck, final List<PaymentType> paymentTypeAllowed) {
        if (showCheck) {
            // A fiscal printer configured without remote fiscalisation and no remembered tax (-1)
            // means taxation is fetched first. The fetch calls back with showCheck false, so this
            // branch cannot loop.
            if (PrinterFabric.fiscalConfiguredAndNoRemote() && printerStorage.getLastTax() == -1) {
                createTaxationForSelection(paymentTypeAllowed);
                return;
            }
        }

        // A fully prepaid order still goes to the payment screen with VOUCHER when fiscalisation
        // is remote. Otherwise it is saved locally with no method choice.
        if (orderPaymentPresenter.getOrderPaymentStatus() == OrderPaymentStatus.PREPAID_FULL) {
            if (printerStorage.useRemoteFiscalization())
                onPaymentMethodSelected(PaymentType.VOUCHER);
            else
                finalizeFullPrepaymentOrder();
        } else {
            // A single allowed type skips the selection dialog. An empty list falls through to the
            // dialog, because its size is not 1.
            if (paymentTypeAllowed.size() == 1) {
                onPaymentMethodSelected(paymentTypeAllowed.get(0));
            } else {
                baseView.showSelectPaymentDialog(new OnMethodSelectListener() {
                    @Override
                    public void onMethodSelected(PaymentType pos) {
                        onPaymentMethodSelected(pos);
                    }

                    @Override
                    public void onMethodCancel() {

                    }
                });
            }

        }
    }

    public void onOrderAbortClick() {

        // Abort is refused while a payment is pending. Otherwise the view asks the user to
        // confirm.
        if (orderPaymentPresenter.isPendingPaymentStatus()) {
            baseView.showPendingPaymentStatusError();
            return;
        }

        if (baseView != null) {
            baseView.showAbortOrder();
        }
    }

    public void onOrderEditClick() {
        if (baseView != null) {
            // The dialog returns the edited order, which replaces the current one before
            // rebinding. A sticky EventBus event is kept for subscribers that register later.
            baseView.showEditOrderDialog(order -> {
                this.order = order;
                bindData();
                //после редактирования позиций заказа - обновить список заказов в фоне
                eventBus.postSticky(new UpdateOrdersContentMessageEvent());
            });
        }
    }

    public void onOrderInfoClick(OrderInfo orderInfo) {
        // Only the SHOPPING_CART row reacts. The cart screen receives the same
        // orderPaymentPresenter, so its changes go through this presenter's hooks.
        if (orderInfo.getType() == OrderInfoType.SHOPPING_CART && baseView != null) {
            baseView.showShoppingCart(order.getId(), orderPaymentPresenter);
        }
    }

    public void onOptionsClick() {
        if (baseView != null) {
            baseView.showOptionsDialog();
        }
    }

    private void finalizeFullPrepaymentOrder() {
        AppLogger.log("finalizeFullPrepaymentOrder");
        // Saves the current document as a final full prepayment on the io thread and delivers the
        // result on the main thread. Success hands the saved document to the view; failure shows
        // an error and logs it.
        compositeDisposable.add(Single.fromCallable(() -> OrderPaymentHelper.saveSuccessFinalFullPrepaymentOrder(paymentDocumentProvider.getCurrentDocument()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(document -> {
                    AppLogger.log("document = " + new ObjectAnalyzer().toString(document));
                    if (baseView != null) {
                        baseView.paymentSuccess(document);
                    }
                }, e -> {
                    if (baseView != null) {
                        baseView.showPaymentError();
                    }
                    AppLogger.error(e + this.getClass().getCanonicalName());
                }));
    }

    private void loadOrderData() {
        // Loads the transactions on the io thread and handles the result on the main thread.
        // Progress is shown on subscribe, and doFinally hides it after success, error or disposal.
        compositeDisposable.add(repository.loadOrderTransactions(order)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(v -> {
                    if (baseView != null) baseView.showProgress();
                })
                .doFinally(() -> {
                    if (baseView != null) {
                        baseView.hideProgress();
                    }
                })
                .subscribe(transactions -> {
                            // The document must be set before bindData, because the amount row and
                            // the partial-prepayment row read it.
                            paymentDocumentProvider.setCurrentDocumentOrderMode(order, transactions, currencyFormatter);
                            bindData();
                        },
                        e -> {
                            if (baseView != null) {
                                baseView.showErrorSelectionsOrder();
                            }
                            AppLogger.error(e + this.getClass().getCanonicalName());
                        }));
    }

    private void initOrderPaymentPresenter() {
        // The anonymous subclass sends its hooks back to this presenter: method choice, current
        // document, receipt refresh, finalisation, the order and abort.
        orderPaymentPresenter = new OrderPaymentPresenter(accountStorage) {
            @Override
            public void onPaymentMethodSelected(PaymentType position) {
                OrderDetailPresenter.this.onPaymentMethodSelected(position);
            }

            @Override
            protected CurrentPaymentDocument getCurrentDocument() {
                return paymentDocumentProvider.getCurrentDocument();
            }

            @Override
            public void onUpdateReceipt() {
                if (OrderDetailPresenter.this.baseView != null) {
                    // Refreshes only the amount row at AMOUNT_POSITION with the document's new
                    // total.
                    OrderDetailPresenter.this.baseView.updateInfo(AMOUNT_POSITION, new OrderInfo(OrderInfoType.SHOPPING_CART, OrderDetailPresenter.this.getAmountFormatted(), null, true));
                }
            }

            @Override
            public void finalizeFullPrepaymentOrder() {
                OrderDetailPresenter.this.finalizeFullPrepaymentOrder();
            }

            @Override
            protected Order getOrder() {
                return order;
            }

            @Override
            void startResetTransactions(CurrentPaymentDocument currentPaymentDocument) {
                // A successful reset refreshes the amount row. A failure shows a reset error and
                // is logged.
                compositeDisposable.add(orderPaymentPresenter.resetTransactions(currentPaymentDocument).subscribe(this::onUpdateReceipt, e -> {
                    if (OrderDetailPresenter.this.baseView != null) {
                        OrderDetailPresenter.this.baseView.showErrorResetOrders();
                    }
                    AppLogger.error(e + this.getClass().getCanonicalName());
                }));
            }

            @Override
            void onOrderAbortClick() {
                OrderDetailPresenter.this.onOrderAbortClick();
            }
        };
    }

    private void onPaymentMethodSelected(PaymentType type) {
        // The chosen type is stored in the provider first; then the view opens payment for that
        // type.
        paymentDocumentProvider.setPaymentType(type);
        baseView.showPayment(type);
    }

    private void createTaxationForSelection(final List<PaymentType> paymentTypeAllowed) {
        // Fetches the register taxation with a 2-second timeout on the io thread. One entry is
        // remembered automatically and several open a selection dialog. An empty list or an error,
        // including a timeout, goes on without a remembered tax. Each of these paths calls
        // processPayment with false, so taxation is not asked again. The filter drops the result
        // once the view is gone.
        compositeDisposable.add(Single.defer(taxationHelper::getLastKnownRegisterTaxation)
                .timeout(2,TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> showProgress())
                .filter(taxationFilter -> baseView != null)
                .subscribe(list -> {
                    hideProgress();
                    if (!list.isEmpty()) {
                        if (list.size() == 1) {
                            // Stores the code of the only taxation, so later payments skip this
                            // fetch while it is not -1.
                            printerStorage.setLastTax(list.get(0).getCode());
                            processPayment(false, paymentTypeAllowed);
                        } else {
                            baseView.showWrongTaxationDialog(new DialogSelectTaxation.TaxationDialogListener() {
                                @Override
                                public void onTaxationSelected(int pos) {
                                    printerStorage.setLastTax(pos);
                                    processPayment(false, paymentTypeAllowed);
                                }

                                @Override
                                public void onCancelClick() {
                                    // Cancelling only closes the dialog; payment does not
                                    // continue.
                                    baseView.hideSelectTaxationDialog();
                                }
                            }, taxationHelper.getTaxationNames(list));
                        }
                    } else {
                        processPayment(false, paymentTypeAllowed);
                    }
                }, e -> {
                    AppLogger.error(e, getClass().getCanonicalName());
                    hideProgress();
                    processPayment(false, paymentTypeAllowed);
                }));
    }

    private void bindData() {
        // Does nothing without a view. The title is prefixed with "№ ", so document number 42
        // shows "№ 42".
        if (baseView == null) {
            return;
        }

        baseView.showTitle("№ " + order.getDocument_number());
        baseView.showClientName(order.getContractor_name());
        baseView.showClientAddress(order.getDelivery_address());
        baseView.showOrderComment(order.getOrder_description());
        baseView.showOrderInfo(getOrderInfoList());
        baseView.setProcessingStatus(order.getProcessing_status_id(), order.getPayment_status_id());
    }

    private List<OrderInfo> getOrderInfoList() {
        // Rows in order: DATE (time as main text, date as second), amount at index 1, one or two
        // status rows, phone formatted by the settings mask, email, and a trailing EMPTY row.
        List<OrderInfo> list = new ArrayList<>();
        list.add(new OrderInfo(
                OrderInfoType.DATE,
                simpleTimeFormatter.format(order.getDelivery_date_time_long()),
                simpleDateFormatter.format(order.getDelivery_date_time_long()),
                false));
        list.add(AMOUNT_POSITION, new OrderInfo(
                OrderInfoType.SHOPPING_CART,
                getAmountFormatted(),
                null,
                true));

        list.addAll(getOrderInfoStatus());
        list.add(new OrderInfo(
                OrderInfoType.CLIENT_PHONE,
                PhoneFormatter.formatByMask(order.getContractor_phone(), SettingProvider.getPhoneMask()),
                null,
                false));
        list.add(new OrderInfo(
                OrderInfoType.CLIENT_EMAIL,
                order.getContractor_email(),
                null,
                false));

        list.add(new OrderInfo(
                OrderInfoType.EMPTY,
                null,
                null,
                false));
        return list;
    }

    /**
     * Maps payment status and processing status to status rows. Any REJECTED state adds a
     * refund-reason row when the reason is non-empty. A combination not listed throws
     * RuntimeException, and a null status throws NullPointerException from the enum switch.
     */
    private List<OrderInfo> getOrderInfoStatus() {
        List<OrderInfo> list = new ArrayList<>();
        String refundResone = order.getRefund_reason();
        OrderPaymentStatus paymentType = order.getPaymentType();
        switch (paymentType) {
            case UNPAID:
                OrderProcessingStatus processingType = OrderProcessingStatus.Companion.getById((int) order.getProcessing_status_id());
                switch (processingType) {
                    case ASSIGNED:
                        if (orderPaymentPresenter.isPendingPaymentStatus()) {
                            list.add(new OrderInfo(
                                    OrderInfoType.ORDER_STATUS_UNPAID,
                                    Util.getString(R.string.payment_status_pending),
                                    null, false));
                        } else {
                            list.add(new OrderInfo(
                                    OrderInfoType.ORDER_STATUS_UNPAID,
                                    Util.getString(R.string.order_item_view_payment_status_unpaid),
                                    null, false));
                        }
                        break;
                    case REJECTED:
                        list.add(new OrderInfo(
                                OrderInfoType.ORDER_STATUS_UNPAID,
                                Util.getString(R.string.order_item_view_payment_status_rejection),
                                null, false));
                        if (!TextUtils.isEmpty(refundResone)) {
                            list.add(new OrderInfo(OrderInfoType.ORDER_REFUND_REASON, refundResone, null, false));
                        }
                        break;
                    // An unpaid order whose processing status is ISSUED still gets a paid row with
                    // the full-prepayment label.
                    case ISSUED:
                        list.add(new OrderInfo(
                                OrderInfoType.ORDER_STATUS_PAID,
                                Util.getString(R.string.order_item_view_payment_status_prepaid_full),
                                null, false));
                        break;
                    default:
                        throw new RuntimeException("unsupported orderProcessingType");
                }
                break;
            case PREPAID_PARTIAL:
                processingType = OrderProcessingStatus.Companion.getById((int) order.getProcessing_status_id());
                switch (processingType) {
                    case ASSIGNED:
                        if (orderPaymentPresenter.isPendingPaymentStatus()) {
                            list.add(new OrderInfo(
                                    OrderInfoType.ORDER_STATUS_UNPAID,
                                    Util.getString(R.string.payment_status_pending),
                                    null, false));
                        } else {
                            // Requires the loaded current document. The row reads the label plus a
                            // space plus the remaining amount with its currency.
                            String paymentAmountLeft = paymentDocumentProvider.getCurrentDocument().getPaymentAmountToShowWithCurrency();
                            list.add(new OrderInfo(
                                    OrderInfoType.ORDER_STATUS_UNPAID,
                                    Util.getString(R.string.order_item_view_payment_status_prepaid_partial_left) + " " + paymentAmountLeft,
                                    null, false));
                        }
                        break;
                    case REJECTED:
                        list.add(new OrderInfo(
                                OrderInfoType.ORDER_STATUS_UNPAID,
                                Util.getString(R.string.order_item_view_payment_status_rejection),
                                null, false));
                        if (!TextUtils.isEmpty(refundResone)) {
                            list.add(new OrderInfo(OrderInfoType.ORDER_REFUND_REASON, refundResone, null, false));
                        }
                        break;
                    case ISSUED:
                        list.add(new OrderInfo(
                                OrderInfoType.ORDER_STATUS_PAID,
                                Util.getString(R.string.order_item_view_payment_status_prepaid_full),
                                null, false));
                        break;
                    default:
                        throw new RuntimeException("unsupported orderProcessingType");
                }
                break;

            case PREPAID_FULL:

                processingType = OrderProcessingStatus.Companion.getById((int) order.getProcessing_status_id());
                //Если заказ полностью оплачен, но его статус отказ - заказ необходимо вернуть
                switch (processingType) {
                    // ASSIGNED and ISSUED show the same paid row; only REJECTED shows the refund
                    // label.
                    case ASSIGNED:
                    case ISSUED:
                        list.add(new OrderInfo(
                                OrderInfoType.ORDER_STATUS_PAID,
                                Util.getString(R.string.order_item_view_payment_status_prepaid_full),
                                null, false));
                        break;
                    case REJECTED:
                        list.add(new OrderInfo(
                                OrderInfoType.ORDER_STATUS_UNPAID,
                                Util.getString(R.string.order_item_view_payment_status_refund),
                                null, false));
                        if (!TextUtils.isEmpty(refundResone)) {
                            list.add(new OrderInfo(OrderInfoType.ORDER_REFUND_REASON, refundResone, null, false));
                        }
                        break;
                    default:
                        throw new RuntimeException("unsupported orderProcessingType");
                }
                break;
            default:
                throw new RuntimeException("unsupported orderPaymentStatus");
        }
        return list;
    }

    private String getAmountFormatted() {
        // Total of the current document, formatted with the order's currency.
        return currencyFormatter.curAmount(
                paymentDocumentProvider.getCurrentDocument().getTotalAmount());
    }

    private TwoButtonDialogFragment.AlertDialogClickListener getDiscountListener() {
        // Only the right button acts here: it opens the discount editor with the document's simple
        // discount transaction, if one exists.
        return new TwoButtonDialogFragment.AlertDialogClickListener() {
            @Override
            public void onRightButtonClick() {
                if (baseView != null) {
                    baseView.showDiscount(paymentDocumentProvider.getCurrentDocument().getSimpleDiscountTransactionIfExists());
                }
            }
        };
    }

}
