/*
 * Runs the cash payment screen. On attach it takes the current payment document and formatter from
 * the provider, sets totalPrice, and picks one of three layouts: order mode, finishing an earlier
 * prepayment, or a new sale, which has prepayment variants when a fiscal or remote printer is
 * configured. Each edit of the entered amount updates deposit, recalculates the change through
 * getDiff and enables or disables the continue button. A payment click stores the deposit on the
 * document, then either hands the payment to the view for remote handling or saves it locally on
 * an IO thread, reporting success through the view or the event bus.
 */
package com.solrelor.register.ui.presenters.bill;

import android.text.TextUtils;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.payment.PaymentSuccessMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Order;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.LocalPaymentHelper;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.payment.current_document.CurrentOrderDocument;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.ui.viewimpl.bill.PaymentCashView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.SysTools;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class PaymentCashPresenter extends BasePresenter<PaymentCashView> {

    public static final long NO_VALUE = 0;

    @Inject
    PaymentDocumentProvider paymentDocumentProvider;
    @Inject
    PrinterStorage printerStorage;
    @Inject
    EventBus eventBus;
    /**
     * Taken from the document provider in onFirstViewAttach rather than injected, so it is null
     * until the first attach.
     */
    private CurrencyFormatter formatter;
    private final CompositeDisposable compositeDisposable;

    private CurrentPaymentDocument currentPaymentDocument;
    /**
     * Non-null only outside order mode when the current document carries a first prepayment; its
     * presence switches getDiff and onPaymentClick to the finalisation path.
     */
    private Document firstPrepaymentDocument;

    private double totalPrice;
    private PaymentInfo paymentInfo;
    /**
     * The last parsed amount the user entered; onPaymentClick and onFinalizePayment raise it to
     * the amount due when it is lower.
     */
    private double deposit;
    private PaymentProperty currentPaymentProperty;

    public PaymentCashPresenter() {
        compositeDisposable = new CompositeDisposable();
    }

    public void onFirstViewAttach(PaymentCashView view) {
        attachView(view);

        // These four assignments must run before the branches below, which read the formatter, the
        // document and the payment property.
        paymentInfo = new PaymentInfo(paymentDocumentProvider);
        currentPaymentDocument = paymentDocumentProvider.getCurrentDocument();
        formatter = paymentDocumentProvider.getCurrencyFormatter();
        currentPaymentProperty = paymentInfo.getPaymentProperty();

        if (paymentDocumentProvider.isOrderMode()) {

            // The casts rely on order mode supplying a CurrentOrderDocument.
            OrderPaymentStatus orderPaymentType = ((CurrentOrderDocument) currentPaymentDocument).getOrderPaymentType();
            Order order = ((CurrentOrderDocument) currentPaymentDocument).getOrder();

            totalPrice = currentPaymentDocument.getPaymentAmount();

            baseView.setDefaultMode();

            // Only a partly prepaid order adds the finalise-prepayment layout on top of the
            // default mode.
            if (orderPaymentType == OrderPaymentStatus.PREPAID_PARTIAL) {
                baseView.setFinalizePrepaymentMode(order.getPrepayment_amount());
            }

            baseView.setAmount(currentPaymentDocument.getPaymentAmountToShowWithCurrency());
            baseView.setChange(String.valueOf(formatter.convertDouble(0)));
        } else {

            if (currentPaymentDocument.hasFirstPrepaymentDocument()) {

                firstPrepaymentDocument = currentPaymentDocument.getFirstPrepaymentDocument();

                totalPrice = currentPaymentDocument.getTotalAmount();

                // A partial prepayment shows the remainder, e.g. a total of 100 with 30 prepaid
                // shows 70; any other prepayment type shows a zero amount next to the full total.
                if (firstPrepaymentDocument.getPayment_property_type() == PaymentProperty.PREPAYMENT.getCode()) {
                    baseView.setDefaultMode();
                    baseView.setFinalizePrepaymentMode(firstPrepaymentDocument.getPrepayment_amount());
                    baseView.setAmount(formatter.curAmount(totalPrice - firstPrepaymentDocument.getPrepayment_amount()));
                } else {
                    baseView.setFinalizePrepayment100Mode(formatter.curAmount(0), totalPrice);
                }

                // Returning here skips initEmailSwitcher for the finalisation layouts.
                return;
            }

            // For a prepayment the amount due is the stored prepayment amount, not the document's
            // payment amount.
            totalPrice = currentPaymentProperty == PaymentProperty.PREPAYMENT ? printerStorage.getPrepaymentAmount() : paymentDocumentProvider.getCurrentDocument().getPaymentAmount();

            if (PrinterFabric.fiscalOrRemoteConfigured()) {
                if (paymentInfo.isPrepayment()) {
                    baseView.setDefaultMode();
                    baseView.setPrepaymentMode(paymentInfo.getAmountPrintable());
                    baseView.setChange(String.valueOf(formatter.convertDouble(0)));
                } else {
                    baseView.setDefaultMode();
                    baseView.setAmount(formatter.curAmount(totalPrice));
                    baseView.setChange(String.valueOf(formatter.convertDouble(0)));
                }
            } else {
                baseView.setDefaultMode();
                baseView.setAmount(formatter.curAmount(totalPrice));
                baseView.setChange(String.valueOf(formatter.convertDouble(0)));
            }

        }

        // Reached only by the order-mode and new-sale paths.
        if (baseView != null) {
            baseView.initEmailSwitcher(paymentDocumentProvider.getCurrentDocument());
        }
    }

    public void onDestroy() {
        compositeDisposable.dispose();
        detachView();
    }

    /**
     * Example with totalPrice 50 and no prepayment: entering "70" gives a diff of 20, shows a
     * change of 20 and enables continue; entering "30" gives -20, shows 0 and disables continue.
     */
    public void onAmountChanged(String amountText) {
        if (baseView == null) {
            return;
        }

        double diff;
        boolean depositEmpty;
        boolean paymentEnable;

        deposit = SysTools.parseDouble(amountText);
        // Empty text or zero counts as no deposit, which still enables continue; onPaymentClick
        // then raises the deposit to the amount due.
        depositEmpty = TextUtils.isEmpty(amountText) || Double.compare(deposit, 0) == 0;
        diff = getDiff();
        paymentEnable = isPaymentEnable(diff, depositEmpty);

        // Negative differences are shown as zero change.
        baseView.setChange(String.valueOf(formatter.convertDouble(diff < 0 ? 0 : diff)));
        baseView.setContinueButtonEnabled(paymentEnable);
        baseView.setContinueButtonText(depositEmpty);
        baseView.setAmountActionLabel(paymentEnable);

    }

    public void onPaymentClick() {

        // Stored before the view check and before any raise to totalPrice, so the document keeps
        // the raw entry, e.g. 0 when the field was left empty.
        paymentDocumentProvider.getCurrentDocument().setCashDeposit(deposit);
        if (baseView == null) {
            return;
        }

        // The finalisation path skips the raise below; onFinalizePayment applies its own minimum,
        // based on the remaining amount.
        if (firstPrepaymentDocument != null) {

            // Remote handling is used when remote fiscalisation is on, or for the delivery product
            // flavour with an activated payment account.
            if (printerStorage.useRemoteFiscalization() || (AppFlavors.isDeliveryWhiteProduct() && PaymentAccount.isActivated())) {
                baseView.remotePayment(deposit);
            } else {
                onFinalizePayment();
            }
            return;
        }

        if (deposit < totalPrice) {
            deposit = totalPrice;
        }

        if (printerStorage.useRemoteFiscalization() || (AppFlavors.isDeliveryWhiteProduct() && PaymentAccount.isActivated())) {
            baseView.remotePayment(deposit);
        } else {
            // Disabled before the save starts so the button stays off while the save is in
            // progress.
            baseView.setContinueButtonEnabled(false);

            saveSuccessCashPayment();
        }
    }

    /**
     * Saves the payment on an IO thread; on success the document is told first and the view
     * second, and on failure the error is logged and shown.
     */
    private void saveSuccessCashPayment() {
        compositeDisposable.add(Single.fromCallable(() -> LocalPaymentHelper.saveSuccessPaymentData(paymentInfo))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(document -> {
                    currentPaymentDocument.onPaymentFinished(document);
                    if (baseView != null){
                        baseView.paymentSuccess(document);
                    }
                }, e -> {
                    AppLogger.error("saveSuccessCashPayment error = " + e);
                    showError(new MessageItem(e));
                }));

    }

    /**
     * Saves the final payment after a prepayment and announces it through the event bus instead of
     * calling the view.
     */
    private void onFinalizePayment() {
        AppLogger.log("onFinalizePayment");

        // Example: a total of 100 with 30 prepaid gives needPay 70, so a deposit of 50 is raised
        // to 70.
        double needPay = formatter.convertDouble(totalPrice - firstPrepaymentDocument.getPrepayment_amount());
        if (deposit < needPay) {
            deposit = needPay;
        }

        compositeDisposable.add(Single.fromCallable(() -> LocalPaymentHelper.saveSuccessFinalPaymentData(PaymentType.CASH, currentPaymentDocument))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(disposable -> baseView.setContinueButtonEnabled(false))
                .subscribe(document -> {
                    // The transaction update is posted before the document is marked finished and
                    // before the success event.
                    eventBus.post(new DocumentMessageEvent(MessageEventCode.PAYMENT_TRANSACTION_UPDATED, document.getDocument_hash()));

                    currentPaymentDocument.onPaymentFinished(document);
                    onPaymentSucces(document);
                }, e -> {
                    AppLogger.error("onFinalizePayment error = " + e);

                    baseView.showErrorFinalizeReceipt();
                    // After an error the button stays disabled.
                    baseView.setContinueButtonEnabled(false);
                }));
    }

    /**
     * Returns deposit minus the amount due. A positive result is change, and a negative result
     * means too little cash.
     */
    private double getDiff() {

        double change;

        if (firstPrepaymentDocument != null) {

            // Example: a document amount of 100, 30 prepaid and a deposit of 80 give 80 - 70 = 10.
            double amount = firstPrepaymentDocument.getFormattedAmount();
            double prepaymentAmount = firstPrepaymentDocument.getPrepayment_amount();

            // change = deposit - (document amount - prepayment)
            change = deposit - (amount - prepaymentAmount);
        } else {

            if (PrinterFabric.fiscalOrRemoteConfigured()) {
                if (currentPaymentProperty == PaymentProperty.PREPAYMENT_100) {
                    change = deposit - totalPrice;
                } else if (currentPaymentProperty == PaymentProperty.PREPAYMENT) {
                    // Only a plain prepayment on a fiscal or remote printer compares against the
                    // stored prepayment amount; every other case uses totalPrice.
                    change = deposit - printerStorage.getPrepaymentAmount();
                } else {
                    change = deposit - totalPrice;
                }
            } else {
                change = deposit - totalPrice;
            }
        }

        return change;
    }

    public void onPaymentSucces(Document document) {
        eventBus.post(new PaymentSuccessMessageEvent(document.getDocument_hash()));
    }

    private boolean isPaymentEnable(double diff, boolean depositEmpty) {
        // Continue is allowed with exact or excess cash, or when nothing is entered.
        return diff >= 0 || depositEmpty;
    }
}
