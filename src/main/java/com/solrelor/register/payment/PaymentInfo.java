/*
 * Answers payment questions for one payment flow. It holds the current payment document and the
 * payment type taken from a provider, and maps that type onto the ibox SDK payment method and
 * acquirer string. Most instance getters forward to the current document. The payment property is
 * instead read from printer storage, the operator from printer data, and the static helpers read
 * the card reader type and address from settings at each call.
 */
package com.solrelor.register.payment;

import android.text.TextUtils;

import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.CryptoPaymentAccount;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.IboxCryptoAccountStorage;
import com.solrelor.register.components.storages.LinkIboxAccountStorage;
import com.solrelor.register.components.storages.LinkPaymentAccount;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.drivers.PrinterUtil;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.drivers.ibox.IboxCurrentPrintableDocument;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;
import com.solrelor.register.payment.current_document.FinalPaymentDocument;
import com.solrelor.register.payment.current_document.HistoryPaymentDocument;
import com.solrelor.register.payment.current_document.provider.PaymentDocumentProvider;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.PaymentController;
import ibox.pro.sdk.external.entities.Purchase;

import java.util.List;

public class PaymentInfo {
    private final PrinterStorage PRINTER_STORAGE = PrinterStorage.getInstance();
    public static final long NO_VALUE = 0;

    private final CurrentPaymentDocument currentPaymentDocument;
    private final PaymentType paymentType;

    /**
     * The provider is read once, so the document reference and the payment type stay fixed for the
     * life of this object.
     */
    public PaymentInfo(PaymentDocumentProvider paymentDocumentProvider) {
        currentPaymentDocument = paymentDocumentProvider.getCurrentDocument();
        paymentType = paymentDocumentProvider.getPaymentType();
    }

    public PaymentType getPaymentType() {
        return paymentType;
    }

    /**
     * With remote fiscalization, card, other-card, cash and voucher payments keep primary data;
     * without it only CARD does. For example, CASH returns true only when remote fiscalization is
     * on.
     */
    public boolean doesSavePrimaryData() {
        if (PRINTER_STORAGE.useRemoteFiscalization()) {
            return paymentType == PaymentType.CARD
                    || paymentType == PaymentType.CARD_OTHER
                    || paymentType == PaymentType.CASH
                    || paymentType == PaymentType.VOUCHER;
        } else {
            return paymentType == PaymentType.CARD;
        }
    }

    public CurrentPaymentDocument getCurrentPaymentDocument() {
        return currentPaymentDocument;
    }

    public Currency getCurrency() {
        return getCurrentPaymentDocument().getCurrency();
    }

    public PaymentController.Currency getIboxCurrency() {
        return Currencies.getIboxCurrency(getCurrency());
    }

    public CurrencyFormatter getCurrencyFormatter() {

        return getCurrentPaymentDocument().getCurrencyFormatter();
    }

    public String getDocumentNumber() {
        return getCurrentPaymentDocument().documentNumber();
    }

    public double getCashDeposit() {
        return getCurrentPaymentDocument().getCashDeposit();
    }

    public String getAmountPrintable() {
        return getCurrencyFormatter().curAmount(getCurrentPaymentDocument().getPaymentAmount());
    }

    /**
     * Both PREPAYMENT and PREPAYMENT_100 count as prepayment. The value comes from printer
     * storage, not from the current document.
     */
    public boolean isPrepayment() {
        final PaymentProperty paymentProperty = getPaymentProperty();
        return paymentProperty == PaymentProperty.PREPAYMENT || paymentProperty == PaymentProperty.PREPAYMENT_100;
    }

    /**
     * Decodes the code most recently saved in printer storage, so two PaymentInfo objects read the
     * same value.
     */
    public PaymentProperty getPaymentProperty() {
        return PaymentProperty.createFromCode(PRINTER_STORAGE.getLastPaymentProperty());
    }

    public boolean isFinalPayment() {
        return currentPaymentDocument != null && currentPaymentDocument instanceof FinalPaymentDocument;
    }

    public boolean isHistoryPayment() {
        return currentPaymentDocument != null && currentPaymentDocument instanceof HistoryPaymentDocument;
    }

    public PaymentController.PaymentMethod getIboxPaymentMethod() {
        // SBP, SBERBANK, LINK and CRYPTO are all sent as OTHER and told apart only by the acquirer
        // string. Any type without a case, CASH and CREDIT among them, falls to CASH.
        switch (paymentType) {
            case SBP:
            case SBERBANK:
            case LINK:
            case CRYPTO:
                return PaymentController.PaymentMethod.OTHER;
            case CARD:
                return PaymentController.PaymentMethod.CARD;
            case CARD_OTHER:
                return PaymentController.PaymentMethod.OUTER_CARD;
            case VOUCHER:
                return PaymentController.PaymentMethod.PREPAID;
            default:
                return PaymentController.PaymentMethod.CASH;
        }
    }

    public String getIboxPaymentMethodAcquirer() {
        final IboxAccountStorage iboxAccountStorage = IboxAccountStorage.getInstance();
        final LinkIboxAccountStorage linkIboxAccountStorage = LinkIboxAccountStorage.getInstance();
        final IboxCryptoAccountStorage iboxCryptoAccountStorage = IboxCryptoAccountStorage.getInstance();

        // Each case reads its own acquirer from the main account storage. CRYPTO and LINK use
        // their separate account's acquirer only when that account is activated, and fall back to
        // the main one otherwise. A type without a case gets an empty string.
        switch (paymentType) {
            case SBERBANK:
                return iboxAccountStorage.getPaymentSberbankAcquirer();
            case SBP:
                return iboxAccountStorage.getPaymentSbpAcquirer();
            case CRYPTO:
                return CryptoPaymentAccount.isActivated() ? iboxCryptoAccountStorage.getPaymentCryptoAcquirer() : iboxAccountStorage.getPaymentCryptoAcquirer();
            case LINK:
                return LinkPaymentAccount.isActivated() ? linkIboxAccountStorage.getPaymentLinkAcquirer() : iboxAccountStorage.getPaymentLinkAcquirer();
            case CARD:
                return iboxAccountStorage.getPaymentCardAcquirer();
            case VOUCHER:
                return iboxAccountStorage.getPaymentPrepaidAcquirer();
            case CARD_OTHER:
                return iboxAccountStorage.getPaymentOtherCardAcquirer();
            case CASH:
                return iboxAccountStorage.getPaymentCashAcquirer();
            case CREDIT:
                return iboxAccountStorage.getPaymentCreditAcquirer();
            default: {
                return "";
            }
        }
    }


    public double getAmountForPayment() {
        final double paymentAmount = getCurrentPaymentDocument().getPaymentAmount();
        AppLogger.log("paymentAmount = " + paymentAmount);
        return paymentAmount;
    }

    public String getPaymentAddress() {
        return getCurrentPaymentDocument().getPaymentAddress();
    }

    public List<Purchase> getPurchases() {
        // A new printable document is built from the current payment document on every call, so
        // the list reflects the document at call time.
        return new IboxCurrentPrintableDocument(getCurrentPaymentDocument()).getPurchases();
    }

    public void declinePendingDocument() {
        // Both pending-data methods act only when a pending document exists, so they can be called
        // safely when there is none.
        if (getCurrentPaymentDocument().isPendingDocumentExists()) {
            getCurrentPaymentDocument().declinePendingDocumentData();
        }
    }

    public void removePendingDocumentData() {
        if (getCurrentPaymentDocument().isPendingDocumentExists()) {
            getCurrentPaymentDocument().removePendingDocumentData();
        }
    }

    public String getClientEmail() {
        return getCurrentPaymentDocument().getClientEmail();
    }

    public String getReceiptPhone() {
        return getCurrentPaymentDocument().getReceiptPhone();
    }

    public CharSequence getOperatorName() {
        // The operator name and personal id come from the printer's current operator data, not
        // from the payment document.
        return PrinterUtil.getCurrentOperatorData().getName();
    }

    public CharSequence getOperatorPersonalId() {
        return PrinterUtil.getCurrentOperatorData().getInn12();
    }

    public static PaymentController.ReaderType getReaderType() {
        return SettingProvider.getInstance().getReaderType();
    }

    public static void removeReaderAddressForCurrentType() {
        // Removes only the address stored for the reader type selected now; addresses kept under
        // other types stay.
        SettingProvider.getInstance().removeReaderAddress(getReaderType());
    }

    public static String getReaderAddress() {
        return SettingProvider.getInstance().getReaderAddress(getReaderType());
    }

    public boolean isPaymentWithExternalReader() {
        return isPaymentWithExternalReader(paymentType);
    }

    /**
     * Only card payments through a wireless reader type, or with no reader type chosen yet, count
     * as external-reader payments.
     */
    public static boolean isPaymentWithExternalReader(PaymentType paymentType) {
        final PaymentController.ReaderType readerType = getReaderType();
        return paymentType == PaymentType.CARD && (readerType == null || readerType.isWireless());
    }

    /**
     * With no reader type the reader is not configured. A wireless type also needs a non-empty
     * address, so a wireless type with an empty address returns false. Any other type counts as
     * configured with no address at all.
     */
    public static boolean isReaderConfigured() {
        final PaymentController.ReaderType readerType = getReaderType();
        final String readerAddress = getReaderAddress();
        if (readerType == null) {
            return false;
        } else if (readerType.isWireless()) {
            return !TextUtils.isEmpty(readerAddress);
        } else {
            return true;
        }
    }

    public static boolean isTap2Go(){
        // True only when the selected reader type is SOFTPOS; false for any other type or none.
        return getReaderType() == PaymentController.ReaderType.SOFTPOS;
    }

    @Override
    public String toString() {
        return "PaymentInfo{" +
                "paymentType=" + paymentType +
                ", currentPaymentDocument=" + currentPaymentDocument +
                '}';
    }
}
