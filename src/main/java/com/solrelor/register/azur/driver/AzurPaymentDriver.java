/*
 * Runs card sales, refunds, searches and settlements through the AzurClient singleton as RxJava
 * chains, and turns each terminal reply into a saved Document or a typed error. Sales and refunds
 * first authenticate, then run the operation, then map the reply status. Success saves the data.
 * Cancel or failure declines the pending data and resets the document number. Any other status
 * saves the data and starts a search by the starting document number. If the search is also
 * inconclusive, the chain falls back to the stored Document and schedules a status check. The
 * Current*Document objects passed in are mutable state that these steps change along the way.
 */
package com.solrelor.register.azur.driver;

import com.solrelor.register.azur.driver.exceptions.FailTtkDataException;
import com.solrelor.register.azur.driver.exceptions.TtkAuthException;
import com.solrelor.register.azur.driver.exceptions.UndefinedTtkDataException;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.payment.TtkLocalPaymentHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.service.CheckStatusService;
import com.solrelor.register.ui.presenters.payment.IboxStatusPresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Flowable;
import io.reactivex.Single;

import org.apache.commons.lang.NullArgumentException;

public class AzurPaymentDriver {

    /**
     * Emits a freshly built AzurInputData at once, with no request to the terminal, unlike the
     * AzurClient auth used by createSell and createRefund.
     */
    public Single<AzurInputData> createAuthFlowable() {
        AppLogger.log("createAuthFlowable");
        SettingProvider.isIntegratedReader();
        return Single.just(new AzurInputData());
    }

    /**
     * Passes the flag through unchanged; AzurClient handles the whole settlement exchange.
     */
    public Flowable<AzurInputData> createSettlement(boolean mikrotik) {
        return AzurClient.getInstance().createSettlementFlowable(mikrotik);
    }

    /**
     * Prefers updating the record already stored under the document's number, and saves a new
     * successful payment only when that update returns null, so the same call works whether or not
     * a record already exists.
     */
    private Document saveSuccessPayment(AzurPaymentData azurPaymentData, CurrentPaymentDocument document) {
        Document documentWithPaymentData = TtkLocalPaymentHelper.updateTtkPaymentData(document.documentNumber(), azurPaymentData, document);
        if (documentWithPaymentData == null) {
            documentWithPaymentData = TtkLocalPaymentHelper.saveSuccessTtkPayment(azurPaymentData, document);
        }
        return documentWithPaymentData;
    }

    /**
     * Maps one reply status to the chain's outcome; createSell checks for
     * UndefinedTtkDataException in particular to decide whether to search.
     */
    private Single<Document> processSellInputData(AzurPaymentData azurPaymentData, CurrentPaymentDocument document) {
        switch (azurPaymentData.getTtkInputDataStatus()) {
            case SUCCESS: {
                Document documentWithPaymentData = saveSuccessPayment(azurPaymentData, document);
                // The current document is told the payment is done before the result is emitted,
                // so its state matches the saved record.
                document.onPaymentFinished(documentWithPaymentData);
                return Single.just(documentWithPaymentData);
            }
            case CANCELLED:
            case NOT_SUCCESS: {
                AppLogger.log("removeTemporaryData azurPaymentData not success or cancelled");
                // Pending data is declined only if present, but the number is reset in every case.
                if (document.isPendingDocumentExists()) {
                    document.declinePendingDocumentData();
                }
                document.resetDocumentNumber();
                return Single.error(new FailTtkDataException(azurPaymentData));
            }
            default: {
                // A status other than success, cancel or failure is still written to the stored
                // record, so the later fallback lookup by number reads the latest data.
                TtkLocalPaymentHelper.updateTtkPaymentData(document.documentNumber(), azurPaymentData, document);
                return Single.error(new UndefinedTtkDataException(azurPaymentData));
            }
        }
    }

    public Single<Document> createSell(final CurrentPaymentDocument document) {
        AppLogger.log("createSell documentNumber = " + document.documentNumber());
        // Captured once, so the search and the fallback lookup use the number the sale began with,
        // even after resetDocumentNumber changes the document.
        final String documentNumber = document.documentNumber();
        // The first onErrorResumeNext comes before the sale flatMap, so only auth errors become
        // TtkAuthException. The second catches both auth and sale errors, declines pending data,
        // resets the number and rethrows. Errors raised while processing the reply reach neither
        // handler.
        return AzurClient.getInstance().createAuthFlowable().
                doOnSuccess(inputData -> AppLogger.log("auth InputData = " + inputData)).
                onErrorResumeNext(throwable -> Single.error(new TtkAuthException(throwable)))
                .flatMap(inputData -> AzurClient.getInstance().createSellFlowable(document)).
                        doOnSuccess(inputData -> AppLogger.log("payment InputData = " + inputData))
                .onErrorResumeNext(throwable -> {
                    if (document.isPendingDocumentExists()) {
                        document.declinePendingDocumentData();
                    }
                    document.resetDocumentNumber();
                    return Single.error(throwable);
                }).flatMap(azurPaymentData -> processSellInputData(azurPaymentData, document)
                        .onErrorResumeNext(thr -> {
                            // Cancel, failure and any other error end the chain; only an undefined
                            // status leads to a search.
                            if (!(thr instanceof UndefinedTtkDataException)) {
                                return Single.error(thr);
                            }
                            return AzurClient.getInstance().createSearchFlowable(documentNumber)
                                    .doOnSuccess(searchData -> AppLogger.log("azurPaymentData after search= " + searchData))
                                    .flatMap(searchResponse -> processSellInputData(searchResponse, document))
                                    .onErrorResumeNext(throwable -> {
                                        // A definite failure found by the search is reported as
                                        // the first UndefinedTtkDataException (thr), not the new
                                        // FailTtkDataException; processSellInputData has already
                                        // declined the pending data and reset the number.
                                        if (throwable instanceof FailTtkDataException) {
                                            return Single.error(thr);
                                        } else if (throwable instanceof UndefinedTtkDataException) {
                                            // Still undefined after searching, and only when a
                                            // pending document exists: that document is passed to
                                            // onPaymentFinished as the result, and a check-status
                                            // alarm is scheduled.
                                            if (document.isPendingDocumentExists()) {
                                                document.onPaymentFinished(document.getPendingDocument());
                                                CheckStatusService.setServiceAlarm(Util.getApplicationContext(), IboxStatusPresenter.needCheckStatus());
                                            }
                                        }
                                        // Reached on a repeated undefined status and on any other
                                        // search error, such as a failed request, so the chain
                                        // succeeds with whatever is stored under the starting
                                        // number. Single.just rejects null, so that record must
                                        // exist.
                                        return Single.just(Documents.getByDocumentNumber(documentNumber));
                                    });
                        }));
    }

    /**
     * Uses the same status mapping as processSellInputData, but success only saves or updates the
     * refund and does not notify the document.
     */
    private Single<Document> processRefundInputData(AzurPaymentData azurPaymentData, CurrentRefundDocument document) {
        TtkInputDataStatus ttkInputDataStatus = azurPaymentData.getTtkInputDataStatus();
        AppLogger.log("ttkInputDataStatus = " + ttkInputDataStatus);
        switch (ttkInputDataStatus) {
            case SUCCESS: {
                return Single.just(TtkLocalPaymentHelper.saveOrUpdateRefund(azurPaymentData, document));
            }
            case CANCELLED:
            case NOT_SUCCESS: {
                AppLogger.log("removeTemporaryData azurPaymentData not success or cancelled");
                if (document.isPendingDocumentExists()) {
                    document.declinePendingDocumentData();
                }
                document.resetDocumentNumber();
                return Single.error(new FailTtkDataException(azurPaymentData));
            }
            default: {
                // Intermediate data is stored before the undefined status is signalled, as in the
                // sale path.
                TtkLocalPaymentHelper.saveOrUpdateRefund(azurPaymentData, document);
                return Single.error(new UndefinedTtkDataException(azurPaymentData));
            }
        }
    }

    /**
     * Follows the same auth, operation, search and fallback sequence as createSell; it differs
     * only in processRefundInputData and in the branch for a repeated undefined status.
     */
    public Single<Document> createRefund(CurrentRefundDocument document) {
        final String documentNumber = document.documentNumber();
        return AzurClient.getInstance().createAuthFlowable()
                .doOnSuccess(inputData -> AppLogger.log("azurInputData = " + inputData))
                .onErrorResumeNext(throwable -> Single.error(new TtkAuthException(throwable)))
                .flatMap(inputData -> AzurClient.getInstance().createRefundFlowable(document))
                .doOnSuccess(azurPaymentData -> AppLogger.log("azurPaymentData = " + azurPaymentData))
                .onErrorResumeNext(throwable -> {
                    if (document.isPendingDocumentExists()) {
                        document.declinePendingDocumentData();
                    }
                    document.resetDocumentNumber();
                    return Single.error(throwable);
                }).flatMap(azurPaymentData -> processRefundInputData(azurPaymentData, document)
                        .onErrorResumeNext(thr -> {
                            if (!(thr instanceof UndefinedTtkDataException)) {
                                return Single.error(thr);
                            }
                            return AzurClient.getInstance().createSearchFlowable(documentNumber)
                                    .doOnSuccess(searchData -> AppLogger.log("azurPaymentData after search= " + searchData))
                                    .flatMap(searchResponse -> processRefundInputData(searchResponse, document))
                                    .onErrorResumeNext(throwable -> {
                                        if (throwable instanceof FailTtkDataException) {
                                            // As for sales, a failure found by the search surfaces
                                            // as the first UndefinedTtkDataException.
                                            return Single.error(thr);
                                        } else if (throwable instanceof UndefinedTtkDataException) {
                                            if (document.isPendingDocumentExists()) {
                                                // Unlike the sale path, the pending refund document
                                                // is cleared rather than finished before the status
                                                // check is scheduled.
                                                document.clear();
                                                CheckStatusService.setServiceAlarm(Util.getApplicationContext(), IboxStatusPresenter.needCheckStatus());
                                            }
                                        }
                                        // The same non-null requirement as the sale fallback
                                        // applies: the stored record must exist.
                                        return Single.just(Documents.getByDocumentNumber(documentNumber));
                                    });
                        }));
    }

    /**
     * Looks up a transaction by number and writes the reply into the stored record with no current
     * document (null); a null update result becomes a NullArgumentException error.
     */
    public Single<Document> createSearch(String documentNumber) {
        return AzurClient.getInstance().createSearchFlowable(documentNumber)
                .doOnSuccess(azurInputData -> AppLogger.log("map azurInputData = " + azurInputData))
                .flatMap(azurInputData -> {
                    Document document = TtkLocalPaymentHelper.updateTtkPaymentData(documentNumber, azurInputData, null);
                    if (document != null) {
                        return Single.just(document);
                    } else return Single.error(new NullArgumentException("Document = null after update"));
                });
    }

}
