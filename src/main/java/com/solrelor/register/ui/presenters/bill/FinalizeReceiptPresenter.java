/*
 * Drives the final step of a receipt. It loads the document's transactions and shows them with
 * taxation and payment property, then decides what the main button does. When marking checks are
 * on, the format is 1.2 and some marked item lacks a validated result, a click sends those marks
 * to the local printer for validation. Progress is tracked in markingValidationInProgress and the
 * shared MarkingValidationDataCache. Otherwise a click routes to payment. The transactions list
 * and paymentDocument loaded on attach are read by all later checks; closing and detaching dispose
 * pending work and hide the screen through the listener or the view.
 */
package com.solrelor.register.ui.presenters.bill;

import android.text.TextUtils;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MarkingProductType;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.Taxation;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.storages.ClientInfoProvider;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.MarkingValidationState;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.payment.LocalPaymentHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.service.PrinterSubscriber;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.viewimpl.bill.FinalizeReceiptView;
import com.privevex.common.components.MessageItem;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class FinalizeReceiptPresenter extends BasePresenter<FinalizeReceiptView> {

    /**
     * Assigned by the members injector rather than the constructor, so it must be set before
     * onFirstViewAttach uses it.
     */
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;

    /**
     * True from the validation command's subscription until it completes or fails. While true,
     * finalize clicks are ignored and the payment button is disabled.
     */
    private boolean markingValidationInProgress = false;

    private final Document document;

    private final FinalizeReceiptView.OnHideFinalizeListener hideFinalizeListener;
    private final PrintingCommandPresenter printingCommandPresenter;
    private final ClientInfoProvider clientProvider;
    /**
     * Filled by the load in onFirstViewAttach and null until it finishes, as is the transactions
     * list below.
     */
    private CurrentPaymentDocument paymentDocument;
    private List<Transaction> transactions;
    /**
     * Per instance. onDestroyView disposes it, after which anything added is disposed at once.
     */
    private final CompositeDisposable compositeDisposable;

    public FinalizeReceiptPresenter(FinalizeReceiptView.OnHideFinalizeListener hideFinalizeListener,
                                    Document document) {
        this.document = document;
        compositeDisposable = new CompositeDisposable();
        this.hideFinalizeListener = hideFinalizeListener;
        this.clientProvider = ClientInfoProvider.getInstance();
        this.printingCommandPresenter = new PrintingCommandPresenter();
    }

    public void onFirstViewAttach(FinalizeReceiptView view) {
        attachView(view);

        // Puts the provider into final mode for this document and reads the current document and
        // its list on the io scheduler. The title, taxation and payment property are shown as soon
        // as the chain is subscribed, before the list arrives.
        compositeDisposable.add(Single.fromCallable(() -> {
            paymentDocumentProvider.setCurrentDocumentFinalMode(document);
            paymentDocument = paymentDocumentProvider.getCurrentDocument();
            return paymentDocument.getList();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .filter(list -> baseView != null)
                .doOnSubscribe(disposable -> {
                    view.setTitle(document.getDocument_number());
                    view.showTaxation(Taxation.createTaxationFromCode(document.getTaxation()));
                    view.showPaymentPropertyType(PaymentProperty.createFromCode(document.getPayment_property_type()));
                })
                .subscribe(transactions -> {
                    this.transactions = transactions;
                    view.initRecycler();
                    view.showTransactions(transactions);
                    view.showEmailInput(paymentDocument);
                    updatePaymentButton();
                }, (e -> AppLogger.error(e + getClass().getSimpleName()))));
    }

    public void onFinalizeClick() {
        // Repeat clicks during a running validation do nothing.
        if (markingValidationInProgress) {
            return;
        }

        // Taken only when marking checks are enabled, the format is 1.2 and at least one tagged
        // transaction lacks a validated cache entry. The click then validates instead of paying
        // and returns.
        if (AppPreferences.checkMarkingData() && PrinterStorage.getInstance().getFiscalDataFormatVersion() == FiscalDataFormatVersion.V_1_2 && hasNotValidatedMarks()) {
            final List<MarkingValidationData> cacheAsList = MarkingValidationDataCache.INSTANCE.getCacheAsList();
            final List<MarkingValidationData> filteredMarkingValidationDataList = new ArrayList<>();
            // Collects cache entries whose tag matches a transaction's tag and whose state is
            // MARKING_NOT_VALIDATED; entries in any other state are skipped. An entry whose tag
            // appears on two transactions is added twice.
            for (Transaction transaction : transactions) {
                for (MarkingValidationData markingValidationData : cacheAsList) {
                    if (markingValidationData.getMarkingTag().equals(transaction.getMarking_tag()) &&
                            markingValidationData.getValidationState() == MarkingValidationState.MARKING_NOT_VALIDATED) {
                        filteredMarkingValidationDataList.add(markingValidationData);
                    }
                }
            }
            // Sends the filtered entries to the local printer. The callbacks move them through
            // validating to their outcome, refreshing the list and button each time.
            printingCommandPresenter.sendLocalPrinterCommand(PrinterFabric.getLocalCommandFactory().validateMarkings(filteredMarkingValidationDataList), new PrinterSubscriber() {
                @Override
                public void onNext(PrinterCommand<?> printerCommand, PrintingState printingState) {
                }

                @Override
                public void onError(PrinterCommand<?> printerCommand, Throwable throwable) {
                    // On failure the entries return to not validated so a later click retries
                    // them, and a connection-failed dialog is shown.
                    MarkingValidationDataCache.INSTANCE.updateStatusNotValidated(filteredMarkingValidationDataList);
                    // The flag is cleared before the view check, so clicks work again even if the
                    // view has gone.
                    markingValidationInProgress = false;
                    if (baseView == null) return;
                    baseView.showTransactions(transactions);
                    updatePaymentButton();
                    DialogNavigator.showMarkingValidationConnectionFailed(() -> {
                    });
                }

                @Override
                public void onComplete(PrinterCommand<?> printerCommand) {
                    markingValidationInProgress = false;
                    if (baseView == null) return;
                    baseView.showTransactions(transactions);
                    updatePaymentButton();
                }

                @Override
                public void onSubscribe(PrinterCommand printerCommand, int retryCount) {
                    // Marks the entries as validating and sets the flag, which disables the button
                    // via updatePaymentButton.
                    MarkingValidationDataCache.INSTANCE.updateStatusValidating(filteredMarkingValidationDataList);
                    markingValidationInProgress = true;
                    baseView.showTransactions(transactions);
                    updatePaymentButton();
                }
            });
            return;
        }

        AppLogger.log("onFinalizeClick");
        // A full prepayment goes straight to voucher payment under remote fiscalization, or is
        // finalized locally with no payment screen otherwise. Any other property type asks the
        // view to pick a payment method, starting from a fixed default type.
        if (document.getPayment_property_type() == PaymentProperty.PREPAYMENT_100.getCode()) {
            if (PrinterFabric.useRemoteFiscalization()) {
                onSelectedPaymentMethod(PaymentType.VOUCHER);
            } else {
                finalizeFullPrepayment();
            }
        } else {
            baseView.selectPaymentMethod(PaymentType.SBERBANK);
        }
    }

    /**
     * Saves the successful final payment data off the main thread using the document's own payment
     * type. The saved document the helper returns, not the field, is reported to the view before
     * closing. Errors are logged with their stack trace and shown as a message.
     */
    private void finalizeFullPrepayment() {
        AppLogger.log("finalizeFullPrepayment = " + document.getPaymentType());
        compositeDisposable.add(Single.fromCallable(() -> LocalPaymentHelper.saveSuccessFinalPaymentData(document.getPaymentType(), paymentDocument))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(document -> {
                            if (baseView != null) {
                                baseView.paymentSuccess(document);
                                onCloseClick();
                            }
                        },
                        error -> {
                            AppLogger.error("error = " + error + Arrays.toString(error.getStackTrace()));
                            AppLogger.error(error, "error");
                            showError(new MessageItem(error));
                        }));
    }

    /**
     * Runs onDestroyView first, because it needs baseView still set to hide the screen before the
     * base class detaches it.
     */
    @Override
    public void detachView() {
        onDestroyView();
        super.detachView();
    }

    /**
     * The chosen type is stored in the provider even with no view attached. A link payment needs a
     * client email first; without one the view shows an error instead of opening payment.
     */
    public void onSelectedPaymentMethod(PaymentType type) {
        AppLogger.log("onSelectedPaymentMethod " + type);
        paymentDocumentProvider.setPaymentType(type);
        if (baseView == null) {
            return;
        }
        if (type == PaymentType.LINK && !checkClientEmail()) {
            baseView.showErrorEmailPayment();
        } else {
            baseView.showPayment(type);
            baseView.close();
        }
    }

    /**
     * Clears the stored client email, then hides through the listener when one was given, else
     * closes the view; nothing happens without a view.
     */
    public void onCloseClick() {
        if (baseView == null) return;
        ClientInfoProvider.getInstance().setFinalizeClientEmail("");
        if (hideFinalizeListener != null) {
            hideFinalizeListener.hideFinalize();
        } else {
            baseView.close();
        }
    }

    /**
     * Disposes before the view check, so pending loads and saves stop even when no view is
     * attached.
     */
    public void onDestroyView() {
        compositeDisposable.dispose();

        if (baseView == null) return;

        if (hideFinalizeListener != null) {
            hideFinalizeListener.hideFinalize();
        } else {
            baseView.close();
        }
    }

    /**
     * An empty email posts an event asking for email input and reports false.
     */
    private boolean checkClientEmail() {
        if (TextUtils.isEmpty(clientProvider.getFinalizeClientEmail())) {
            EventBus.getDefault().post(new MessageEvent(MessageEventCode.CLIENT_EMAIL_SHOW_DIALOG_FOR_INPUT));
            return false;
        }
        return true;
    }

    /**
     * The label reads as a validate action when marking checks are on and unvalidated marks
     * remain. The button is disabled while any mark is unscanned or validation runs. For example,
     * if all marks are scanned but one is unvalidated, it shows the validate label, stays enabled,
     * and a click takes the validation path.
     */
    public void updatePaymentButton() {
        String paymentButtonText = Util.getString(R.string.finalize_receipt_finalize_payment);
        boolean hasNotScannedMarksStatus = hasNotScannedMarks();
        boolean hasNotValidatedMarksStatus = hasNotValidatedMarks();
        if (AppPreferences.checkMarkingData() && hasNotValidatedMarksStatus) {
            paymentButtonText = Util.getString(R.string.fiscal_marking_validate_button_text);
        }
        boolean paymentButtonEnabled = !(hasNotScannedMarksStatus || markingValidationInProgress);
        baseView.updatePaymentButton(paymentButtonText, paymentButtonEnabled);
    }

    /**
     * A transaction counts as unscanned when it lacks a tag though its estimated marking type
     * expects one. Under format 1.2, a tagged transaction with no cache entry also counts, so that
     * item keeps the button disabled.
     */
    private boolean hasNotScannedMarks() {
        if (PrinterStorage.getInstance().getFiscalDataFormatVersion() != FiscalDataFormatVersion.V_1_2) {
            for (final Transaction item : transactions) {
                if (item.getMarking_tag() == null) {
                    if (item.getEstimated_marking_type() != MarkingProductType.WITHOUT_MARK.value()) {
                        return true;
                    }
                }
            }
            return false;
        }

        // Keeps transactions that carry a tag or expect one; an empty result means nothing is
        // unscanned.
        List<Transaction> transactionsForCheckMarkingType = new ArrayList<>();
        for (Transaction transaction : transactions) {
            if (transaction.hasMarkingTag() == true || transaction.getEstimated_marking_type() != MarkingProductType.WITHOUT_MARK.value()) {
                transactionsForCheckMarkingType.add(transaction);
            }
        }

        if (transactionsForCheckMarkingType.size() > 0) {
            for (Transaction transaction : transactionsForCheckMarkingType) {
                if (transaction.getMarking_tag() == null && transaction.getEstimated_marking_type() != MarkingProductType.WITHOUT_MARK.value()) {
                    return true;
                }
                if (transaction.getMarking_tag() != null && !MarkingValidationDataCache.INSTANCE.hasCachedValue(transaction.getMarking_tag())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checked only under format 1.2: true when some tagged transaction has no validated marking in
     * the cache. An empty or untagged list gives false.
     */
    private boolean hasNotValidatedMarks() {
        if (PrinterStorage.getInstance().getFiscalDataFormatVersion() != FiscalDataFormatVersion.V_1_2) {
            return false;
        }

        List<Transaction> transactionsForCheckMarkingType = new ArrayList<>();
        for (Transaction transaction : transactions) {
            if (transaction.hasMarkingTag()) {
                transactionsForCheckMarkingType.add(transaction);
            }
        }

        if (transactionsForCheckMarkingType.size() > 0) {
            for (Transaction transaction : transactionsForCheckMarkingType) {
                if (!MarkingValidationDataCache.INSTANCE.hasValidatedMarking(transaction.getMarking_tag())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null until the load in onFirstViewAttach completes.
     */
    public CurrentPaymentDocument getPaymentDocument() {
        return paymentDocument;
    }
}
