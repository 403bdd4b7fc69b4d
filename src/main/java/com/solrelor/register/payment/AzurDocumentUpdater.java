/*
 * Turns a payment result reported by the terminal driver into stored records for one document: a
 * payment transaction, a terminal slip, and the final payment status. The base updater calls
 * createPaymentTransaction first, then createTerminalSlip for card-group payment types, and then
 * getFinalPaymentStatus. Card type and card number come from the driver data when it has them.
 * Otherwise they come from the parent document's transaction, which is cached in
 * parentPaymentTransaction once it is found.
 */
package com.solrelor.register.payment;

import android.text.TextUtils;

import com.solrelor.register.azur.driver.AzurPaymentData;
import com.solrelor.register.azur.driver.TtkInputDataStatus;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.LinkIboxAccountStorage;
import com.solrelor.register.components.storages.LinkPaymentAccount;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.sync.HashCodeHelper;

public class AzurDocumentUpdater extends BaseDocumentUpdater {

    /**
     * Returns the base type, so callers only need updatePaymentInfoAndDocumentStatus.
     */
    static BaseDocumentUpdater create(Document document, AzurPaymentData azurPaymentTransaction, boolean skipFiscalization) {
        return new AzurDocumentUpdater(document, azurPaymentTransaction, skipFiscalization);
    }

    private final AzurPaymentData azurPaymentTransaction;
    private final boolean skipFiscalization;
    /**
     * Filled lazily by getParentPaymentTransaction. While no parent transaction is found it stays
     * null, and each call queries again.
     */
    private PaymentTransaction parentPaymentTransaction;

    AzurDocumentUpdater(Document document, AzurPaymentData azurPaymentTransaction, boolean skipFiscalization) {
        super(document);
        this.azurPaymentTransaction = azurPaymentTransaction;
        this.skipFiscalization = skipFiscalization;
    }

    @Override
    protected PaymentStatus getFinalPaymentStatus() {
        // SUCCESS maps to SUCCESS, and both CANCELLED and NOT_SUCCESS map to DECLINED. Any other
        // value throws. That happens after the transaction and slip have already been stored, so
        // the document itself is left unsaved.
        TtkInputDataStatus ttkInputDataStatus = azurPaymentTransaction.getTtkInputDataStatus();
        switch(ttkInputDataStatus) {
            case SUCCESS:
                return PaymentStatus.SUCCESS;

            case CANCELLED:
            case NOT_SUCCESS:
                return PaymentStatus.DECLINED;

            default:
                throw new RuntimeException("Undefined payment status");
        }
    }

    @Override
    protected PaymentTransaction createPaymentTransaction(Document document) {
        // Without driver data no transaction is built, and the base updater then skips the insert.
        if (azurPaymentTransaction == null) {
            return null;
        }

        // The id is a hash of the ERN, so the same ERN always gives the same id. Both card fields
        // may fall back to the parent document's transaction, and qr, link and deadline are stored
        // as empty strings.
        return new PaymentTransaction.Builder()
                .date_time(azurPaymentTransaction.getDate())
                .id(HashCodeHelper.generateHashFromString(azurPaymentTransaction.getERN()))
                .document_hash(document.getDocument_hash())
                .transaction_id(azurPaymentTransaction.getERN())
                .canReturn(true)
                .canCancel(true)
                .primary(true)
                .RRN(azurPaymentTransaction.getRRN())
                .currency_id(azurPaymentTransaction.getCurrency())
                .qr("")
                .link("")
                .deadline("")
                .card_number(getCardNumberPan1(document))
                .card_type(getCardType(document))
                .skipFiscalization(skipFiscalization)
                .build();
    }

    @Override
    protected TerminalSlip createTerminalSlip(Document document) {
        // Amount of this payment: remainder after prepayment, the prepayment itself, or the full amount
        double amount;
        // Example with a document amount of 1000 and a prepayment of 300: a FULL payment gives a
        // slip amount of 700, a PREPAYMENT gives 300, and any other property type gives 1000.
        if (document.hasPrepaymentAmount() && (document.getPayment_property_type() == PaymentProperty.FULL.getCode())) {
            amount = document.getFormattedAmount().doubleValue() - document.getPrepayment_amount();
        } else if (document.getPayment_property_type() == PaymentProperty.PREPAYMENT.getCode()) {
            amount = document.getPrepayment_amount();
        } else {
            amount = document.getFormattedAmount().doubleValue();
        }

        CurrencyFormatter formatter = CurrencyFormatter.createWithCurrent();

        IboxAccountStorage iboxAccountStorage = IboxAccountStorage.getInstance();
        LinkIboxAccountStorage linkIboxAccountStorage = LinkIboxAccountStorage.getInstance();

        // Merchant details come from the link account storage only for LINK payments when the link
        // account is activated. In every other case they come from the main account storage. All
        // five fields use the same source, so one slip never mixes the two.
        boolean useLinkAccount = document.getPaymentType() == PaymentType.LINK && LinkPaymentAccount.isActivated();
        String bankName = useLinkAccount ? linkIboxAccountStorage.getBankName() : iboxAccountStorage.getBankName();
        String clientName = useLinkAccount ? linkIboxAccountStorage.getClientName() : iboxAccountStorage.getClientName();
        String clientLegalName = useLinkAccount ? linkIboxAccountStorage.getClientLegalName() : iboxAccountStorage.getClientLegalName();
        String clientPhone = useLinkAccount ? linkIboxAccountStorage.getClientPhone() : iboxAccountStorage.getClientPhone();
        String clientWeb = useLinkAccount ? linkIboxAccountStorage.getClientWeb() : iboxAccountStorage.getClientWeb();

        // The id hashes the payment time in milliseconds together with the document hash. A later
        // payment on the same document therefore gets its own slip. card_iin receives the card
        // type string, and commission is always 0.
        return new TerminalSlip.Builder()
                .id(HashCodeHelper.generateHashFromLongs(azurPaymentTransaction.getDate().getTime(), document.getDocument_hash()))
                .document_hash(document.getDocument_hash())
                .bank_name(bankName)
                .client_name(clientName)
                .client_legal_name(clientLegalName)
                .client_phone(clientPhone)
                .client_web(clientWeb)
                .date(azurPaymentTransaction.getDate())
                .terminal_name(azurPaymentTransaction.getTerminalName())
                .invoice(azurPaymentTransaction.getInvoice())
                .acquirer_approval_code(azurPaymentTransaction.getApprovalCode())
                .card_iin(getCardType(document))
                .card_pan(getCardNumberPan4(document))
                .emv_data_json_map(azurPaymentTransaction.getEMVData())
                .operation(azurPaymentTransaction.getOperation())
                .amount(formatter.doubleFormat(amount))
                .commission(formatter.doubleFormat(0.0))
                .status(azurPaymentTransaction.getStatus())
                .auth_type(azurPaymentTransaction.getAuthType().getCode())
                .acquirer_tran_id(azurPaymentTransaction.getAcquirerTranID())
                .primary(true)
                .build();
    }

    /**
     * The second argument is true unless the document is a refund that also has a second document.
     */
    private PaymentTransaction getParentPaymentTransaction(Document document) {
        if (parentPaymentTransaction == null) {
            parentPaymentTransaction = PaymentTransactions.getTransactionByDocumentHash(document.getParent_document_hash(), !document.isRefund() || !document.hasSecondDocument());
        }

        return parentPaymentTransaction;
    }

    /**
     * A non-empty card type from the driver wins. Otherwise the parent transaction's type is used,
     * or an empty string when there is no parent.
     */
    private String getCardType(Document document) {
        String cardType = azurPaymentTransaction.getCardType();
        if (!TextUtils.isEmpty(cardType)) {
            return cardType;
        }

        PaymentTransaction parentPaymentTransaction = getParentPaymentTransaction(document);
        return parentPaymentTransaction == null ? "" : parentPaymentTransaction.getCard_type();
    }

    /**
     * A driver number "1234" becomes "* 1234". A number taken from the parent transaction is
     * returned exactly as stored.
     */
    private String getCardNumberPan1(Document document) {
        String cardNumber = azurPaymentTransaction.getCardNumber();
        if (TextUtils.isEmpty(cardNumber)) {
            PaymentTransaction parentPaymentTransaction = getParentPaymentTransaction(document);
            return parentPaymentTransaction == null ? "" : parentPaymentTransaction.getCard_number();
        } else {
            return "* " + cardNumber;
        }
    }

    /**
     * "1234" from the driver becomes "**** 1234". With no number and no parent the result is just
     * "***".
     */
    private String getCardNumberPan4(Document document) {
        return "***" + getCardNumberPan1(document);
    }

}
