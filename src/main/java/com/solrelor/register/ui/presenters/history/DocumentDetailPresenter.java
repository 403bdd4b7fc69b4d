/*
 * Shows one stored document, found by its hash, in a DocumentDetailView. A full load reads the
 * document on a new thread, builds a DocumentData snapshot and fills every section of the view on
 * the main thread. A refresh rebuilds only the print, refund, bind-list and fiscal parts. The
 * shared state is the last requested hash, the payment type of the last delivered snapshot and a
 * cached cast of the view. refund and print post EventBus events for the current hash and grey out
 * their button. These two methods need an attached DocumentDetailView.
 */
package com.solrelor.register.ui.presenters.history;

import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.RefundMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.ui.presenters.history.data.DocumentData;
import com.solrelor.register.ui.viewimpl.DocumentDetailView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.ui.viewimpl.BaseView;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import org.greenrobot.eventbus.EventBus;

public class DocumentDetailPresenter extends BasePresenter {

    /**
     * Hash of the most recently requested document. It stays 0 until the first request, and
     * refreshDocumentInfo treats 0 as nothing to refresh.
     */
    private long documentHash;
    /**
     * Taken from the last delivered snapshot; null until one has been shown.
     */
    private PaymentType paymentType;
    /**
     * Null when no view is attached or when the attached view is not a DocumentDetailView, and in
     * both cases loaded data is dropped.
     */
    private DocumentDetailView mDocumentDetailView;

    //region base
    @Override
    public void attachView(BaseView viewImpl) {
        super.attachView(viewImpl);
        // The cast is taken once per attach, so later reads do not repeat the instanceof check.
        mDocumentDetailView = getDocumentDetailViewImpl();
    }

    @Override
    public void detachView() {
        // Cleared before the base detach so that a load still running finds null in onNext and
        // discards its result.
        mDocumentDetailView = null;
        super.detachView();
    }
    //endregion base

    //region public api

    public void showDocumentInfo(long documentHash) {
        // The public entry point always does a full load.
        showDocumentInfo(documentHash, false);
    }

    public long getCurrentDocumentHash() {
        return documentHash;
    }

    public void refreshDocumentInfo() {
        // Example: before any showDocumentInfo call the hash is 0L and nothing happens. After
        // showing hash 42, a refresh reloads 42 without a progress indicator.
        if (documentHash != 0L)
            showDocumentInfo(documentHash, true);
    }

    public void refund(OperationType operationType){
        // Carries the hash of the document currently shown; the refund itself is done by the
        // event's subscriber.
        EventBus.getDefault().post(new RefundMessageEvent(documentHash,operationType));
        // Disabled to stop repeated requests; a later refresh turns it back on only if the
        // document still allows a refund.
        mDocumentDetailView.setRefundEnable(false);
    }

    public void print() {
        // Printing is handled by the subscriber of PRINT_RECEIPT; the button stays disabled until
        // a refresh reports print as available.
        EventBus.getDefault().post(new DocumentMessageEvent(MessageEventCode.PRINT_RECEIPT, documentHash));
        mDocumentDetailView.setPrintEnable(false);
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }
    //endregion

    //region inner api
    private void showDocumentInfo(final long documentHash, final boolean onlyUpdate) {
        // A refresh shows no progress, yet onComplete and onError still call hideProgress.
        if (!onlyUpdate)
            showProgress();
        // Stored before subscribing so that onNext can compare it and ignore results of earlier
        // requests.
        this.documentHash = documentHash;
        DisposableSubscriber<DocumentData> disposableSubscriber = createDocumentDataFlowable(documentHash, onlyUpdate)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSubscriber<DocumentData>() {
                    @Override
                    public void onNext(DocumentData documentData) {
                        // The result is dropped if the view detached while loading or another
                        // document was requested meanwhile.
                        if (mDocumentDetailView != null && documentHash == DocumentDetailPresenter.this.documentHash) {
                            // Exceptions thrown while filling the view are only logged, so one
                            // failing section stops the rest of the update without reaching
                            // onError.
                            try {
                                paymentType = documentData.getPaymentType();
                                // A refresh leaves the description, totals, product list, staff
                                // name, email and payment section as they are and updates only the
                                // state that can change after print or refund.
                                if (onlyUpdate) {
                                    mDocumentDetailView.setPrintVisibility(documentData.isPrintAvailable());
                                    mDocumentDetailView.setPrintEnable(documentData.isPrintAvailable());
                                    // The cancel action is hidden in both modes.
                                    mDocumentDetailView.setCancelVisibility(false);
                                    mDocumentDetailView.setRefundVisibility(documentData.isRefundAvailable());
                                    mDocumentDetailView.setRefundEnable(documentData.isRefundAvailable());
                                    mDocumentDetailView.setRefundFiscalDenied(documentData.isRefundFiscalDenied());
                                    mDocumentDetailView.showBindList(documentData.getBindList(), documentData.getFormatter());
                                    mDocumentDetailView.showFiscalData(documentData.getFiscalData());
                                } else {
                                    // Lets the view reset itself before the sections of a
                                    // different document are filled in.
                                    mDocumentDetailView.onNewDocument();
                                    mDocumentDetailView.showDescription(documentData.getDescriptionShort(), documentData.getDescriptionDate());
                                    mDocumentDetailView.showTotalAmount(documentData.getTotalAmount(), documentData.getTotalAmountProducts());
                                    mDocumentDetailView.showProductList(documentData.getProductList(), documentData.getFormatter());
                                    mDocumentDetailView.showBindList(documentData.getBindList(), documentData.getFormatter());
                                    mDocumentDetailView.setPrintEnable(documentData.isPrintAvailable());
                                    mDocumentDetailView.setPrintVisibility(documentData.isPrintAvailable());
                                    mDocumentDetailView.setCancelVisibility(false);
                                    mDocumentDetailView.setRefundVisibility(documentData.isRefundAvailable());
                                    mDocumentDetailView.setRefundEnable(documentData.isRefundAvailable());
                                    mDocumentDetailView.setRefundFiscalDenied(documentData.isRefundFiscalDenied());
                                    mDocumentDetailView.setReturnDebtVisibility(documentData.isReturnDebtAvailable());
                                    mDocumentDetailView.showStaffName(documentData.getStaffName());
                                    mDocumentDetailView.showClientEmail(documentData.getClientEmail());
                                    // If the payment type is null, the switch in showCustomData
                                    // throws NullPointerException; the catch above logs it and the
                                    // fiscal data is then not shown.
                                    showCustomData(documentData, documentData.getFormatter());
                                    mDocumentDetailView.showFiscalData(documentData.getFiscalData());
                                }
                            } catch (Exception ex) {
                                AppLogger.log("ex = " + ex);
                            }
                        }
                    }

                    @Override
                    public void onError(Throwable appServerException) {
                        // This also covers the missing-document case, so the user sees "Document
                        // not exists".
                        AppLogger.log("ex = " + appServerException);
                        showError(new MessageItem(appServerException.getMessage()));
                        hideProgress();
                    }

                    @Override
                    public void onComplete() {
                        // Called in both modes; for a refresh it has no progress of its own to
                        // close.
                        hideProgress();
                    }
                });
    }

    /**
     * Emits exactly one DocumentData and then completes, or fails once. The database work runs on
     * whichever thread subscribes, which is a new thread in showDocumentInfo. The method is
     * protected, so a subclass can supply the data another way.
     */
    protected Flowable<DocumentData> createDocumentDataFlowable(final long documentHash, final boolean onlyUpdate) {
        return Flowable.create(new FlowableOnSubscribe<DocumentData>() {
            @Override
            public void subscribe(FlowableEmitter<DocumentData> subscriber) throws Exception {
                try {
                    Document document = Documents.getByDocumentHash(documentHash);

                    // A hash with no stored document ends the stream with an error instead of an
                    // empty result.
                    if (document == null)
                        subscriber.onError(new Throwable("Document not exists"));
                    else {
                        long currencyId = document.getCurrency_id();
                        // The formatter follows the document's own currency; it formats the total
                        // here and travels in the snapshot for the product and bind lists.
                        CurrencyFormatter formatter = CurrencyFormatter.createWith(document.getCurrency());
                        DocumentData.Builder documentDataBuilder = new DocumentData.Builder();
                        if (onlyUpdate) {
                            // Sets only the fields that the refresh branch of onNext reads.
                            documentDataBuilder.currencyId(currencyId)
                                    .formatter(formatter)
                                    .paymentType(document.getPaymentType())
                                    .isRefundAvailable(DocumentDetailHelper.isRefundAvailable(document))
                                    .isRefundFiscalDenied(DocumentDetailHelper.isRefundFiscalDenied(document))
                                    .isPrintAvailable(DocumentDetailHelper.isPrintAvailable(document))
                                    .bindList(document.getBindDocuments())
                                    .fiscalData(document.getFiscalData());
                        } else {
                            documentDataBuilder.currencyId(currencyId)
                                    .formatter(formatter)
                                    .descriptionShort(DocumentDetailHelper.getShortDescription(document))
                                    .descriptionDate(DocumentDetailHelper.getDataDescription(document))
                                    .totalAmount(DocumentDetailHelper.getTotalAmountDescription(document, formatter))
                                    .totalAmountProducts(DocumentDetailHelper.getTotalAmountProductDescription(document))
                                    .productList(DocumentDetailHelper.getProductList(document))
                                    .bindList(document.getBindDocuments())
                                    .clientEmail(document.getClient_email())
                                    .fiscalData(document.getFiscalData())
                                    .paymentType(document.getPaymentType())
                                    .paymentTypeName(Util.getString(document.getPayTypeEnum().getNameRes()))
                                    .staffName(document.getUsername())
                                    .isPrintAvailable(DocumentDetailHelper.isPrintAvailable(document))
                                    .isRefundAvailable(DocumentDetailHelper.isRefundAvailable(document))
                                    .isRefundFiscalDenied(DocumentDetailHelper.isRefundFiscalDenied(document))
                                    .isReturnDebtAvailable(DocumentDetailHelper.isReturnDebtAvailable(document))
                                    .paymentTransaction(document.getPaymentTransaction());
                        }
                        // The single item is followed at once by completion, which hides the
                        // progress in the subscriber.
                        subscriber.onNext(documentDataBuilder.build());
                        subscriber.onComplete();
                    }
                } catch (Exception ex) {
                    // Any failure in the DAO or helper calls is routed to onError instead of
                    // crashing the worker thread.
                    subscriber.onError(ex);
                }
            }
        }, BackpressureStrategy.BUFFER);
    }

    private void showCustomData(DocumentData documentData, CurrencyFormatter formatter){
        if(mDocumentDetailView!=null){
            // Example: CASH calls showCashData and CREDIT calls showCreditData, each with only the
            // type name. CARD, LINK, SBERBANK, CARD_OTHER and any other value call showCardData,
            // which also passes the payment transaction.
            switch (documentData.getPaymentType()) {
                case CARD:
                case LINK:
                case SBERBANK:
                case CARD_OTHER:
                    mDocumentDetailView.showCardData(documentData.getPaymentTypeName(), documentData.getPaymentTransaction());
                    break;
                case CREDIT:
                    mDocumentDetailView.showCreditData(documentData.getPaymentTypeName());
                    break;
                case CASH:
                    mDocumentDetailView.showCashData(documentData.getPaymentTypeName());
                    break;
                default:
                    mDocumentDetailView.showCardData(documentData.getPaymentTypeName(), documentData.getPaymentTransaction());
                    break;
            }
        }
    }

    private DocumentDetailView getDocumentDetailViewImpl() {
        // Same pattern as in the other presenters: any view type other than DocumentDetailView
        // yields null.
        return baseView != null && baseView instanceof DocumentDetailView
                ? (DocumentDetailView) baseView : null;
    }

}
