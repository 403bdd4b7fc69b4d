/*
 * Decides, for a single payment document, which follow-up operations apply (print, refund, cancel,
 * pay, delete, QR, email receipt, reload), and builds the texts, labels and icon resources shown
 * for it. The class keeps no state of its own. Each static method reads the document together with
 * global settings and singletons such as PrinterStorage, PaymentAccount, AppPreferences and
 * SettingProvider, and looks up linked documents, orders and clients through Documents and
 * DocumentClient, so answers follow whatever is stored at call time. Availability checks run as
 * ordered early returns, where the first failing condition decides.
 */
package com.solrelor.register.components;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.AppPreferences;
import com.solrelor.register.R;
import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.OrderFiscalDeniedStatus;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.refund_info.DocumentParentRefundWrapper;
import com.solrelor.register.components.refund_info.OrderParentRefundWrapper;
import com.solrelor.register.components.storages.PaymentAccount;
import com.solrelor.register.components.storages.PrinterStorage;
import com.solrelor.register.components.storages.SettingProvider;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.LoyalClient;
import com.solrelor.register.dao.LoyalClients;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.drivers.DeviceModel;
import com.solrelor.register.drivers.PrinterFabric;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.FiscalHelper;
import com.privevex.common.util.AppLogger;
import com.privevex.common.util.TimeUtil;
import com.privevex.common.util.Util;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class DocumentDetailHelper {
    /**
     * Card brand names that image() matches case-insensitively against the transaction's card
     * type; MIR is accepted in both its Latin and its Cyrillic spelling.
     */
    public final static String CARD_TYPE_MASTERCARD = "MASTERCARD";
    public final static String CARD_TYPE_VISA = "VISA";
    public final static String CARD_TYPE_MIR_ENG = "MIR";
    public final static String CARD_TYPE_MIR_CYRILLIC = "МИР";

    /**
     * Copies the loyalty client's fields into a new DocumentClient bound to documentHash; a null
     * client returns null, so callers can pass a failed lookup straight through.
     */
    public static DocumentClient createFromLoyalClient(LoyalClient loyalClient, long documentHash) {
        if (loyalClient == null) {
            return null;
        }

        return new DocumentClient.Builder()
                .document_hash(documentHash)
                .id(loyalClient.getId())
                .company_name(loyalClient.getCompany_name())
                .company_address(loyalClient.getCompany_address())
                .company_type_id(loyalClient.getCompany_type_id())
                .company_tin(loyalClient.getCompany_tin())
                .birthday(loyalClient.getBirthday())
                .description(loyalClient.getDescription())
                .discount(loyalClient.getDiscount())
                .email(loyalClient.getEmail())
                .phone(loyalClient.getPhone())
                .external_id(loyalClient.getExternal_id())
                .card_loyalty(loyalClient.getCard_loyalty())
                .build();
    }

    public static DocumentClient getClient(long document_hash) {
        // For the current-document hash, the stored client supplies only its id, and the result is
        // rebuilt from the current LoyalClient record, so later edits to that client show up; a
        // client that is no longer found yields null. Any other hash returns the stored
        // DocumentClient as it is.
        if (document_hash == Documents.HASH_FOR_CURRENT) {
            DocumentClient documentClient = DocumentClient.getByDocumentHash(document_hash);
            if (documentClient == null) {
                return null;
            }
            LoyalClient loyalClient = LoyalClients.getById(documentClient.getId());

            return createFromLoyalClient(loyalClient, document_hash);
        }

        return DocumentClient.getByDocumentHash(document_hash);
    }

    /**
     * Maps the operation's remote id to the payment or refund slip text; any other operation, or a
     * null document, gives an empty string.
     */
    public static String getTerminalSlipOperation(Document document) {
        if (document == null) {
            return "";
        }
        OperationType operationType = document.getOperationType();
        if (operationType.getRemoteId() == Constants.REMOTE_OPERATION_PAYMENT) {
            return Util.getString(R.string.slip_value_opration_paymnet);
        } else if (operationType.getRemoteId() == Constants.REMOTE_OPERATION_REFUND) {
            return Util.getString(R.string.slip_value_opration_refund);
        }

        return "";
    }

    /**
     * Reload is offered only when the payment account is activated and the payment did not end in
     * SUCCESS, for example when it is pending or declined.
     */
    public static boolean isReloadAvailable(Document document) {
        if (document == null) {
            return false;
        }
        if(!PaymentAccount.isActivated()) {
            return false;
        }

        return document.getPaymentStatus() != PaymentStatus.SUCCESS;
    }
    /**
     * Checks run from general to specific, and the first failure returns false. A non-fiscal
     * printer returns true right after the device check, so none of the fiscal rules below, and
     * not the operation type's isPrintable either, apply to it.
     */
    public static boolean isPrintAvailable(Document document) {
        if (document == null) {
            return false;
        }

        if (!PrinterStorage.getInstance().isPrintingAvailable()) {
            return false;
        }

        if (document.getPaymentStatus() != PaymentStatus.SUCCESS) {
            return false;
        }

        if (!document.isVatValid()) {
            return false;
        }

        // An order whose fiscalization was denied blocks printing; documents without an order skip
        // this check.
        Order order = Documents.getOrderForDocument(document);
        if (order != null) {
            if (order.getFiscal_denied_status() == OrderFiscalDeniedStatus.DENIED.getId()) {
                return false;
            }
        }

        DeviceModel deviceModel = PrinterStorage.getInstance().getModel();
        if (deviceModel == null) {
            return false;
        }

        if (!deviceModel.isFiscal()) {
            return true;
        }

        // Once a document already has fiscal data, printing it again needs a device that supports
        // fiscal duplicates and paper check printing enabled in settings.
        if(document.getFiscalData() != null && !deviceModel.supportsFiscalDuplicatePrinting()) {
            return false;
        }

        if (document.getFiscalData() != null && !SettingProvider.isCheckPrintingOnPaperEnabled()) {
            return false;
        }

        long first_docunent_hash = document.getFirst_document_hash();
        long second_document_hash = document.getSecond_document_hash();

        // A refund linked to a second document is not printable. Under remote fiscalization, a
        // refund carrying the prepayment-order parent marker, or whose parent cannot be found, is
        // blocked. A parent that is found must have fiscal info.
        if (document.isRefund()) {
            if (second_document_hash != 0) {
                return false;
            }
            // parent hash -9 marks a refund of a prepayment order
            if (document.getParent_document_hash().longValue() == Documents.HASH_FOR_ORDER_WITH_NO_PARENT_DOCUMENT && PrinterFabric.useRemoteFiscalization()) {
                AppLogger.log("refund prepayment order - not fiscal with REMOTE FISCALIZATION");
                return false;
            }
            Document parentDocument = Documents.getByDocumentHash(document.getParent_document_hash());
            if (parentDocument == null && PrinterFabric.useRemoteFiscalization()) {
                AppLogger.log("refund document without parent(payment) - not fiscal with REMOTE FISCALIZATION ");
                return false;
            }
            if (parentDocument != null && !parentDocument.hasFiscalInfo()) {
                return false;
            }
        } else if(document.hasPrepaymentAmount() && first_docunent_hash != 0) {
           Document prepaymentDocument = Documents.getByDocumentHash(first_docunent_hash);
           if(prepaymentDocument != null && !prepaymentDocument.hasFiscalInfo()) {
               return false;
           }
        }

        return document.getOperationType().isPrintable();
    }

    /**
     * Requires a successful payment that has already been uploaded.
     */
    public static boolean isEmailReceiptAvailable(Document document) {
        if (document == null) {
            return false;
        }

        if (document.getPaymentStatus() != PaymentStatus.SUCCESS) {
            return false;
        }

        return document.isUploaded();
    }

    /**
     * Refunds, credit and crypto payments, and unsuccessful payments are excluded up front. The
     * rest is decided by a refund wrapper, built around the order when the document has one and
     * around the document alone otherwise, using the refund-parameters preference.
     */
    public static boolean isRefundAvailable(Document document) {
        if (document == null) {
            return false;
        }

        if (document.isRefund()) {
            return false;
        }

        PaymentType paymentType = document.getPaymentType();
        if (paymentType == PaymentType.CREDIT || paymentType == PaymentType.CRYPTO) {
            return false;
        }

        if (document.getPaymentStatus() != PaymentStatus.SUCCESS) {
            return false;
        }

        Order order = Documents.getOrderForDocument(document);
        if (order != null) {
            return OrderParentRefundWrapper.create(order, document, document.getPaymentType())
                    .canRefund(AppPreferences.usedIboxRefundParams());
        }

        DocumentParentRefundWrapper helper = DocumentParentRefundWrapper.create(document, 0);
        return helper.canRefund(AppPreferences.usedIboxRefundParams());
    }

    /**
     * Only SBP payments are excluded from partial refund; the document must not be null.
     */
    public static boolean isPartialRefundAvailable(Document document) {
        return document.getPaymentType() != PaymentType.SBP;
    }

    /**
     * Cancel needs everything a refund needs, plus a document dated today by the device clock and
     * a payment type other than SBP.
     */
    public static boolean isCancelAvailable(Document document) {
        return isRefundAvailable(document)
                && DateUtils.isToday(document.getDocument_date_time_long())
                && document.getPaymentType() != PaymentType.SBP;
    }

    /**
     * Returns false unless usedIBoxParams is true. After the payment-type check, when the
     * refund-parameters preference is set and a payment transaction exists, the transaction's own
     * canCancel flag decides and the date rule is skipped; otherwise the date rule from Documents
     * decides.
     */
    public static boolean isCancelAvailable(Document document, boolean usedIBoxParams ) {
        if(!usedIBoxParams) {
            return false;
        }

        if(!Documents.isCancelAvailableByPaymentType(document)) {
            return false;
        }

        if (AppPreferences.usedIboxRefundParams()) {
            PaymentTransaction paymentTransaction = document.getPaymentTransaction();
            if(paymentTransaction != null)
                return paymentTransaction.getCanCancel();
        }

        return Documents.isCancelAvailableByDate(document);
    }

    /**
     * Converts the document amount from double to BigDecimal and reports whether FiscalHelper
     * denies fiscalization for that sum.
     */
    public static boolean isRefundFiscalDenied(Document document) {
        BigDecimal moneyRefundAmount = new BigDecimal(document.getFormattedAmount().doubleValue());
        return FiscalHelper.getSumAllowance(moneyRefundAmount) == FiscalHelper.Allowance.DENIED;
    }

    /**
     * A debt can be returned only for a credit document whose amount exceeds the deposit; for
     * example, amount 100 with deposit 40 gives true, and deposit 100 gives false.
     */
    public static boolean isReturnDebtAvailable(Document document) {
        PaymentType type = document.getPaymentType();
        if (type != PaymentType.CREDIT) {
            return false;
        }

        return document.getFormattedAmount().doubleValue() > document.getDeposit();
    }

    /**
     * A null document gives a new empty list; with doNotShowDiscountList set, only the product
     * transactions are returned.
     */
    public static List<Transaction> getProductList(Document document, boolean doNotShowDiscountList) {
        if (document == null) {
            return new ArrayList<>();
        }

        List<Transaction> transactionList = document.getTransactionListWithoutDiscount();
        if (doNotShowDiscountList) {
            return transactionList;
        }

        List<Transaction> discountTransactionList = document.getDiscountList();
        if (discountTransactionList.isEmpty()) {
            return transactionList;
        }

        // The list from getTransactionListWithoutDiscount is modified in place. Client discount
        // lines go to the front and other discount lines to the end. Because each client discount
        // is inserted at index 0, they come out reversed: client discounts A then B give B, A,
        // products. A transaction matching both checks is added in both places.
        for (Transaction transaction : discountTransactionList) {
            if (TransactionDisplayUtil.isClientDiscountTransaction(transaction)) {
                transactionList.add(0, transaction);
            }

            if (TransactionDisplayUtil.isDiscountTransaction(transaction)) {
                transactionList.add(transaction);
            }
        }

        return transactionList;
    }


    /**
     * Icon precedence: a null document gives the cash icon, then come refund, pending status,
     * voucher, a full payment whose first document was a 100% prepayment, and card brand; anything
     * else uses the payment type's own icon.
     */
    public static int image(Document document) {
        if (document == null) {
            return R.drawable.cash;
        }

        if (document.isRefund()) {
            return R.drawable.refund_grey;
        }

        if(document.getPaymentStatus().isPendingType()) {
            return R.drawable.payment_pending;
        }

        PaymentType paymentType = document.getPaymentType();
        if (paymentType == PaymentType.VOUCHER) {
            return R.drawable.ic_prepayment;
        }

        if(document.getPaymentTypeProperty() == PaymentProperty.FULL &&
                Documents.getFirstDocumentPaymentType(document) == PaymentProperty.PREPAYMENT_100) {
            return R.drawable.ic_prepayment;
        }

        if (paymentType == PaymentType.CARD) {
            PaymentTransaction paymentTransaction = document.getPaymentTransaction();
            // A card payment without a transaction, or with an empty or unlisted card type, falls
            // through to the generic card icon.
            String cardType = paymentTransaction != null ? Util.notEmptyString(paymentTransaction.getCard_type()) : "";
            if(CARD_TYPE_VISA.equalsIgnoreCase(cardType)) {
                return R.drawable.visa;
            } else if(CARD_TYPE_MASTERCARD.equalsIgnoreCase(cardType)) {
                return R.drawable.master_card;
            } else if(CARD_TYPE_MIR_ENG.equalsIgnoreCase(cardType) || CARD_TYPE_MIR_CYRILLIC.equalsIgnoreCase(cardType)) {
                return R.drawable.ic_mir;
            } else {
                return R.drawable.card;
            }
        }

        return paymentType.getIconRes();
    }

    /**
     * Pending and not-in-journal statuses share the pending text, and declined shows not paid;
     * success and any other status use the operation-type text from label().
     */
    private static int getShortDescriptionRes(Document document) {
        PaymentStatus paymentStatus = PaymentStatus.getByCode(document.getPayment_status());
        switch (paymentStatus) {
            case PENDING:
            case NOT_EXISTS_IN_JOURNAL:
                return R.string.payment_status_pending;

            case DECLINED:
                return R.string.payment_status_not_payed;

            case SUCCESS:
            default:
                return DocumentDetailHelper.label(document);
        }
    }

    /**
     * Fills the resource pattern with the document number, then the date as dd.MM.yyyy and the
     * time as HH:mm, both taken from the stored epoch milliseconds.
     */
    public static String getDataDescription(Document document) {
        Date date = new Date(document.getDocument_date_time_long());
        return Util.getString(R.string.payment_detail_data_description,
                document.getDocument_number(),
                TimeUtil.convertDate(date, "dd.MM.yyyy"),
                TimeUtil.convertDate(date, "HH:mm")
        );
    }

    /**
     * Same arguments as getDataDescription, with the document amount formatted by
     * currencyFormatter appended as a fourth argument.
     */
    public static String getBindDocumentDescription(Document document, CurrencyFormatter currencyFormatter) {
        Date date = new Date(document.getDocument_date_time_long());

        return Util.getString(R.string.payment_detail_bind_document_description,
                document.getDocument_number(),
                TimeUtil.convertDate(date, "dd.MM.yyyy"),
                TimeUtil.convertDate(date, "HH:mm"),
                currencyFormatter.curAmount(document.getFormattedAmount().doubleValue()));
    }

    public static String getShortDescription(Document document) {
        return Util.getString(getShortDescriptionRes(document));
    }

    /**
     * usePrepayment selects the prepayment amount instead of the document total.
     */
    public static String getTotalAmountDescription(Document document, CurrencyFormatter currencyFormatter, boolean usePrepayment) {
        double amount = usePrepayment ? document.getPrepayment_amount() : document.getFormattedAmount().doubleValue();

        return Util.getString(R.string.payment_detail_total_amount, currencyFormatter.curAmount(amount));
    }

    /**
     * count is passed twice: once to choose the plural form and once as the format argument.
     */
    public static String getTotalAmountProductDescription(Document document) {
        int count = document.getItemsCount();
        Context context = Util.getApplicationContext();
        return context.getResources().getQuantityString(R.plurals.payment_detail_product_count,
                count, count);
    }

    /**
     * Maps each listed operation type to its status text; any other type yields the unknown
     * string.
     */
    public static int label(Document document) {
        switch (document.getOperationType()) {
            case payment:
                return R.string.paid;
            case prepayment:
                return R.string.common_prepayment;
            case credit:
                return R.string.on_credit;
            case refund:
                return R.string.refunded;
            case prepaymentRefund:
                return R.string.refunded_prepayment;
            case partialRefund:
                return R.string.partial_refund;
            case partialCancel:
                return R.string.partial_cencel;
            case cancel:
                return R.string.canceled;
            case prepaymentCancel:
                return R.string.canceled_prepayment;
            default:
                return R.string.unknown;
        }
    }

    public static String getUserPersonalId(Document document) {
        if (document == null) {
            return "";
        }

        return document.getUser_personal_id();
    }

    /**
     * Fits the personal id to exactly 12 characters. Longer ids are cut to their first 12, and
     * shorter or empty ones are padded with trailing spaces, so "12345" becomes "12345" followed
     * by 7 spaces; a null document gives 12 spaces.
     */
    public static String getUserPersonalId12(Document document) {
        if (document == null) {
            return "            ";
        }

        String clientId = document.getUser_personal_id();
        int len = TextUtils.isEmpty(clientId) ? 0 : clientId.length();
        if (len == 12) {
            return clientId;
        }
        if (len > 12) {
            return clientId.substring(0, 12);
        }

        StringBuilder id12 = new StringBuilder();

        if (!TextUtils.isEmpty(clientId)) {
            id12.append(clientId);
        }

        for (int i = 0; i < (12 - len); i++) {
            id12.append(" ");
        }

        return id12.toString();
    }

    /**
     * Reads the client snapshot stored under this document's hash directly, without the
     * loyalty-client rebuild that getClient does for the current document; a null document or no
     * stored client gives an empty string.
     */
    public static String getClientCompanyName(Document document) {
        if (document == null) {
            return "";
        }

        DocumentClient documentClient = DocumentClient.getByDocumentHash(document.getDocument_hash());
        if (documentClient == null) {
            return "";
        }

        return documentClient.getCompany_name();

    }

    /**
     * Same lookup as getClientCompanyName, returning the stored tax id.
     */
    public static String getClientCompanyTin(Document document) {
        if (document == null) {
            return "";
        }

        DocumentClient documentClient = DocumentClient.getByDocumentHash(document.getDocument_hash());
        if (documentClient == null) {
            return "";
        }

        return documentClient.getCompany_tin();

    }

    /**
     * Same lookup as getClientCompanyName, returning the stored company address.
     */
    public static String getClientCompanyAddress(Document document) {
        if (document == null) {
            return "";
        }

        DocumentClient documentClient = DocumentClient.getByDocumentHash(document.getDocument_hash());
        if (documentClient == null) {
            return "";
        }

        return documentClient.getCompany_address();

    }

    /**
     * A QR is offered only for a pending payment whose transaction has a QR code or a link and
     * whose deadline has not passed.
     */
    public static boolean isQrAvailable(Document document) {
        if (document == null || document.getPaymentStatus() != PaymentStatus.PENDING) {
            return false;
        }

        PaymentTransaction paymentTransaction = document.getPaymentTransaction();
        if(paymentTransaction == null) {
            return false;
        }

        if (TextUtils.isEmpty(paymentTransaction.getQr()) && TextUtils.isEmpty(paymentTransaction.getLink())) {
            return false;
        }

        return !paymentTransaction.isDeadlineExpired();
    }

    /**
     * Only declined payments can be deleted.
     */
    public static boolean isDeleteAvailable(Document document) {
        return document != null && document.getPaymentStatus() == PaymentStatus.DECLINED;
    }

    /**
     * A declined payment can be paid again unless it is a refund or is linked to a first document.
     */
    public static boolean isPayAvailable(Document document) {
        return document != null
                && document.getPaymentStatus() == PaymentStatus.DECLINED
                && !document.isRefund()
                && !document.hasFirstDocument();
    }

    /**
     * For cash, other-card and voucher payments, returns true while no transaction id is recorded,
     * that is with no transaction or an empty id; every other payment type returns false.
     */
    public static boolean isNeedPaymentBeforeRemoteFiscalization(Document document) {
        PaymentType paymentType = document.getPaymentType();
        if (paymentType == PaymentType.CASH ||
                paymentType == PaymentType.CARD_OTHER ||
                paymentType == PaymentType.VOUCHER) {
            PaymentTransaction paymentTransaction = document.getPaymentTransaction();
            if (paymentTransaction == null) {
                return true;
            }

            return TextUtils.isEmpty(paymentTransaction.getTransaction_id());
        }

        return false;
    }

    /**
     * Returns the refund's parent payment document when that payment has no transaction or an
     * empty transaction id. Returns null when the payment already has an id or when the document
     * is not a refund. A refund whose parent cannot be found throws a RuntimeException.
     */
    public static Document isNeedPaymentForRefundBeforeRemoteFiscalization(Document refundDocument) {
        if (!refundDocument.isRefund()) {
            return null;
        }

        Document paymentDocument = Documents.getByDocumentHash(refundDocument.getParent_document_hash());
        if (paymentDocument == null) {
            throw new RuntimeException("Parent document for refund is absent: document number = " + refundDocument.getDocument_number());
        }

        PaymentTransaction paymentTransaction = paymentDocument.getPaymentTransaction();

        if(paymentTransaction == null) {
            return paymentDocument;
        }

        if( TextUtils.isEmpty(paymentTransaction.getTransaction_id()) ) {
            return paymentDocument;
        }

        return null;
    }

    /**
     * Prefixes D for the delivery flavor group and P otherwise, followed by the last 8 digits of
     * the current epoch milliseconds; for example, 1700000012345 gives P00012345. Two calls within
     * the same millisecond return the same number.
     */
    public static String getNumber() {
        String docNumber = String.valueOf(System.currentTimeMillis());
        return (AppFlavors.isDeliveryGroup() ? "D" : "P")
                + docNumber.substring(docNumber.length() - 8);
    }
}
