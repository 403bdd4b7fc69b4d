/*
 * Drives the refund screens once a refund document has been chosen. On attach it takes the current
 * refund document from the provider and picks the first screen. Remote refunds then pass through
 * reader checks, while local ones run on an IO thread. The refund document does the real work:
 * onRefundSuccess hands it the result along with this presenter, and it calls back through the
 * RefundResultListener methods to finalize, update an order or show success. All Rx subscriptions
 * share one CompositeDisposable, which detachView disposes.
 */
package com.solrelor.register.ui.presenters.bill.refund;

import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.repositories.orders.IOrdersRepository;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.payment.LocalRefundHelper;
import com.solrelor.register.payment.PaymentInfo;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.payment.refund.SubmitHistoryRefundDocument;
import com.solrelor.register.ui.viewimpl.bill.MainRefundView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.PaymentController;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class MainRefundPresenter extends BasePresenter<MainRefundView> implements RefundResultListener {


    /**
     * Set in onFirstViewAttach. The other methods read it without a null check, so that call must
     * come first.
     */
    private CurrentRefundDocument currentRefundDocument;


    @Inject
    IOrdersRepository ordersRepository;
    @Inject
    PrinterStorage printerStorage;
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    public void onFirstViewAttach(MainRefundView view) {
        attachView(view);
        currentRefundDocument = paymentDocumentProvider.getCurrentRefundDocument();
        AppLogger.log("currentRefundDocument = " + currentRefundDocument);
        // A history-submitted refund skips the refund screen and goes straight to the
        // cancel-or-refund choice.
        if(baseView != null){
            if(currentRefundDocument instanceof SubmitHistoryRefundDocument){
                baseView.showCancelOrRefund();
            }else {
                baseView.showRefundScreen();
            }
        }
    }

    public void onPaymentSign(DocumentMessageEvent messageEvent){
        if(baseView != null) {
            baseView.showSignatureScreen(messageEvent.getDocument());
        }
    }

    public void onRefundSuccess(Document document){
        AppLogger.log("onRefundSuccess " + document);
        // Passing this lets the document pick which listener callback comes next; that may loop
        // back here after finalizeRefundSimple.
        currentRefundDocument.onRefundSuccess(document, this);
    }

    public void onFinishWithResult(long documentHash) {
        if(baseView != null) {
            baseView.finishWithResult(documentHash, currentRefundDocument.getInitDocumentHash());
        }
    }

    @Override
    public void detachView() {
        // Once disposed, an RxJava CompositeDisposable disposes anything added to it later
        // straight away, so this instance cannot start new refund work after detach.
        compositeDisposable.dispose();
        super.detachView();
    }

    @Override
    public void onRefundRemote() {
        PaymentController.ReaderType readerType = PaymentInfo.getReaderType();
        PaymentType paymentType = currentRefundDocument.getParentPaymentType();

        if(baseView == null){
            return;
        }
        if (paymentType == PaymentType.CARD) {
            SettingProvider.isIntegratedReader();
        }
        // External-reader payments need a chosen reader type and a configured reader before the
        // cancel-or-refund choice is offered. Other payment types go there directly.
        if (PaymentInfo.isPaymentWithExternalReader(paymentType)) {
            if (readerType == null) {
                baseView.showSelectReaderType();
            } else if (!PaymentInfo.isReaderConfigured()) {
                baseView.showReaderDisconnected(readerType);
            } else {
                baseView.showCancelOrRefund();
            }
        } else {
            baseView.showCancelOrRefund();
        }
    }

    public void onRefundLocal() {
        // Progress shows on subscribe and is hidden in doFinally whether the refund succeeds,
        // fails or is filtered out. The filter drops a result that arrives after the view is gone,
        // so onRefundSuccess is not called in that case.
        compositeDisposable.add(LocalRefundHelper
                .refundLocal(currentRefundDocument)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showProgress())
                .doFinally(this::hideProgress)
                .filter(document -> baseView != null)
                .subscribe(document -> this.onRefundSuccess(document),
                        e -> showError(new MessageItem(e)))
        );
    }

    public void onCancelRefund(){
        if(baseView != null) {
            baseView.cancelRefund(currentRefundDocument.getInitDocumentHash());
        }
    }

    public void onCancelClick(){
        // Posts on the default EventBus instance, not on an injected one.
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.REFUND_CANCELED));
    }


    @Override
    public void showRefundSuccess(Document document, boolean printRequested) {
        AppLogger.log("showRefundSuccess = " + document);
        Document parentDocumentForRefund = currentRefundDocument.getParentDocumentForRefund();
        // When there is no parent document, -9 is passed in place of its hash.
        long parentDocumentHash = parentDocumentForRefund == null ? -9 : parentDocumentForRefund.getDocument_hash();
        // Printing is handed off only when it was asked for and the document allows it. Otherwise
        // an order linked to the document selects the order-aware success screen.
        if (printRequested && DocumentDetailHelper.isPrintAvailable(document)) {
            baseView.finishWithResultForNextPrinting( document.getDocument_hash(), parentDocumentHash);
        } else {
            Order order = Documents.getOrderForDocument(document);
            if (order == null) {
                baseView.showSuccessRefund(document);
            } else {
                baseView.showSuccessRefundFromOrder(document, order);
            }
        }
    }

    @Override
    public void finalizeRefundSimple(Document document, CurrentRefundDocument refundDocument) {
        AppLogger.log("finalizeRefundSimple ");
        // Runs the same way as onRefundLocal, and a successful result goes back through
        // onRefundSuccess so the document decides the next step.
        compositeDisposable.add(LocalRefundHelper
                .finalizeRefundSimple(document, refundDocument)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(d -> showProgress())
                .doFinally(this::hideProgress)
                .filter(document2 -> baseView != null)
                .subscribe(this::onRefundSuccess,
                        e -> showError(new MessageItem(e)))
        );
    }

    @Override
    public void updateOrderStatusAfterRefund(Document document, long orderId, Boolean reservationCompleted, String orderErrorMessage) {
        AppLogger.log("updateOrderStatusAfterRefund ");
        // No schedulers are set here, so the callbacks run on whatever thread the repository emits
        // on. On success, printing is always requested.
        compositeDisposable.add(ordersRepository.updateOrderStatusAfterRefund(orderId, reservationCompleted, orderErrorMessage)
        .subscribe(() -> {
                    showRefundSuccess(document, true);
                }, e -> {
                    if(baseView != null) {
                        baseView.showErrorRefund();
                    }
                    AppLogger.error(e + getClass().getCanonicalName());
                }
        ));
    }

}
