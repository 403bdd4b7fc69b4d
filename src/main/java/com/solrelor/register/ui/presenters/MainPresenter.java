/*
 * Drives the register's main screen. MainPresenter tracks which screen is showing, reacts to
 * store, network and payment events, and sends finished payment and refund documents to printing
 * or syncing through the attached MainView. Documents are looked up by hash in Documents.
 * printReceipt either passes a document to the view or, under remote fiscalization, first sends it
 * through submitDataToIboxBeforePrinting, which stores it in the PaymentDocumentProvider and posts
 * EventBus messages. Fiscal prints first go through prepareFiscalPrint, which resolves the
 * taxation system off the main thread and may ask the user to pick one. onFirstViewAttach must run
 * before other calls, and onDestroy ends the presenter's life.
 */
package com.solrelor.register.ui.presenters;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.R;
import com.solrelor.register.components.DocumentDetailHelper;
import com.solrelor.register.components.enums.MainScreen;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.OrderProcessingStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.events.RefundMessageEvent;
import com.solrelor.register.components.events.ShowPaymentMessageEvent;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.components.storages.IboxAccountType;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.components.taxation.RussianTaxationHelper;
import com.solrelor.register.components.taxation.TaxationHelper;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.Products;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.TerminalSlips;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.slip.TerminalSlipPrintable;
import com.solrelor.register.navigation.MainNavigator;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.payment.refund.SubmitHistoryRefundDocument;
import com.solrelor.register.payment.refund.documents.BaseDocumentRefund;
import com.solrelor.register.ui.dialogs.DialogSelectTaxation;
import com.solrelor.register.ui.viewimpl.MainView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Background work is held in one CompositeDisposable, and most view-facing calls check baseView
 * first because events can arrive while no view is attached.
 */
public final class MainPresenter extends BasePresenter<MainView> {
    /**
     * Zero sentinel, compared against product counts and refund document hashes.
     */
    public static final long NO_VALUE = 0;
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;
    /**
     * Injection replaces the singleton default, which keeps the field usable until injection runs.
     */
    @Inject
    AccountStorage accountStorage = AccountStorage.getInstance();
    /**
     * Built during field initialisation, so the navigator exists before any view attaches; each of
     * its callbacks checks baseView when it runs.
     */
    private final MainNavigator navigator = intNavigator();
    private final TaxationHelper taxationHelper = new RussianTaxationHelper();
    /**
     * Created only when the payment account is activated; otherwise it stays null.
     */
    private IboxPresenter paymentAccountPresenter;
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    private final PrinterStorage printerStorage = PrinterStorage.getInstance();
    /**
     * Set by onScreenSelected, onFirstViewAttach and onShowLauncherScreen; onStoreExist and
     * onStoreSyncCancelled act only while it equals PRODUCTS.
     */
    private MainScreen currentScreen;

    public void onFirstViewAttach(MainView mainView, boolean hasSaveState) {
        // Attaching first makes baseView available to the steps below.
        attachView(mainView);
        // On every first attach, re-checks the stored payment account credentials as the MAIN
        // account type.
        if (PaymentAccount.isActivated()) {
            paymentAccountPresenter = new IboxPresenter();
            paymentAccountPresenter.checkAccount(PaymentAccount.getEmail(),
                    PaymentAccount.getActivationCode(),
                    IboxAccountType.MAIN);
        }
        // A new cheque is created only when there is no saved state, so a restored cheque is kept
        // across recreation.
        if (!hasSaveState) {
            mainView.initCheque();
        }
        mainView.showLauncherScreen(navigator);
        currentScreen = MainScreen.LAUNCHER;
    }

    /**
     * Does nothing when the screen is already current or no view is attached. Selecting PRODUCTS
     * shows the catalog only when products without discount exist and a store exists, otherwise
     * the empty catalog, and leaves currentScreen unchanged. Any other screen optionally hides the
     * cheque, is shown and is recorded as current.
     */
    public void onScreenSelected(MainScreen screen, boolean needHideCheck) {
        if (currentScreen != screen && baseView != null) {
            MainView view = baseView;
            if (screen == MainScreen.PRODUCTS) {
                if (Products.getCountWithoutDiscount() > NO_VALUE && accountStorage.isStoreExists()) {
                    view.showCatalog();
                } else {
                    view.showEmptyCatalog();
                }
            } else {
                if (needHideCheck) view.hideCheque();
                view.showScreen(screen);
                currentScreen = screen;
            }
        }

    }

    /**
     * Each navigation action does nothing while no view is attached, except backToDeliveryLogin,
     * which resets account data even then.
     */
    private MainNavigator intNavigator() {
        return new MainNavigator() {
            @Override
            public void showScreen(MainScreen mainScreen) {
                if (baseView != null) {
                    baseView.showScreen(mainScreen);
                }
            }

            @Override
            public void backToAuth() {
                if (baseView != null) {
                    baseView.logout();
                }
            }

            @Override
            public void onExitClick() {
                if (baseView != null) {
                    baseView.exit();
                }
            }

            @Override
            public void backToDeliveryLogin() {
                accountStorage.resetData();
                if (baseView != null) {
                    baseView.backToDeliveryLogin();
                }
            }
        };
    }

    /**
     * Refreshes the catalog only while products is the current screen, showing the empty catalog
     * when no products without discount exist.
     */
    public void onStoreExist() {
        MainView view = baseView;

        if (view != null && currentScreen == MainScreen.PRODUCTS) {
            if (Products.getCountWithoutDiscount() > NO_VALUE) {
                view.showCatalog();
            } else {
                view.showEmptyCatalog();
            }
        }
    }

    public void onStoreSyncCancelled() {
        MainView view = baseView;
        if (view != null && currentScreen == MainScreen.PRODUCTS) {
            view.showEmptyCatalog();
        }
    }

    /**
     * Outside the delivery flavor group, the empty catalog is shown unless products is already
     * current. In every flavor the store dialog then opens with the main payment document.
     */
    public void onStoreNotExist() {
        MainView view = baseView;
        if (view == null) return;
        if (!AppFlavors.isDeliveryGroup()) {
            if (currentScreen != MainScreen.PRODUCTS)
                view.showEmptyCatalog(true);
        }
        view.showStoreDialog(paymentDocumentProvider.getMainPaymentDocument());
    }

    public void onShowLauncherScreen() {
        if (baseView != null) {
            baseView.showLauncherScreen(navigator);
        }
        currentScreen = MainScreen.LAUNCHER;
    }

    /**
     * In order mode the document's order is marked ISSUED. Otherwise a payment-type document with
     * a prepayment amount refreshes the history detail. The document is then printed if printing
     * is available for it, and otherwise the main document is synced. Example: a prepaid payment
     * document outside order mode refreshes history, then reaches printReceipt with
     * afterPaymentSuccess true.
     */
    public void onPaymentSuccess(long paymentDocumentHash) {
        MainView view = baseView;
        if (view == null) return;

        Document document = Documents.getByDocumentHash(paymentDocumentHash);

        if (document != null && paymentDocumentProvider.isOrderMode()) {
            view.onOrderUpdate(document.getMzIdAsLong(), OrderProcessingStatus.ISSUED.getId());
        } else if (document != null && document.hasPrepaymentAmount() &&
                document.getOperation_id_local() == OperationType.payment.getLocalId()) {
            baseView.refreshHistoryDetailIfNeed(document);
        }


        if (!DocumentDetailHelper.isPrintAvailable(document)) {
            view.syncIfNeed(paymentDocumentProvider.getMainPaymentDocument());
            return;
        }

        printReceipt(document, true);

    }

    /**
     * Completed refund documents go to the submission path instead of being printed directly.
     */
    public void onPaymentSuccessForRefund(long refundDocumentHash) {
        Document document = Documents.getByDocumentHash(refundDocumentHash);
        submitDataToIboxBeforePrinting(document);
    }

    /**
     * With a request document, a refund hash of -9 marks the order rejected, and any other
     * non-zero hash refreshes history and adds a refund item. The request document is then printed
     * fiscally or the main document is synced. Without a request document, only a terminal slip
     * can print, and only when a fiscal or remote printer is configured and the refund is a card
     * or link payment with a second document.
     */
    public void onRequestCodeRefund(long requestDocumentHash, long refundDocumentHash, boolean isPrintRequired, boolean isPrintTerminalSlip) {
        MainView view = getMainView();
        if (view == null) return;
        Document requestDocument = Documents.getByDocumentHash(requestDocumentHash);
        if (requestDocument != null) {
            if (refundDocumentHash == -9L) {// order rejected
                view.onOrderUpdate(requestDocument.getMzIdAsLong(), OrderProcessingStatus.REJECTED.getId());
            } else if (refundDocumentHash != NO_VALUE) {
                view.refreshHistoryDetailIfNeed(refundDocumentHash);
                view.addRefundItemIfNeed(requestDocumentHash);
            }

            if (!isPrintRequired)
                view.syncIfNeed(paymentDocumentProvider.getMainPaymentDocument());
            else {
                // A missing taxation is passed as -1, so prepareFiscalPrint keeps any register
                // taxation list.
                prepareFiscalPrint(
                        requestDocument,
                        (requestDocument.getTaxation() == null) ? -1 : requestDocument.getTaxation(),
                        true
                );
            }
        } else if (isPrintTerminalSlip) {
            if (PrinterFabric.fiscalOrRemoteConfigured()) {

                Document refundDocument = Documents.getByDocumentHash(refundDocumentHash);
                if (refundDocument != null) {

                    if (refundDocument.getPaymentType().isCardOrLink() && refundDocument.hasSecondDocument()) {
                        checkForPrintFirstRefundTerminalSlip(refundDocument);
                    }

                }

            }
        }
    }

    /**
     * Follows the second document hash to the first prepaid document. For card, link, SBP or
     * Sberbank payments it finds the order document whose parent is that hash, then prints a
     * first-refund terminal slip built from that order's secondary slip and the secondary
     * transaction's RRN and currency. Nothing prints when no secondary slip exists.
     */
    private void checkForPrintFirstRefundTerminalSlip(Document secondPrepaidDocument) {
        Document firstPrepaidDocument = Documents.getByDocumentHash(secondPrepaidDocument.getSecond_document_hash());
        AppLogger.error("payment -> secondPrepaidDocument  " + secondPrepaidDocument.getSecond_document_hash());
        AppLogger.error("payment -> firstPrepaidDocument  " + secondPrepaidDocument.getFirst_document_hash());
        PaymentType paymentType = firstPrepaidDocument.getPaymentType();
        boolean isCardOrLink = paymentType == PaymentType.CARD ||
                paymentType == PaymentType.LINK ||
                paymentType == PaymentType.SBP ||
                paymentType == PaymentType.SBERBANK;

        if (isCardOrLink) {
            // The hash lookups are expected to find documents; if one is missing, the calls that
            // follow throw.
            Document orderDocument = Documents.getByParentHash(secondPrepaidDocument.getSecond_document_hash());
            TerminalSlip slip = TerminalSlips.getSecondary(orderDocument.getDocument_hash());

            AppLogger.error("payment -> terminal slip null " + (slip == null));
            if (slip != null) {
                PaymentTransaction transaction = PaymentTransactions.getSecondary(orderDocument.getDocument_hash());

                AppLogger.error("payment -> transaction null " + (transaction == null));
                AppLogger.error("payment -> transaction id " + (transaction == null ? "null" : transaction.getId()));

                if (baseView != null) {
                    // A slip without a matching transaction throws NullPointerException here, so
                    // no slip is printed.
                    Objects.requireNonNull(transaction);
                    baseView.printTerminalSlip(
                            TerminalSlipPrintable.createFirstRefundFromSlipAndType(slip,
                                    Util.getString(R.string.slip_value_opration_refund),
                                    transaction.getRrn(),
                                    transaction.getCurrency_id())
                    );
                }

            }

        }

    }

    /**
     * A copy goes straight to the view, and a print that isn't needed only syncs the main
     * document. An original print goes through taxation resolution when a local fiscal printer
     * without remote fiscalization is configured, and otherwise straight to printReceipt. The call
     * stops if the view or the document is missing.
     */
    public void onNeedPrintReceiptEvent(long printDocumentHash, boolean isNeedPrint, boolean isCopy) {
        Document document = Documents.getByDocumentHash(printDocumentHash);
        MainView view = baseView;
        if (view == null || document == null) return;

        if (isNeedPrint && isCopy) {
            view.printReceiptCopy(document);
        } else if (!isNeedPrint) {
            view.syncIfNeed(paymentDocumentProvider.getMainPaymentDocument());
        } else {
            if (PrinterFabric.fiscalConfiguredAndNoRemote() && !isCopy) {
                prepareFiscalPrint(document, (document.getTaxation() == null) ? -1 : document.getTaxation(), false);
            } else {
                printReceipt(document, false);
            }
        }
    }

    /**
     * Receives both refunds and payments. A refund that still needs a payment before remote
     * fiscalization puts the related payment and the refund into the provider's submit-history
     * mode and posts a refund payment message. Any other refund is built on an io thread, stored
     * in the provider and announced with RefundMessageEvent on the main thread, or logged and
     * shown in a toast if building fails. A payment enters submit-history mode alone and posts a
     * payment message.
     */
    private void submitDataToIboxBeforePrinting(Document refundDocument) {
        if (refundDocument.isRefund()) {// refund
            Document relatedDocument = DocumentDetailHelper.isNeedPaymentForRefundBeforeRemoteFiscalization(refundDocument);

            if (relatedDocument != null) {
                AppLogger.log("isNeedPaymentForRefundBeforeRemoteFiscalization ");
                paymentDocumentProvider.setCurrentDocumentSubmitHistoryMode(relatedDocument, refundDocument);
                paymentDocumentProvider.setPaymentType(relatedDocument.getPaymentType());
                EventBus.getDefault().post(ShowPaymentMessageEvent.createForRefund(relatedDocument.getPaymentType()));
            } else {
                // The subscription goes into compositeDisposable so onDestroy can cancel it.
                compositeDisposable.add(Completable.fromAction(() -> {
                    BaseDocumentRefund refundDoc = SubmitHistoryRefundDocument.create(refundDocument);
                    paymentDocumentProvider.setCurrentRefundDocument(refundDoc);
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                () -> EventBus.getDefault().post(new RefundMessageEvent()),
                                throwable -> {
                                    AppLogger.error("Error when creating refund document " + throwable);
                                    Util.showToast("Error when creating refund document " + throwable.getMessage());
                                }

                        ));
            }


        } else {// payment
            paymentDocumentProvider.setCurrentDocumentSubmitHistoryMode(refundDocument);
            paymentDocumentProvider.setPaymentType(refundDocument.getPaymentType());
            EventBus.getDefault().post(ShowPaymentMessageEvent.create(refundDocument.getPaymentType()));
        }


    }

    /**
     * Disposing before detaching stops pending callbacks from reaching a view that is going away.
     */
    public void onDestroy() {
        compositeDisposable.dispose();
        detachView();
    }

    /**
     * On selection, the chosen code is saved into the document. It becomes the helper's last tax
     * only when none is recorded yet (-1). The receipt then prints with the original afterSuccess
     * flag.
     */
    private DialogSelectTaxation.TaxationDialogListener createTaxationDialogListener(final Document document, final boolean afterSuccess) {
        return new DialogSelectTaxation.TaxationDialogListener() {
            @Override
            public void onTaxationSelected(int taxationCode) {
                saveDocumentTaxation(document, taxationCode);
                if (taxationHelper.getLastTax() == -1)
                    taxationHelper.setLastTax(taxationCode);

                printReceipt(document, afterSuccess);
            }

            @Override
            public void onCancelClick() {
                if (baseView != null)
                    baseView.hideTaxationDialog();
            }
        };
    }

    /**
     * If printer storage reports only one taxation, the chain completes empty and the receipt
     * prints at once. Otherwise it fetches register taxations with updates, falling back to the
     * last known list on error. The list is kept only when the document has no taxation (-1) or
     * its taxation is missing from the list. A kept empty list prints, a single entry is saved to
     * the document and as last tax before printing, and several entries open a selection dialog.
     * Example: document taxation 2 with a register list containing 2 completes empty and prints.
     */
    private void prepareFiscalPrint(final Document document, int taxation, final boolean afterSuccess) {

        compositeDisposable.add(Single.fromCallable(printerStorage::isOnlyOneTaxation).filter(isOnlyOneTax -> !isOnlyOneTax)
                .map(o -> new ArrayList<Taxation>())
                .flatMapSingle(objects -> taxationHelper.getRegisterTaxationWithUpdates())
                .onErrorResumeNext(t -> {
                    AppLogger.error(t, getClass().getCanonicalName());
                    return taxationHelper.getLastKnownRegisterTaxation();
                })
                .filter(objects -> taxation == -1 || !taxationHelper.isContainsTaxation(taxation, objects))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(taxations -> {
                    MainView view = baseView;
                    if (view == null) {
                        return;
                    }
                    if (taxations.isEmpty()) {
                        printReceipt(document, afterSuccess);
                    } else if (taxations.size() == 1) {
                        saveDocumentTaxation(document, taxations.get(0).getCode());
                        printerStorage.setLastTax(taxations.get(0).getCode());
                        printReceipt(document, afterSuccess);
                    } else {
                        view.showSelectTaxationDialog(document, taxationHelper.getTaxationNames(taxations), createTaxationDialogListener(document, afterSuccess));
                    }
                }, throwable -> {//error
                    // With remote fiscalization an error still leads to printing; otherwise it
                    // only logs and shows a toast.
                    if (!printerStorage.useRemoteFiscalization()) {
                        AppLogger.error(throwable, getClass().getCanonicalName());
                        Util.showToast("Ошибка выбора СНО");
                    } else printReceipt(document, afterSuccess);

                }, () -> printReceipt(document, afterSuccess)));


    }

    /**
     * Saved at once so the printed receipt and later reads see the chosen taxation.
     */
    private void saveDocumentTaxation(Document document, int taxation) {
        document.setTaxation(taxation);
        document.update();
    }


    /**
     * Refreshes history for the order only on success, and only while a view is attached.
     */
    public void requestCodePrinterResult(boolean success, long order_id) {
        MainView mainView = getMainView();
        if (baseView == null) {
            return;
        }
        if (success) {
            mainView.updateHistoryScreen(order_id);
        }
    }

    private MainView getMainView() {
        return baseView;
    }

    /**
     * Going online triggers an upload attempt; going offline only logs.
     */
    public void onNetworkStateChange(boolean isOnline) {
        AppLogger.error("onNetworkStateChange = " + isOnline);
        if (baseView == null) {
            return;
        }
        if (isOnline) {
            uploadPaymentTransaction();
        }
    }

    /**
     * When no postponed number is stored, the peek shows 1, along with the main document's item
     * count and amount with currency.
     */
    public void onUpdateChequePeekInfo() {
        CurrentPaymentDocument paymentDocument = paymentDocumentProvider.getMainPaymentDocument();
        String numberString = SettingProvider.getInstance().getPostponedNumberCurrent();
        if (numberString.isEmpty()) {
            numberString = String.valueOf(1);
        }
        int chequeQuantity = paymentDocument.getItemCount();
        if (baseView != null)
            baseView.updateChequeInfo(numberString,
                    chequeQuantity,
                    paymentDocument.getPaymentAmountToShowWithCurrency());
    }


    /**
     * Asks the view to sync only when documents await upload and the sync interval setting is 0.
     */
    public void uploadPaymentTransaction() {
        if (Documents.getDocumentsForUploadingCount() > 0
                && SettingProvider.getSyncInterval() == 0
                && baseView != null) {
            baseView.syncTransaction(paymentDocumentProvider.getMainPaymentDocument());
        }
    }

    /**
     * Under remote fiscalization, a document that still needs a payment goes to the submission
     * path instead of being printed here.
     */
    private void printReceipt(Document document, boolean afterPaymentSuccess) {

        if (PrinterFabric.useRemoteFiscalization() &&
                DocumentDetailHelper.isNeedPaymentBeforeRemoteFiscalization(document)) {
            submitDataToIboxBeforePrinting(document);
            return;
        }

        MainView view = baseView;

        if (view != null) {
            view.printReceipt(document, afterPaymentSuccess);
        }

    }

    /**
     * Needs an attached view, because baseView is used without a check. When there are no
     * postponed documents, one document with an empty number is passed so the view still receives
     * an entry.
     */
    public void updatePostponedDocumentsInfo() {

        List<Document> postponedDocuments = Documents.getPostponedList();

        if (postponedDocuments.size() > 0) {
            baseView.onPostponedDocumentsUpdated(postponedDocuments);
        } else {
            paymentDocumentProvider.getCurrentDocument();
            // placeholder document with an empty number
            Document document = new Document.Builder().document_number("").build();
            baseView.onPostponedDocumentsUpdated(Collections.singletonList(document));
        }
    }

    /**
     * Needs an attached view as well; the current postponed list feeds the peek button group.
     */
    public void redrawBottomSheetData() {

        List<Document> postponedDocuments = Documents.getPostponedList();
        baseView.updatePeekButtonGroup(postponedDocuments);

    }
}
