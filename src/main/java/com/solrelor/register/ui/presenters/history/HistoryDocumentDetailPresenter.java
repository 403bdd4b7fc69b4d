/*
 * Presents one saved sales document on the history detail screen and runs the actions offered on
 * it: print, email, refund, cancel, deletion, QR display, a new payment and finalizing a
 * prepayment. Loading reads the document, its order and linked documents from storage on an io
 * thread and turns them into a DocumentData snapshot. On the main thread it then pushes the
 * snapshot's flags and values into the attached view. The loaded document, order, hash and
 * snapshot stay in fields that the action methods read, so a load must have completed before any
 * action is called. Subscriptions are collected in one CompositeDisposable that detachView
 * releases, and results and dialogs reach the rest of the app as EventBus posts.
 */
package com.solrelor.register.ui.presenters.history;

import android.text.TextUtils;
import android.util.Pair;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.CryptoCurrency;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PayType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.DialogMessageEvent;
import com.solrelor.register.components.events.DocumentMessageEvent;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.events.PrintDocumentMessageEvent;
import com.solrelor.register.components.events.RefundMessageEvent;
import com.solrelor.register.components.events.ShowPaymentMessageEvent;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.objects.other.SendCheckTO;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.CryptoTransaction;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.exceptions.ibox.payment.IboxException;
import com.solrelor.register.ibox.IboxPaymentStatusApiHelper;
import com.solrelor.register.ibox.IboxStatusApiWrapper;
import com.solrelor.register.network.requests.other.SendCheckRequest;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.payment.refund.BaseRefund;
import com.solrelor.register.payment.refund.documents.RefundDocumentFabric;
import com.solrelor.register.payment.refund.order.RefundOrderFabric;
import com.solrelor.register.ui.dialogs.EmailInputDialogFragment;
import com.solrelor.register.ui.dialogs.FiveButtonDialogFragment;
import com.solrelor.register.ui.pages.bill.finalize.FinalizeReceiptFragment;
import com.solrelor.register.ui.pages.bill.payment.QrDialogFragment;
import com.solrelor.register.ui.pages.bill.payment.credit.PaymentCreditDialog;
import com.solrelor.register.ui.pages.catalog.current.receipt.settings.send.SendReceiptPagerFragment;
import com.solrelor.register.ui.presenters.history.data.DocumentData;
import com.solrelor.register.ui.viewimpl.DocumentDetailView;
import com.solrelor.register.ui.views.payment_detail.HistoryDocumentDetailView;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.SysTools;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.entities.TransactionItem;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class HistoryDocumentDetailPresenter extends BasePresenter<DocumentDetailView> {

    /**
     * Payment type copied from the last DocumentData that reached the view. onRefundButtonClick
     * and onCancelButtonClick branch on it, so it stays null until a load has succeeded.
     */
    private PaymentType paymentType;

    /**
     * Holds the load, iBox lookup, refund and status-sync subscriptions. detachView disposes it,
     * and in RxJava any subscription added to a disposed CompositeDisposable is disposed at once.
     */
    private CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Injected holder of the current payment or refund document. refund stores the built refund
     * here, and selectPaymentMethod puts the history document and its new payment type here before
     * payment starts.
     */
    @Inject
    PaymentDocumentProvider documentProvider;

    /**
     * Written on the io thread inside createDocumentDataSource and read afterwards on the main
     * thread by the actions. It is null before the first load.
     */
    private Document document;
    /**
     * Last snapshot that reached the view. print, the email dialog and the doFinally step of
     * loading read it.
     */
    private DocumentData documentData;
    /**
     * Order linked to the document, or null. A non-null order switches refund to the order-based
     * factory and enables the full-prepaid checks.
     */
    private Order order;
    /**
     * Hash requested by the last load. The default 0 means nothing has been requested yet, which
     * refreshDocumentInfo tests.
     */
    private long documentHash;
    /**
     * Product rows built for the current document during loading, also passed to the snapshot on a
     * full load.
     */
    private List<Transaction> transactions;
    /**
     * Set while a load runs. A second load requested meanwhile is dropped, not queued, so a
     * refresh fired during a load is lost.
     */
    private boolean inProgress;
    /**
     * Optional handler for the finalize button. When it is null, finalizeReceiptButtonClick posts
     * the finalize dialog itself.
     */
    private DocumentDetailView.OnShowFinalizeListener showFinalizeListener;

    @Override
    public void detachView() {
        // Disposing first stops the pending loads and lookups held here from delivering into a
        // view that is being detached.
        compositeDisposable.dispose();
        super.detachView();
    }

    /**
     * Full load for the given hash. It shows progress and redraws the whole screen, including
     * product list, totals and client data.
     */
    public void showDocumentInfo(long documentHash) {
        showDocumentInfo(documentHash, false);
    }

    /**
     * Shared by the full load and the silent refresh. With silentUpdate set, no progress indicator
     * is shown and the snapshot omits totals, products, client contacts, staff name and payment
     * transaction. Only the flags, fiscal data, bind list, description, secondary sections and
     * finalize button are then redrawn.
     */
    private void showDocumentInfo(long documentHash, boolean silentUpdate) {
        if (inProgress) {
            AppLogger.log("showDocumentInfo inProgress");

            return;
        }
        inProgress = true;

        if (!silentUpdate) {
            showProgress();
        }

        // Stored before the load starts, so refreshDocumentInfo and the actions use this hash even
        // if the load later fails.
        this.documentHash = documentHash;

        // The source is a Single. The filter turns it into a Maybe that completes empty when the
        // view has gone, so a late result updates neither the snapshot field nor the view.
        compositeDisposable.add(createDocumentDataSource(documentHash, silentUpdate)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(documentData -> baseView != null)
                .doFinally(() -> {
                    // Runs after success, empty completion or error. documentData here is the
                    // field: after success it holds the new snapshot, and after a filtered or
                    // failed load it holds the previous one. A true refund flag starts the iBox
                    // lookup with one retry allowed.
                    hideProgress();
                    inProgress = false;

                    if (documentData != null && documentData.isRefundAvailable()) {
                        updateIboxRefundParams(true);
                    }
                })
                .subscribe(documentData -> {
                    // The snapshot and payment type are stored first so that doFinally and the
                    // button actions read the values just shown.
                    this.documentData = documentData;
                    paymentType = documentData.getPaymentType();

                    // Print is enabled and shown from the same flag. print() disables the button
                    // again after posting its event.
                    baseView.setPrintEnable(documentData.isPrintAvailable());
                    baseView.setPrintVisibility(documentData.isPrintAvailable());
                    baseView.setReloadButtonVisibility(documentData.isReloadButtonAvailable());
                    baseView.setRefundVisibility(documentData.isRefundAvailable());

                    // With iBox refund checks on and a payment transaction stored, the refund
                    // button starts disabled. updateIboxRefundParams, started from doFinally,
                    // enables or hides it once iBox answers.
                    if (AppPreferences.usedIboxRefundParams() && document.getPaymentTransaction() != null) {
                        baseView.setRefundEnable(false);
                    } else {
                        baseView.setRefundEnable(documentData.isRefundAvailable());
                    }
                    // The cancel button is hidden in every case, whatever isCancelAvailable says
                    // in the snapshot.
                    baseView.setCancelVisibility(false);
                    baseView.showQrButton(documentData.isQrAvailable());
                    baseView.showDeleteButton(documentData.isDeleteAvailable());
                    baseView.showPayButton(documentData.isPayAvailable());
                    baseView.setEmailReceiptEnable(documentData.isEmailReceiptAvailable());
                    baseView.setRefundFiscalDenied(documentData.isRefundFiscalDenied());

                    baseView.showFiscalData(documentData.getFiscalData(),
                            documentData.getQrData(), documentData.getTaxation());
                    baseView.showBindList(documentData.getBindList(), documentData.getFormatter());
                    baseView.showDescription(documentData.getDescriptionShort(),
                            documentData.getDescriptionDate());

                    // These parts use values that only a full load puts in the snapshot, so a
                    // silent refresh leaves them as already drawn.
                    if (!silentUpdate) {
                        baseView.onNewDocument();

                        baseView.showTotalAmount(documentData.getTotalAmount(), documentData.getTotalAmountProducts());
                        baseView.showProductList(documentData.getProductList(), documentData.getFormatter());

                        baseView.setReturnDebtVisibility(documentData.isReturnDebtAvailable());
                        // Passes whether the first payment property type is PREPAYMENT_100. For
                        // non-refund documents, showCustomData then hides the payment block.
                        showCustomData(documentData, documentData.getFirstPaymentPropertyType() == PaymentProperty.PREPAYMENT_100.getCode() ? true : false);
                        baseView.showStaffName(documentData.getStaffName());
                        baseView.showClientEmail(documentData.getClientEmail());
                        baseView.showClientPhone(documentData.getClientPhone());

                        // Null means the document has no extra detail pair, so the row is hidden.
                        Pair<String, String> addDetails = documentData.getAddDetail();
                        if (addDetails == null) {
                            baseView.hideAddDetail();
                        } else {
                            baseView.showAddDetail(addDetails);
                        }
                    }

                    // Secondary payment data is shown when the snapshot marks a refund of a
                    // follow-up payment and the first payment property type is not PREPAYMENT_100.
                    // Otherwise the section is hidden.
                    if (documentData.isNeedShowSecondaryPaymentData() && documentData.getFirstPaymentPropertyType() != PaymentProperty.PREPAYMENT_100.getCode()) {
                        showSecondaryCustomData(documentData);
                    } else {
                        baseView.hideSecondaryData();
                    }

                    // The secondary amount is either the prepayment total or the remaining final
                    // payment computed in createDocumentDataSource. isFinalPayment tells the view
                    // which of the two it is.
                    if (documentData.isNeedShowSecondaryAmount()) {
                        baseView.showSecondaryAmount(documentData.getSecondaryAmount(), documentData.isFinalPayment());
                    } else {
                        baseView.hideSecondaryAmount();
                    }

                    // Whether finalize is offered is decided by the condition built into the
                    // snapshot in createDocumentDataSource.
                    if (documentData.isShowFinalize()) {
                        baseView.showFinalizePaymentButton();
                    } else {
                        baseView.hideFinalizePaymentButton();
                    }
                }, e -> {
                    // Any failure in reading storage or building the snapshot ends here. Fields
                    // assigned before the failure, such as document and order, keep their new
                    // values.
                    AppLogger.error("ex = " + Arrays.toString(e.getStackTrace()));
                    showError(new MessageItem(e));
                }));
    }


    /**
     * Asks iBox whether the payment can still be cancelled or returned. It stores both flags on
     * the PaymentTransaction and shows or hides the refund button. With retryOnIboxError set, a
     * lookup that fails with an IboxException is made once more.
     */
    private void updateIboxRefundParams(boolean retryOnIboxError) {
        AppLogger.log("updateIboxRefundParams AppPreferences.usedIboxRefundParams() = " + AppPreferences.usedIboxRefundParams());
        // Each guard below returns silently. The lookup runs only for a loaded, successful,
        // non-refund document that carries a payment transaction.
        if (!AppPreferences.usedIboxRefundParams()) return;
        if (document == null) {
            AppLogger.log("updateIboxRefundParams document == null--> return");
            return;
        }

        if (document.isRefund()) {
            AppLogger.log("updateIboxRefundParams document isRefund --> return");
            return;
        }

        if (document.getPaymentStatus() != PaymentStatus.SUCCESS) {
            AppLogger.log("updateIboxRefundParams document NOT SUCCESS --> return");

            return;
        }

        if (document.getPaymentTransaction() == null) return;
        // The lookup and the database update run on an io thread. The callable emits only the
        // return flag, because only that flag drives the button.
        compositeDisposable.add(Single.fromCallable(() -> {
            PaymentTransaction pt = document.getPaymentTransaction();
            TransactionItem transaction = IboxStatusApiWrapper.findTransactionByTransactionIdOrByExtId(document);

            // A payment counts as cancellable or returnable if any of the full, partial, CNP or
            // partial CNP variants allows it. Both flags are persisted on the transaction record
            // with update.
            pt.setCanCancel(transaction.canCancel() || transaction.canCancelPartial() || transaction.canCancelCNP() || transaction.canCancelCNPPartial());
            pt.setCanReturn(transaction.canReturn() || transaction.canReturnPartial() || transaction.canReturnCNP() || transaction.canReturnCNPPartial());
            pt.update();

            return pt.getCanReturn();
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(canReturn -> {
                    if (baseView != null) {
                        // When iBox says a return is no longer possible, the refund button is
                        // hidden rather than disabled.
                        if (canReturn) {
                            baseView.setRefundVisibility(true);
                            baseView.setRefundEnable(true);
                        } else {
                            baseView.setRefundVisibility(false);
                        }
                    }
                }, throwable -> {
                    // On any failure the button is shown and enabled, so a failed lookup leaves
                    // refund available.
                    AppLogger.error("throwable = " + throwable);
                    if (baseView != null) {
                        baseView.setRefundVisibility(true);
                        baseView.setRefundEnable(true);
                    }

                    // An IboxException on the first attempt starts one new attempt at once when the
                    // network is reported available. A failure of that attempt is not retried.
                    if (throwable instanceof IboxException) {
                        if (retryOnIboxError && Util.isNetworkAvailable()) {
                            updateIboxRefundParams(false);
                        }
                    }
                }));
    }

    /**
     * Builds the snapshot in two map steps. The first loads the document and its order into the
     * fields and yields a currency formatter for the document currency. The second derives the
     * flags, amounts and linked documents. Because the fields are assigned inside the chain, the
     * actions see the new document even when the view never receives the result.
     */
    private Single<DocumentData> createDocumentDataSource(long documentHash, boolean silentUpdate) {
        return Single.fromCallable(() -> Documents.getByDocumentHash(documentHash))
                .map(document -> {
                    HistoryDocumentDetailPresenter.this.document = document;
                    AppLogger.log("document = " + document);
                    HistoryDocumentDetailPresenter.this.order = Documents.getOrderForDocument(document);

                    return CurrencyFormatter.createWith(document.getCurrency());
                })
                .map(formatter -> {
                    transactions = DocumentDetailHelper.getProductList(document, document.getPayment_property_type() == PaymentProperty.PREPAYMENT.getCode());

                    // For a refund, refundDocument is the parent document being refunded. For any
                    // other document it is null.
                    Document refundDocument = document.isRefund() ? Documents.getByDocumentHash(document.getParent_document_hash()) : null;

                    String secondaryAmount = null;
                    boolean isFinalPayment = false;

                    // Example: a prepayment of 300 yields 300 as the secondary amount with
                    // isFinalPayment false. A payment or cancel/refund of 1000 carrying a
                    // prepayment of 300 yields 1000 - 300 = 700 with isFinalPayment true. With a
                    // prepayment of 1000 the difference is 0 and no secondary amount is set.
                    if (document.getOperationType() == OperationType.prepayment || document.getOperationType() == OperationType.prepaymentRefund) {
                        secondaryAmount = formatter.curAmount(document.getFormattedAmount());
                        isFinalPayment = false;
                    } else if (document.getOperationType() == OperationType.payment || document.getOperationType().isCancelOrRefund()) {
                        if (document.hasPrepaymentAmount() && Double.compare(document.getFormattedAmount() - document.getPrepayment_amount(), 0) != 0) {
                            secondaryAmount = formatter.curAmount(document.getFormattedAmount() - document.getPrepayment_amount());
                            isFinalPayment = true;
                        }
                    }

                    // For refunds the first payment document is taken from the refunded parent's
                    // link. For other documents it is taken from the document's own link.
                    Document firstPayDocument = null;
                    if (refundDocument != null) {
                        if (refundDocument.hasFirstDocument()) {
                            firstPayDocument = Documents.getByDocumentHash(refundDocument.getFirst_document_hash());
                        }
                    } else if (document.hasFirstDocument()) {
                        firstPayDocument = Documents.getByDocumentHash(document.getFirst_document_hash());
                    }

                    // isSecondaryRefundPayment marks a refund whose parent links to a first
                    // document and whose parent is not flagged as a prepayment-order chain.
                    // isSpecialCase marks a refund whose first payment document has property type
                    // PREPAYMENT_100; in that case payment type, name and transaction come from
                    // that first document.
                    boolean isSecondaryRefundPayment = refundDocument != null && !refundDocument.isFirstDocumentPrepaymentOrder() && refundDocument.hasFirstDocument();
                    boolean isSpecialCase = refundDocument != null && (firstPayDocument != null) && firstPayDocument.getPayment_property_type() == PaymentProperty.PREPAYMENT_100.getCode();

                    // Computed once, because both the refund flag and isCancelAvailable need it.
                    boolean isRefundAvailable = DocumentDetailHelper.isRefundAvailable(document);
                    // Finalize is offered only for a successful document with a prepayment amount
                    // that is not a refund and not a prepayment-order chain. It also needs no
                    // first or second document link and no stored document whose parent hash is
                    // this one. A refund never shows the secondary amount, even when one was
                    // computed above.
                    DocumentData.Builder builder = new DocumentData.Builder()
                            .currencyId(document.getCurrency_id())
                            .formatter(formatter)
                            .paymentType(isSpecialCase ? firstPayDocument.getPaymentType() : document.getPaymentType())
                            .descriptionShort(DocumentDetailHelper.getShortDescription(document))
                            .descriptionDate(DocumentDetailHelper.getDataDescription(document))
                            .isRefundAvailable(isRefundAvailable)
                            .isCancelAvailable(DocumentDetailHelper.isCancelAvailable(document, isRefundAvailable))
                            .isQrAvailable(DocumentDetailHelper.isQrAvailable(document))
                            .isDeleteAvailable(DocumentDetailHelper.isDeleteAvailable(document))
                            .isPayAvailable(DocumentDetailHelper.isPayAvailable(document))
                            .isRefundFiscalDenied(DocumentDetailHelper.isRefundFiscalDenied(document))
                            .isPrintAvailable(DocumentDetailHelper.isPrintAvailable(document))
                            .isReloadAvailable(DocumentDetailHelper.isReloadAvailable(document))
                            .isEmailReceiptAvailable(DocumentDetailHelper.isEmailReceiptAvailable(document))
                            .bindList(document.getBindDocuments())
                            .fiscalData(document.getFiscalData())
                            .qrData(Documents.getQrText(document))
                            .paymentPropertyType(document.getPayment_property_type())
                            .prepaymentAmount(document.getPrepayment_amount())
                            .prepaymentAmountString(DocumentDetailHelper.getTotalAmountDescription(document, formatter, true))
                            .paymentFirstDocument(firstPayDocument)
                            .taxation(document.getTaxation())
                            .setShowFinalize(document.getPaymentStatus().getCode() == PaymentStatus.SUCCESS.getCode()
                                    && document.hasPrepaymentAmount()
                                    && !document.hasSecondDocument()
                                    && !document.hasFirstDocument()
                                    && !document.isRefund()
                                    && !document.isFirstDocumentPrepaymentOrder()
                                    && Documents.getByParentHash(documentHash) == null)
                            .needShowSecondaryPaymentData(isSecondaryRefundPayment)
                            .finalPayment(isFinalPayment)
                            .needShowSecondaryAmount(!document.isRefund() && secondaryAmount != null)
                            .secondaryAmount(secondaryAmount)
                            .paymentTypeName(isSpecialCase ? Util.getString(firstPayDocument.getPayTypeEnum().getNameRes()) : Util.getString(document.getPayTypeEnum().getNameRes()))
                            .addDetail(document.getAdd_detail_name(), document.getAdd_detail_value());

                    // The secondary refund data names the pay type of the parent's first document.
                    // It also takes the secondary transaction stored under this refund's own hash.
                    if (isSecondaryRefundPayment) {
                        builder.secondaryRefundPaymentTransaction(PaymentTransactions.getSecondary(document.getDocument_hash()))
                                .secondaryRefundPaymentType(Util.getString(PayType.fromPaymentType(Documents.getByDocumentHash(refundDocument.getFirst_document_hash()).getPaymentType()).getNameRes()));
                    }

                    // Only a full load fetches the product list, totals, client contacts, staff
                    // name and payment transaction. showDocumentInfo reads these only when the
                    // load is not silent.
                    if (!silentUpdate) {
                        builder.totalAmount(DocumentDetailHelper.getTotalAmountDescription(document, formatter, false))
                                .totalAmountProducts(DocumentDetailHelper.getTotalAmountProductDescription(document))
                                .productList(transactions)
                                .clientEmail(document.getClient_email())
                                .clientPhone(document.getReceipt_phone())
                                .paymentTypeName(isSpecialCase ? Util.getString(firstPayDocument.getPayTypeEnum().getNameRes()) : Util.getString(document.getPayTypeEnum().getNameRes()))
                                .staffName(document.getUsername())
                                .isReturnDebtAvailable(DocumentDetailHelper.isReturnDebtAvailable(document))
                                .paymentTransaction(isSpecialCase ? firstPayDocument.getPaymentTransaction()
                                        : document.getPaymentTransaction());
                    }

                    return builder.build();
                });
    }

    /**
     * Returns the last requested hash, even if that load failed or is still running.
     */
    public long getCurrentDocumentHash() {
        return documentHash;
    }

    /**
     * Silent reload of the current document. It does nothing before any document was requested,
     * since the hash is still 0.
     */
    public void refreshDocumentInfo() {
        if (documentHash == 0L) {
            return;
        }
        showDocumentInfo(documentHash, true);
    }

    /**
     * Builds the refund off the main thread and hands it to documentProvider: order-based when the
     * document has an order, document-based otherwise. Only after that succeeds is
     * RefundMessageEvent posted and the refund button disabled. A failure is logged and shown as a
     * toast, and the button stays as it was.
     */
    public void refund() {
        compositeDisposable.add(
                Completable.fromAction(() -> {
                    BaseRefund baseRefund = (order != null) ? RefundOrderFabric.createForRefundOrder(document) : RefundDocumentFabric.initRefund(document);
                    documentProvider.setCurrentRefundDocument(baseRefund);
                })
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> {
                            EventBus.getDefault().post(new RefundMessageEvent());

                            baseView.setRefundEnable(false);
                        }, throwable -> {
                            AppLogger.error("Error when creating refund document " + throwable);
                            Util.showToast("Error when creating refund document " + throwable.getMessage());
                        })
        );
    }

    /**
     * Prints directly unless an electronic receipt needs an email the document lacks. In that case
     * the email is asked for first, and printing happens only after confirmation.
     */
    public void print() {
        AppLogger.log("print");
        if (requiresClientEmailInput()) {
            showEmailInputDialog();
        } else {
            // The event carries the document hash, whether printing is allowed and whether fiscal
            // data exists. The button is disabled right after posting.
            EventBus.getDefault().post(new PrintDocumentMessageEvent(documentHash,
                    documentData.isPrintAvailable(),
                    documentData.getFiscalData() != null));

            baseView.setPrintEnable(false);
        }
    }

    /**
     * True when the setting demands an email and neither the document nor its loyalty client has
     * one. TextUtils.isEmpty treats null and the empty string alike.
     */
    private boolean requiresClientEmailInput() {
        return SettingProvider.isEmailForElectronicPrintRequired()
                && TextUtils.isEmpty(document.getClient_email())
                && (document.getLoyalClientData() == null
                || TextUtils.isEmpty(document.getLoyalClientData().getEmail()));
    }

    /**
     * The confirmed email is written to the document and saved before the print event is posted.
     * Cancelling posts nothing and leaves the print button enabled.
     */
    private void showEmailInputDialog() {
        EmailInputDialogFragment dialogFragment = EmailInputDialogFragment.createInstanceForContinue(Util.getString(R.string.dialog_email_title), "");
        dialogFragment.setListener(new EmailInputDialogFragment.OnEmailInputDialogClickListener() {
            @Override
            public void clickConfirmButton(String emailOfClient) {
                document.setClient_email(emailOfClient);
                document.update();

                EventBus.getDefault().post(new PrintDocumentMessageEvent(documentHash,
                        documentData.isPrintAvailable(),
                        documentData.getFiscalData() != null));

                baseView.setPrintEnable(false);
            }

            @Override
            public void clickCancelButton() {
            }
        });
        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    /**
     * For a non-refund document whose first payment is PREPAYMENT_100, only the separator is
     * hidden and no payment block is drawn. Otherwise CASH and CREDIT show only their name. Every
     * other type shows the card block with the stored transaction, which only a full load
     * supplies.
     */
    private void showCustomData(final DocumentData documentData, boolean isSpecialPrepayment100) {
        if (baseView == null) return;

        if (isSpecialPrepayment100 && !document.isRefund()) {
            baseView.hideLineAfterCustomData();

            return;
        } else {
            baseView.showLineAfterCustomData();
        }

        switch (documentData.getPaymentType()) {
            case CASH:
                baseView.showCashData(documentData.getPaymentTypeName());
                break;
            case CREDIT:
                baseView.showCreditData(documentData.getPaymentTypeName());
                break;
            default:
                baseView.showCardData(documentData.getPaymentTypeName(), documentData.getPaymentTransaction());
        }
    }

    private void showSecondaryCustomData(final DocumentData documentData) {
        if (baseView == null) return;

        // The cash case is recognised by comparing the localized pay type name, built in
        // createDocumentDataSource from a string resource, with the localized cash name.
        if (Util.getString(PayType.cash.getNameRes()).equals(documentData.getSecondaryRefundPaymentType())) {
            baseView.showSecondaryCashData(documentData.getSecondaryRefundPaymentType());
        } else {
            baseView.showSecondaryCardData(documentData.getSecondaryRefundPaymentTransaction(), documentData.getSecondaryRefundPaymentType());
        }
    }

    /**
     * An attached listener takes over showing finalize. Without one, the finalize dialog is posted
     * for the loaded document.
     */
    public void finalizeReceiptButtonClick() {
        if (showFinalizeListener != null) {
            showFinalizeListener.showFinalize();
        } else {
            EventBus.getDefault().post(new DialogMessageEvent(FinalizeReceiptFragment.newInstance(document, null)));
        }

    }

    public void setHistoryDetailListener(DocumentDetailView.OnShowFinalizeListener finalizeListener) {
        this.showFinalizeListener = finalizeListener;
    }

    /**
     * When the setting demands it, refund first needs a way to send the receipt: if the document
     * has no email, no phone and no loyalty email, a sticky dialog asks for one. Picking a phone
     * or email saves it, closes the dialog and calls this method again, which then passes this
     * check. Back and clear do nothing, so no refund starts.
     */
    public void onRefundButtonClick() {
        if (SettingProvider.isEmailForElectronicPrintRequired()
                && TextUtils.isEmpty(document.getClient_email())
                && TextUtils.isEmpty(document.getReceipt_phone())
                && (document.getLoyalClientData() == null || TextUtils.isEmpty(document.getLoyalClientData().getEmail()))) {
            SendReceiptPagerFragment receiptPagerFragment = SendReceiptPagerFragment.Companion.newInstance(null, null,
                    "", Util.getString(R.string.continue_cap));
            receiptPagerFragment.setOnDataSelectedListener(new SendReceiptPagerFragment.OnSendReceiptDataSelected() {
                @Override
                public void onPhoneSelected(String pickedPhone) {
                    document.setReceipt_phone(pickedPhone);
                    document.update();
                    receiptPagerFragment.dismissAllowingStateLoss();
                    onRefundButtonClick();
                }

                @Override
                public void onEmailSelected(String pickedEmail) {
                    document.setClient_email(pickedEmail);
                    document.update();
                    receiptPagerFragment.dismissAllowingStateLoss();
                    onRefundButtonClick();
                }

                @Override
                public void onBackPressed() {
                }

                @Override
                public void onClear() {
                }
            });
            DialogMessageEvent messageEvent = new DialogMessageEvent(receiptPagerFragment);
            messageEvent.setSticky(true);
            EventBus.getDefault().postSticky(messageEvent);
            return;
        }
        // Fully prepaid orders are passed to the view and skip the payment-type switch entirely.
        if (order != null && order.wasFullPrepaid()) {
            if (baseView != null)
                baseView.showCancelOrRefundFullPrepaidOrder(document);

            return;
        }
        // Cash, other-card and voucher payments refund at once. Card, Sberbank, link and SBP
        // payments need an activated payment account. Any type not listed, such as CREDIT, makes
        // the click do nothing.
        switch (paymentType) {
            case CASH:
            case CARD_OTHER:
            case VOUCHER:
                refund();
                break;
            case CARD:
            case SBERBANK:
            case LINK:
            case SBP:
                checkActivationPaymentAccount();
                break;
        }
    }

    /**
     * Without an activated account the refund is not built. An event asks the app to start
     * activation instead.
     */
    private void checkActivationPaymentAccount() {
        if (PaymentAccount.isActivated()) {
            refund();
        } else {
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.ACTIVATE_PAYMENT_ACCOUNT));
        }
    }

    /**
     * Uses the same routing as refund but without the receipt-contact check. Fully prepaid orders
     * return silently, and VOUCHER is not among the types handled here.
     */
    public void onCancelButtonClick() {
        if (order != null && order.wasFullPrepaid()) {
            return;
        }

        switch (paymentType) {
            case CASH:
            case CARD_OTHER:
                refund();
                break;
            case CARD:
            case SBERBANK:
            case LINK:
            case SBP:
                checkActivationPaymentAccount();
                break;
        }
    }

    public void sendCheck() {
        // Reads the document again from storage by hash instead of using the field. A missing
        // document ends with the failure toast.
        Document document = Documents.getByDocumentHash(documentHash);
        if (document == null) {
            Util.showToast(R.string.message_email_send_fail);
            return;
        }
        String email = "";
        // msutId is captured now, so the request uses the id the document had when the dialog
        // opened.
        long msutId = document.getMsutId();
        if (!TextUtils.isEmpty(document.getClient_email())) {
            email = document.getClient_email();
        }
        // The dialog is pre-filled with the document email, else the loyalty client email, else an
        // empty string.
        if (TextUtils.isEmpty(email)) {
            DocumentClient loyalClientData = document.getLoyalClientData();
            email = loyalClientData != null ? loyalClientData.getEmail() : "";
        }

        EmailInputDialogFragment dialogFragment = EmailInputDialogFragment.createInstanceForSend(Util.getString(R.string.dialog_email_title), email);
        // The request runs only when the dialog returns an email. Success and server-reported
        // failure both end in a toast; the failure toast has the server message appended.
        dialogFragment.setListener(documentEmail ->
                new SendCheckRequest(msutId, new SendCheckTO.Builder().email(documentEmail).build())
                        .getObservable()
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(response -> {
                            if (response.isSuccessful()) {
                                Util.showToast(R.string.message_email_send_success);
                            } else {
                                Util.showToast(Util.getString(R.string.message_email_send_fail) + response.getMessage());
                            }
                        }, throwable -> Util.showToast(R.string.message_email_send_fail)));
        EventBus.getDefault().post(new DialogMessageEvent(dialogFragment));
    }

    public void showQrScreen() {
        // Shows the QR dialog for the loaded document.
        EventBus.getDefault().post(new DialogMessageEvent(QrDialogFragment.newInstance(document)));
    }

    public void onDeleteDocument() {
        // Deletes the document with its dependent data on the calling thread, then posts
        // HISTORY_DOCUMENT_DELETED.
        document.deleteWithAllData();
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HISTORY_DOCUMENT_DELETED));
    }

    /**
     * Starts a new payment for a history document. The provider must get the document and payment
     * type before updateDocument, which reads the new document number from the provider's history
     * payment document. CREDIT opens the credit dialog with the current document's payment amount,
     * CRYPTO first asks for a currency, and every other type opens payment at once.
     */
    public void selectPaymentMethod(final PaymentType paymentType) {
        if (baseView == null) return;

        documentProvider.setCurrentDocumentHistoryMode(document);
        documentProvider.setPaymentType(paymentType);

        updateDocument(paymentType);

        switch (paymentType) {
            case CREDIT:
                EventBus.getDefault().post(new DialogMessageEvent(PaymentCreditDialog.createInstance((documentProvider.getCurrentDocument().getPaymentAmount()))));
                break;
            case CRYPTO:
                FiveButtonDialogFragment fragment = FiveButtonDialogFragment.createInstance(Util.getString(R.string.dialog_choose_crypto_currency_title), Util.getString(R.string.dialog_choose_crypto_currency_message),
                        CryptoCurrency.BITCOIN.getName(), CryptoCurrency.BITCOIN_CASH.getName(), CryptoCurrency.ETHEREUM.getName(), CryptoCurrency.LITECOIN.getName(), CryptoCurrency.DUCATUS.getName());
                fragment.setListener(new FiveButtonDialogFragment.AlertDialogClickListener() {
                    @Override
                    public void onButton1Click() {
                        startPaymentByCrypto(CryptoCurrency.BITCOIN);
                    }

                    @Override
                    public void onButton2Click() {
                        startPaymentByCrypto(CryptoCurrency.BITCOIN_CASH);
                    }

                    @Override
                    public void onButton3Click() {
                        startPaymentByCrypto(CryptoCurrency.ETHEREUM);
                    }

                    @Override
                    public void onButton4Click() {
                        startPaymentByCrypto(CryptoCurrency.LITECOIN);
                    }

                    @Override
                    public void onButton5Click() {
                        startPaymentByCrypto(CryptoCurrency.DUCATUS);
                    }

                    private void startPaymentByCrypto(CryptoCurrency cryptoCurrency) {
                        // Saves a CryptoTransaction with the chosen currency code, document hash
                        // 0, rate 0 and an empty wallet through insertOrReplace, then opens
                        // payment for the crypto type.
                        new CryptoTransaction.Builder()
                                .document_hash(0L)
                                .crypto_currency_id(cryptoCurrency.getCode())
                                .crypto_currency_rate(0.0)
                                .crypto_wallet_number("")
                                .build()
                                .insertOrReplace();

                        showPayment(paymentType);
                    }
                });
                EventBus.getDefault().post(new DialogMessageEvent(fragment));
                break;
            default:
                showPayment(paymentType);
        }
    }

    public void syncPaymentTransaction() {
        // Polls iBox for the payment status of the loaded document. defer delays the lookup until
        // subscription, and it then runs on an io thread. An error shows both in the payment error
        // field of a HistoryDocumentDetailView and as a general error. Each emitted result
        // triggers a silent refresh and clears the payment error text.
        compositeDisposable.add(Flowable.defer(() -> IboxPaymentStatusApiHelper.getStatusOfPaymentRecursive(document))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(subscription -> showProgress())
                .doOnError(throwable -> {
                    if (baseView instanceof HistoryDocumentDetailView) {
                        ((HistoryDocumentDetailView) baseView).showPaymentError(throwable.getMessage());
                    }
                })
                .doFinally(this::hideProgress)
                .subscribe(document1 -> {
                    AppLogger.log("document1 = " + document1);
                    refreshDocumentInfo();
                    if (baseView instanceof HistoryDocumentDetailView) {
                        ((HistoryDocumentDetailView) baseView).showPaymentError("");
                    }
                }, throwable -> showError(new MessageItem(Util.getString(R.string.error), throwable.getMessage()))));
    }

    private void updateDocument(PaymentType paymentType) {
        // Turns the loaded document into a new pending payment: it sets a new number, one
        // timestamp in four forms, PENDING status and the chosen pay type, then saves.
        // updateHashWithDependencies returns the new hash, which is sent with DOCUMENT_UPDATED;
        // HISTORY_DOCUMENT_DELETED is posted as well.
        document.setDocument_number(documentProvider.getHistoryPaymentDocument().documentNumber());
        // One Date feeds all four date and time fields, so they agree to the second.
        Date documentDateTime = getDocumentDateTime();
        document.setDocument_date_time(ServerTimeUtil.convertDateTime(documentDateTime));
        document.setDocument_date_time_long(documentDateTime.getTime());
        document.setDate(ServerTimeUtil.convertDate(documentDateTime));
        document.setTime(ServerTimeUtil.convertTime(documentDateTime));
        document.setPayment_status(PaymentStatus.PENDING.getCode());
        document.setPayType(PayType.fromPaymentType(paymentType).getId());
        document.update();
        long newDocumentHash = document.updateHashWithDependencies();
        EventBus.getDefault().post(new DocumentMessageEvent(MessageEventCode.DOCUMENT_UPDATED, newDocumentHash));
        EventBus.getDefault().post(new MessageEvent(MessageEventCode.HISTORY_DOCUMENT_DELETED));
    }

    /**
     * Package-private. Returns the current time with milliseconds dropped.
     */
    Date getDocumentDateTime() {
        return SysTools.getDateWithoutMs(new Date());
    }

    public void showPayment(PaymentType paymentType) {
        // Posts the event that opens the payment screen for the given type.
        EventBus.getDefault().post(ShowPaymentMessageEvent.create(paymentType));
    }
}
