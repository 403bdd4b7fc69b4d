/*
 * Turns a payment provider's TransactionItem into local records for an existing Document. Through
 * overrides of BaseDocumentUpdater it supplies the final payment status, a PaymentTransaction and
 * a TerminalSlip. Every provider field is read through one IboxTransactionItemWrapper built in the
 * constructor. The constructor also looks up any PaymentTransaction already stored under the
 * item's ID, and that shared field decides two things: whether the transaction is refreshed in
 * place or built anew, and whether an old slip is deleted first. The static helpers decline
 * documents whose payment deadline has passed, or which got no transaction within a short window.
 */
package com.solrelor.register.payment;

import android.text.TextUtils;

import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.IboxAccountStorage;
import com.solrelor.register.components.storages.LinkIboxAccountStorage;
import com.solrelor.register.components.storages.LinkPaymentAccount;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.TerminalSlips;
import com.solrelor.register.ibox.IboxTransactionItemWrapper;
import com.solrelor.register.sync.HashCodeHelper;
import com.solrelor.register.utils.ServerTimeUtil;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.ObjectAnalyzer;
import com.privevex.common.util.Util;

import ibox.pro.sdk.external.entities.TransactionItem;

import java.util.Calendar;
import java.util.Date;

public class DocumentUpdater extends BaseDocumentUpdater {

    /**
     * Seconds after the document's own date time that checkDefaultDeadlineForDocument allows a
     * document without a payment transaction before declining it.
     */
    public static final int DEFAULT_DEADLINE_TIME_SECONDS = 10;

    private final TransactionItem transactionItem;
    /**
     * Built once from transactionItem and shared by the overrides below, so they all read the same
     * provider data.
     */
    private final IboxTransactionItemWrapper wrapper;
    /**
     * Null when no transaction with the item's ID is stored yet. It is set once in the constructor
     * and never re-read, so a row saved later during this updater's life is not seen here.
     */
    private final PaymentTransaction paymentTransactionInDb;
    /**
     * ORed with the wrapper's own flag, so it can only switch fiscal skipping on, never off.
     */
    private final boolean skipFiscalization;

    /**
     * Final update (isFinal true) that adds no fiscal skipping of its own.
     */
    public static DocumentUpdater create(Document document, TransactionItem transactionItem) {
        return new DocumentUpdater(document, transactionItem, true, false);
    }

    /**
     * Same as create but with isFinal false; LocalPaymentHelper.savePreviouslyPaymentData uses it.
     */
    public static DocumentUpdater createPending(Document document, TransactionItem transactionItem) {
        return new DocumentUpdater(document, transactionItem, false, false);
    }

    /**
     * Final update whose skipFiscalization argument is combined with whatever the wrapper reports.
     */
    public static DocumentUpdater createWithSkip(Document document, TransactionItem transactionItem, boolean skipFiscalization) {
        return new DocumentUpdater(document, transactionItem, true, skipFiscalization);
    }

    /**
     * Package-private, so outside callers go through the three factories. The item must be
     * non-null because its ID is read right away for the database lookup.
     */
    DocumentUpdater(Document document, TransactionItem transactionItem, boolean isFinal, boolean skipFiscalization) {
        super(document, isFinal);
        AppLogger.log("transactionItem = " + new ObjectAnalyzer().toString(transactionItem));
        this.transactionItem = transactionItem;
        this.wrapper = new IboxTransactionItemWrapper(transactionItem);

        paymentTransactionInDb = PaymentTransactions.getByTransactionId(transactionItem.getID());
        this.skipFiscalization = skipFiscalization;
    }

    /**
     * REVERSED and REVERSE count as a successful payment here just like SUCCESS; only DECLINED
     * maps to a declined status.
     */
    @Override
    protected PaymentStatus getFinalPaymentStatus() {
        PaymentStatus status;
        switch (transactionItem.getDisplayMode()) {
            case SUCCESS:
            case REVERSED:
            case REVERSE:
                status = PaymentStatus.SUCCESS;
                break;
            case DECLINED:
                status = PaymentStatus.DECLINED;
                break;
            // Any other display mode throws, so this is only valid once the item has reached one
            // of the four handled modes.
            default:
                throw new RuntimeException("Undefined payment status");
        }
        return status;
    }

    @Deprecated
    private void updateDocumentInfoForSberbank(Document document) {
        // Looks up the slip by document hash and the stored transaction's primary-transaction
        // value. It refreshes the return and cancel flags on the stored transaction and, when a
        // slip exists, the slip's status text and acquirer transaction ID.
        TerminalSlip terminalSlip = TerminalSlips.getTerminalSlipByDocument(document.getDocument_hash(),
                paymentTransactionInDb.getPrimary_transaction());

        paymentTransactionInDb.setCanReturn(wrapper.canReturn());
        paymentTransactionInDb.setCanCancel(wrapper.canCancel());
        paymentTransactionInDb.update();

        if (terminalSlip != null) {
            terminalSlip.setStatus(Util.notEmptyString(wrapper.getStateDisplay()));
            terminalSlip.setAcquirer_tran_id(wrapper.getAcquirerTranID());
            terminalSlip.update();
        }

    }

    @Deprecated
    private void updateDocumentInfoForLink(Document document) {
        // Same refresh as the helper above, but it also copies card number and type into the
        // transaction and card IIN and PAN into the slip. A slip's bank name is kept when the item
        // reports an empty one.
        TerminalSlip terminalSlip = TerminalSlips.getTerminalSlipByDocument(document.getDocument_hash(),
                paymentTransactionInDb.getPrimary_transaction());

        IboxTransactionItemWrapper wrapper = new IboxTransactionItemWrapper(transactionItem);

        paymentTransactionInDb.setCanReturn(wrapper.canReturn());
        paymentTransactionInDb.setCanCancel(wrapper.canCancel());
        paymentTransactionInDb.setCard_number(wrapper.getCardNumber());
        paymentTransactionInDb.setCard_type(wrapper.getCardType());
        paymentTransactionInDb.update();

        if (terminalSlip != null) {
            terminalSlip.setStatus(Util.notEmptyString(wrapper.getStateDisplay()));
            terminalSlip.setAcquirer_tran_id(wrapper.getAcquirerTranID());

            terminalSlip.setCard_iin(wrapper.getCardType());
            terminalSlip.setCard_pan(wrapper.getCardNumberPan());
            String bank_name = wrapper.getCardBankName();
            if (!TextUtils.isEmpty(bank_name)) {
                terminalSlip.setBank_name(bank_name);
            }

            terminalSlip.update();
        }
    }

    @Deprecated
    private void updateDocumentInfoForCryptoPayment(Document document) {
        // Same refresh as the first helper: flags on the transaction, status and acquirer ID on
        // the slip when one is found.
        TerminalSlip terminalSlip = TerminalSlips.getTerminalSlipByDocument(document.getDocument_hash(),
                paymentTransactionInDb.getPrimary_transaction());

        IboxTransactionItemWrapper wrapper = new IboxTransactionItemWrapper(transactionItem);

        paymentTransactionInDb.setCanReturn(wrapper.canReturn());
        paymentTransactionInDb.setCanCancel(wrapper.canCancel());
        paymentTransactionInDb.update();

        if (terminalSlip != null) {
            terminalSlip.setStatus(Util.notEmptyString(wrapper.getStateDisplay()));
            terminalSlip.setAcquirer_tran_id(wrapper.getAcquirerTranID());
            terminalSlip.update();
        }
    }

    @Override
    protected PaymentTransaction createPaymentTransaction(Document document) {
        AppLogger.log("wrapper = " + wrapper);
        // Card number and type are read once here and only ever stored as a pair.
        String cardNumber = wrapper.getCardNumber();
        String cardType = wrapper.getCardType();

        // For an existing row, fields are set on the stored object, which is returned without
        // calling update in this method. QR data, link and deadline are left untouched in this
        // branch.
        if (paymentTransactionInDb != null) {
            AppLogger.log("paymentTransactionInDb = " + paymentTransactionInDb);
            paymentTransactionInDb.setCanReturn(wrapper.canReturn());
            paymentTransactionInDb.setCanCancel(wrapper.canCancel());
            paymentTransactionInDb.setSkipFiscalization(wrapper.isSkipFiscalization() || skipFiscalization);
            paymentTransactionInDb.setCurrency_id(wrapper.getCurrencyId());
            // Card fields are overwritten only when both values are non-empty, so a response
            // without card data keeps previously stored card details.
            if (!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(cardType)) {
                paymentTransactionInDb.setCard_number(cardNumber);
                paymentTransactionInDb.setCard_type(cardType);
            }
            paymentTransactionInDb.setRrn(wrapper.getRRN());
            // This branch converts the date to a string through ServerTimeUtil, while the builder
            // below is given wrapper.getDate() directly.
            paymentTransactionInDb.setDate_time(ServerTimeUtil.convertDateTime(wrapper.getDate()));
            return paymentTransactionInDb;
        }

        // For a new row, the id is a hash of the provider transaction ID, the row is tied to the
        // document by its hash, and it is marked primary.
        PaymentTransaction.Builder builder = new PaymentTransaction.Builder()
                .id(HashCodeHelper.generateHashFromString(wrapper.getID()))
                .document_hash(document.getDocument_hash())
                .date_time(wrapper.getDate())
                .transaction_id(wrapper.getID())
                .canReturn(wrapper.canReturn())
                .canCancel(wrapper.canCancel())
                .primary(true)
                .RRN(wrapper.getRRN())
                .currency_id(wrapper.getCurrencyId())
                .qr(wrapper.getQRData())
                .link(wrapper.getLink())
                .deadline(wrapper.getDeadline())
                .skipFiscalization(wrapper.isSkipFiscalization() || skipFiscalization);

        // Empty strings rather than nulls when either card value is missing. For example, a number
        // with an empty type stores both as blank.
        if (!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(cardType)) {
            builder.card_number(cardNumber)
                    .card_type(cardType);
        } else {
            builder.card_number("")
                    .card_type("");
        }

        return builder.build();
    }
    

    /**
     * When a transaction is already stored, the slip saved for this document and transaction is
     * deleted first, so the freshly built slip replaces it instead of sitting beside it.
     */
    @Override
    protected TerminalSlip createTerminalSlip(Document document) {
        if (paymentTransactionInDb != null) {
            TerminalSlip oldTerminalSlip = TerminalSlips.getTerminalSlipByDocument(
                    document.getDocument_hash(), paymentTransactionInDb.getPrimary_transaction());
            if (oldTerminalSlip != null) {
                oldTerminalSlip.delete();
            }
        }

        IboxAccountStorage accountStorage = IboxAccountStorage.getInstance();
        LinkIboxAccountStorage linkAccountStorage = LinkIboxAccountStorage.getInstance();
        // Merchant details come from the link account storage only for a LINK document while
        // LinkPaymentAccount is activated. A LINK document without an activated link account, like
        // any other payment type, takes them from IboxAccountStorage.
        boolean isLinkDocument = document.getPaymentType() == PaymentType.LINK
                && LinkPaymentAccount.isActivated();
        final String bankName = isLinkDocument ? linkAccountStorage.getBankName() : accountStorage.getBankName();
        final String clientName = isLinkDocument ? linkAccountStorage.getClientName() : accountStorage.getClientName();
        final String clientLegalName = isLinkDocument ? linkAccountStorage.getClientLegalName() : accountStorage.getClientLegalName();
        final String clientPhone = isLinkDocument ? linkAccountStorage.getClientPhone() : accountStorage.getClientPhone();
        final String clientWeb = isLinkDocument ? linkAccountStorage.getClientWeb() : accountStorage.getClientWeb();

        // The slip id is hashed from the transaction date in milliseconds together with the
        // document hash.
        TerminalSlip.Builder builder = new TerminalSlip.Builder()
                .document_hash(document.getDocument_hash())
                .bank_name(bankName)
                .client_name(clientName)
                .client_legal_name(clientLegalName)
                .client_phone(clientPhone)
                .client_web(clientWeb)
                .date(wrapper.getDate())
                .terminal_name(wrapper.getTerminalName())
                .invoice(wrapper.getInvoice())
                .acquirer_approval_code(wrapper.getApprovalCode())
                .emv_data_json_map(wrapper.getEMVData())
                .operation(wrapper.getOperation())
                .amount(wrapper.getAmount())
                .commission(wrapper.getCommission())
                .status(wrapper.getStateDisplay())
                .auth_type(wrapper.getAuthType().getCode())
                .acquirer_tran_id(wrapper.getAcquirerTranID())
                .primary(true)
                .id(HashCodeHelper.generateHashFromLongs(
                        wrapper.getDate().getTime(),
                        document.getDocument_hash()));
        String cardNumber = wrapper.getCardNumberPan();
        String cardType = wrapper.getCardType();

        // Same pair rule as for the transaction: PAN and IIN are either both set or both blank.
        if (!TextUtils.isEmpty(cardNumber) && !TextUtils.isEmpty(cardType)) {
            builder.card_pan(cardNumber)
                    .card_iin(cardType);
        } else {
            builder.card_pan("").card_iin("");
        }

        return builder.build();
    }
    
    /**
     * Marks the document DECLINED, persists it with update and returns the same instance. A
     * non-zero timestamp becomes 1 while a zero one stays 0; FinalDocumentCreator applies the same
     * rule to the first prepayment document.
     */
    public static Document declineDocument(Document document) {
        if (document.getTimestamp() != 0L) {
            document.setTimestamp(1L);
        }
        document.setPayment_status(PaymentStatus.DECLINED.getCode());
        document.update();
        return document;
    }

    /**
     * Returns null when there is no document, when it has no payment transaction, or when the
     * deadline plus a 30-second grace has not passed yet; otherwise it declines and returns the
     * document. Time is taken from the device clock via new Date(). Example: with a deadline of
     * 12:00:00, a check at 12:00:31 finds 12:00:30 before now and declines; a check at 12:00:20
     * returns null.
     */
    public static Document checkDeadlineForDocument(Document document) {
        if (document == null) {
            return null;
        }
        PaymentTransaction pt = document.getPaymentTransaction();
        if (pt == null) {
            return null;
        }
        Date transactionDateTime = ServerTimeUtil.convertDateTime(pt.getDeadline());
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(transactionDateTime);
        calendar.add(Calendar.SECOND, 30);

        Date checkDateTime = calendar.getTime();
        Date serverDatetime = new Date();

        if (checkDateTime.before(serverDatetime)) {
            document = declineDocument(document);
        } else {
            document = null;
        }
        return document;
    }

    /**
     * Handles only documents with no payment transaction; a document that has one always gets null
     * here. Example: a document dated 12:00:00 checked at 12:00:11 gives a cutoff of 12:00:01, so
     * the document is older and is declined; a check at 12:00:05 returns null.
     */
    public static Document checkDefaultDeadlineForDocument(Document document) {
        if (document == null) {
            return null;
        }
        PaymentTransaction pt = document.getPaymentTransaction();
        if (pt == null) {
            Calendar calendar = Calendar.getInstance();
            calendar.add(Calendar.SECOND, -DEFAULT_DEADLINE_TIME_SECONDS);
            Date tenSecAgo = calendar.getTime();
            Date documentDateTime = new Date(document.getDocument_date_time_long());
            if (documentDateTime.before(tenSecAgo)) {
                return declineDocument(document);
            }
        }
        return null;
    }


}
