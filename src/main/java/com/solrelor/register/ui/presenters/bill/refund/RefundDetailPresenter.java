/*
 * Backs the refund detail screen, where items and an amount are picked before a refund starts. On
 * attach it reads the current refund document, binds its parent data to the view and keeps the
 * item list. Later calls update that list and the partial amount and recompute the continue
 * button. Continuing first checks product markings: when checking is on and some marks are not
 * validated, it sends a validation command to the local printer and stops there. Otherwise it
 * stores the chosen items, may show a help dialog for split card prepayments, and posts a remote
 * or local refund event.
 */
package com.solrelor.register.ui.presenters.bill.refund;

import android.text.TextUtils;

import com.solrelor.register.AppPreferences;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.MessageEventCode;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.events.MessageEvent;
import com.solrelor.register.components.refund_info.ParentRefundWrapper;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.drivers.MarkingValidationData;
import com.solrelor.register.drivers.MarkingValidationDataCache;
import com.solrelor.register.drivers.MarkingValidationState;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.commands.PrinterCommand;
import com.solrelor.register.drivers.enums.FiscalDataFormatVersion;
import com.solrelor.register.drivers.states.PrintingState;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.solrelor.register.payment.refund.documents.FinalPrepaymentDocumentRefund;
import com.solrelor.register.service.PrinterSubscriber;
import com.solrelor.register.ui.dialogs.DialogNavigator;
import com.solrelor.register.ui.presenters.print.PrintingCommandPresenter;
import com.solrelor.register.ui.viewimpl.bill.refund.RefundDetailView;
import com.privevex.common.ui.presenter.BasePresenter;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.Util;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class RefundDetailPresenter extends BasePresenter<RefundDetailView> {

    /**
     * Created at the end of onFirstViewAttach; detachView relies on that call having run.
     */
    private PrintingCommandPresenter printingCommandPresenter;
    /**
     * True from the validation command's subscribe until it completes or fails. While true it
     * blocks continue clicks and disables the button.
     */
    private boolean markingValidationInProgress = false;
    /**
     * Starts at 0, which keeps the continue button disabled until updatePartialRefundAmount
     * receives a positive value.
     */
    private double currentSelectedPartialRefundAmount = 0;
    /**
     * Filled from the parent wrapper only if still null, so a list passed earlier through
     * updateContinueButton survives a fresh attach. Both mark checks iterate it.
     */
    private List<Transaction> currentItemsForRefund;
    private CurrentRefundDocument currentRefundDocument;

    private OperationType operationType;

    private ParentRefundWrapper parentRefundWrapper;


    @Inject
    EventBus eventBus;
    @Inject
    PaymentDocumentProvider paymentDocumentProvider;


    public void onFirstViewAttach(RefundDetailView view) {
        attachView(view);

        currentRefundDocument = paymentDocumentProvider.getCurrentRefundDocument();
        AppLogger.log("currentRefundDocument = " + currentRefundDocument);

        parentRefundWrapper = currentRefundDocument.getParentRefundWrapper();
        // Two wrappers are read. The display one goes to the view, and the other supplies the item
        // list and the parent transaction ID.
        ParentRefundWrapper parentRefundWrapperForUI = currentRefundDocument.getParentRefundWrapperForShowDetail();
        AppLogger.log("parentRefundWrapper = " + parentRefundWrapper);

        operationType = currentRefundDocument.getOperationType();

        view.setPaymentType(currentRefundDocument.getParentPaymentType());
        view.bindRefundData(parentRefundWrapperForUI, currentRefundDocument.isEditable());
        if (currentRefundDocument.isPrepaymentRefund()) {
            view.setPrepaymentRefundTitle();
        }
        if (currentItemsForRefund == null) {
            currentItemsForRefund = parentRefundWrapper.getTransactions();
        }
        updateViews();

        printingCommandPresenter = new PrintingCommandPresenter();
    }

    @Override
    public void detachView() {
        printingCommandPresenter.detachView();
        super.detachView();
    }

    public void onContinueRefundClick(List<Transaction> itemsForRefund) {
        if (markingValidationInProgress) {
            return;
        }
        // hasNotValidatedMarks is false unless the fiscal format is V_1_2, so this branch can only
        // be taken there.
        boolean shouldShowNotValidatedErrorWindow = AppPreferences.checkMarkingData() && hasNotValidatedMarks();
        if (shouldShowNotValidatedErrorWindow) {
            // Unvalidated markings must be validated before the refund can continue
            final List<MarkingValidationData> cacheAsList = MarkingValidationDataCache.INSTANCE.getCacheAsList();
            final List<MarkingValidationData> filteredMarkingValidationDataList = new ArrayList<>();

            // Collects each cache entry whose tag matches an item being refunded and whose state
            // is still MARKING_NOT_VALIDATED.
            for (Transaction transaction : currentItemsForRefund) {
                for (MarkingValidationData markingValidationData : cacheAsList) {

                    if (markingValidationData.getMarkingTag().equals(transaction.getMarking_tag()) &&
                            markingValidationData.getValidationState() == MarkingValidationState.MARKING_NOT_VALIDATED) {
                        filteredMarkingValidationDataList.add(markingValidationData);
                    }
                }
            }

            printingCommandPresenter.sendLocalPrinterCommand(PrinterFabric.getLocalCommandFactory()
                    .validateMarkings(filteredMarkingValidationDataList), new PrinterSubscriber() {
                @Override
                public void onError(PrinterCommand<?> t, Throwable error) {
                    // The cache is reset before the view check, so the marks return to
                    // not-validated even if the screen has gone.
                    MarkingValidationDataCache.INSTANCE.updateStatusNotValidated(filteredMarkingValidationDataList);
                    markingValidationInProgress = false;
                    if (baseView == null) return;
                    updateViews();
                    DialogNavigator.showMarkingValidationConnectionFailed(() -> {
                    });
                }

                @Override
                public void onComplete(PrinterCommand<?> t) {
                    markingValidationInProgress = false;
                    if (baseView == null) return;
                    updateViews();
                }

                @Override
                public void onNext(PrinterCommand<?> t, PrintingState state) {
                }

                @Override
                public void onSubscribe(PrinterCommand t, int totalCount) {
                    MarkingValidationDataCache.INSTANCE.updateStatusValidating(filteredMarkingValidationDataList);
                    markingValidationInProgress = true;
                    updateViews();
                }
            });
            // Validation takes the place of the refund on this click; the user presses continue
            // again once it finishes.
            return;
        }

        // The chosen items are stored on the parent wrapper before any branch, so the refund
        // document holds them even when a help dialog shows instead.
        currentRefundDocument.getParentRefundWrapper().setItems4Refund(itemsForRefund);

        if (currentRefundDocument instanceof FinalPrepaymentDocumentRefund) {
            FinalPrepaymentDocumentRefund finalPrepaymentDocumentRefund = (FinalPrepaymentDocumentRefund) currentRefundDocument;
            PaymentType firstPaymentType = finalPrepaymentDocumentRefund.getFirstPaymentType();
            PaymentType secondPaymentType = finalPrepaymentDocumentRefund.getSecondPaymentType();
            if (firstPaymentType.isCardGroup() || secondPaymentType.isCardGroup()) {
                if (firstPaymentType.isCardGroup() && secondPaymentType.isCardGroup()) {
                    baseView.showHelpDialog(Util.getString(R.string.refund_help_message_two_card));
                } else {
                    Document initDocument = Documents.getByDocumentHash(currentRefundDocument.getInitDocumentHash());
                    // With exactly one card payment, the dialog names an amount derived from the
                    // document. For example, with total 1000 and prepayment 300: if only the first
                    // type is a card, prepaymentRefundAmount is 0 and remainingAmount is 1000 -
                    // 300 = 700; if only the second is a card, both are 300.
                    double prepaymentRefundAmount = firstPaymentType.isCardGroup() ? 0 : initDocument.getPrepayment_amount();
                    double remainingAmount = secondPaymentType.isCardGroup() ? prepaymentRefundAmount : initDocument.getFormattedAmount().doubleValue() - initDocument.getPrepayment_amount();
                    String remainingAmountStr = currentRefundDocument.getCurrencyFormatter().curAmount(remainingAmount);
                    baseView.showHelpDialog(Util.getString(R.string.refund_help_message_one_card, remainingAmountStr));
                }
            } else {
                startRefund();
            }
        } else {
            startRefund();
        }
    }


    public void startRefund() {
        // CARD, SBERBANK, LINK and SBP always post REFUND_REMOTE. CASH, CARD_OTHER and VOUCHER go
        // remote only with an activated payment account and a non-empty parent transaction ID, and
        // go local otherwise. Any other type posts nothing.
        switch (currentRefundDocument.getParentPaymentType()) {
            case CARD:
            case SBERBANK:
            case LINK:
            case SBP:
                AppLogger.log("startRefund REFUND_REMOTE");
                eventBus.post(new MessageEvent(MessageEventCode.REFUND_REMOTE));
                break;
            case CASH:
            case CARD_OTHER:
            case VOUCHER:
                AppLogger.log("startRefund other parentRefundWrapper.getParentTransactionId() = " + parentRefundWrapper.getParentTransactionId());
                eventBus.post(new MessageEvent(PaymentAccount.isActivated() && !TextUtils.isEmpty(parentRefundWrapper.getParentTransactionId()) ? MessageEventCode.REFUND_REMOTE : MessageEventCode.REFUND_LOCALE));
                break;
        }
    }

    public void updatePartialRefundAmount(double partialRefundAmount) {
        this.currentSelectedPartialRefundAmount = partialRefundAmount;
        updateContinueButton();
    }


    public void updateViews() {
        updateList();
        updateContinueButton();
    }

    private void updateList() {
        baseView.refreshList();
    }

    public void updateContinueButton(List<Transaction> itemsForRefund) {
        currentItemsForRefund = itemsForRefund;
        updateContinueButton();
    }

    public void updateContinueButton() {
        final String amountString = currentRefundDocument.getCurrencyFormatter().curAmount(currentSelectedPartialRefundAmount);
        String continueButtonText = Util.getString(R.string.refund_button_tamplate, amountString);

        boolean hasNotScannedMarks = hasNotScannedMarks();
        boolean hasNotValidatedMarks = hasNotValidatedMarks();

        // With marking checks on and unvalidated marks, the label becomes the validate prompt. The
        // button is not disabled for that, so the click can start validation.
        final String notScannedMarkMessage = AppPreferences.checkMarkingData() && hasNotValidatedMarks
                ? Util.getString(R.string.fiscal_marking_validate_button_text)
                : continueButtonText;

        // Enabled only when no validation is running, every marked item has a cache entry and the
        // amount is positive. For example, an amount of 0 or one unscanned mark disables it.
        boolean enableContinueButton = !markingValidationInProgress && !hasNotScannedMarks && currentSelectedPartialRefundAmount > 0;
        baseView.updateContinueButton(notScannedMarkMessage, enableContinueButton);
    }

    private boolean hasNotScannedMarks() {

        // Marks are checked only for fiscal format V_1_2; other versions never report missing
        // marks.
        if (PrinterStorage.getInstance().getFiscalDataFormatVersion() != FiscalDataFormatVersion.V_1_2) {
            return false;
        }

        final List<Transaction> transactionsWithMarking = new ArrayList<>();
        for (Transaction transaction : currentItemsForRefund) {
            if (transaction.hasMarkingTag()) {
                transactionsWithMarking.add(transaction);
            }

        }
        if (transactionsWithMarking.size() > 0) {
            for (Transaction transaction : transactionsWithMarking) {
                // Any marked item without a cache entry counts as unscanned. Items without a tag,
                // or an empty list, give false.
                if (!MarkingValidationDataCache.INSTANCE.hasCachedValue(transaction.getMarking_tag())) {
                    return true;
                }
            }
        }

        return false;
    }

    private boolean hasNotValidatedMarks() {

        if (PrinterStorage.getInstance().getFiscalDataFormatVersion() != FiscalDataFormatVersion.V_1_2) {
            return false;
        }

        final List<Transaction> transactionsWithMarking = new ArrayList<>();
        for (Transaction transaction : currentItemsForRefund) {
            if (transaction.hasMarkingTag()) {
                transactionsWithMarking.add(transaction);
            }

        }
        if (transactionsWithMarking.size() > 0) {
            for (Transaction transaction : transactionsWithMarking) {
                // Here the entry must be validated, not merely cached, so a scanned but
                // unvalidated mark returns true.
                if (!MarkingValidationDataCache.INSTANCE.hasValidatedMarking(transaction.getMarking_tag())) {
                    return true;
                }
            }
        }

        return false;
    }

    public void onCancelClick() {
        // Uses the injected bus and leaves this presenter's own state unchanged.
        eventBus.post(new MessageEvent(MessageEventCode.REFUND_CANCELED));
    }
}
