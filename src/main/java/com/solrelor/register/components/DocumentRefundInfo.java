/*
 * Computes refund options for one sale document. The constructor works out which line items can
 * still be refunded: it copies the document's transactions and, when bound refund documents exist,
 * subtracts their quantities by a product-price-modifier key. It also reads the primary payment
 * transaction to get an id and a payment-SDK currency. Callers then choose items through
 * setItems4Refund or setAllItemsForRefund, and getOperationType and the total methods classify and
 * price that choice. The object is Parcelable, and the field order in writeToParcel must match the
 * order the Parcel constructor reads.
 */
package com.solrelor.register.components;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;

import com.solrelor.register.components.enums.OperationType;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.enums.RefundActionStory;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.DocumentClient;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.PaymentTransaction;
import com.solrelor.register.dao.PaymentTransactions;
import com.solrelor.register.dao.TerminalSlip;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.payment.CurrentRefundDocument;

import ibox.pro.sdk.external.PaymentController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class DocumentRefundInfo implements Parcelable {

    public static final long NO_VALUE = 0;

    @NonNull
    private final Document document;
    /**
     * Stored as passed in and carried through the parcel; this class only hands it back through
     * its getter.
     */
    private final long firstPrepaymentRefundHash;
    private String transactionId;
    private PaymentController.Currency currency;
    /**
     * Filled once, by generateRefundableItems in the public constructor or from the parcel; each
     * entry is a copy whose balance is the quantity still refundable.
     */
    private List<Transaction> itemsAvailable4Refund;
    /**
     * Stays null until a selection is made; in that state getOperationType returns null and
     * getItems4Refund returns an empty list.
     */
    private List<Transaction> items4Refund;
    private RefundActionStory refundActionStore;
    /**
     * Built from the document's currency and used to round every amount this class returns.
     */
    private final CurrencyFormatter currentDocumentFomater;


    public DocumentRefundInfo(@NonNull final Document document, final long firstPrepaymentRefundHash) {
        this.document = document;
        this.currentDocumentFomater = CurrencyFormatter.createWith(document.getCurrency());

        // generateRefundableItems reads only the document, so it can run before the other fields
        // are set; it may flag the document's own transactions to ignore the prepayment price.
        itemsAvailable4Refund = generateRefundableItems();

        // RUB and an empty id stay in place when the document has no primary payment transaction.
        currency = PaymentController.Currency.RUB;    //default
        transactionId = "";
        final String currencyId;
        PaymentTransaction transaction = PaymentTransactions.getPrimaryTransaction(document.getDocument_hash());
        if (transaction != null) {
            transactionId = transaction.getTransaction_id();
            currencyId = transaction.getCurrency_id();
            // Only "VND" maps to VND; "RUB" and any other currency id fall through to RUB.
            switch (currencyId) {
                case "VND": {
                    currency = PaymentController.Currency.VND;
                    break;
                }
                case "RUB":
                default: {
                    currency = PaymentController.Currency.RUB;
                }
            }
        }

        this.firstPrepaymentRefundHash = firstPrepaymentRefundHash;
    }


    public Document getParentDocument() {
        return document;
    }

    public DocumentClient getParentLoyalClient() {
        return document.getLoyalClientData();
    }

    public String getParentTransactionId() {
        return transactionId;
    }

    public PaymentController.Currency getIboxParentCurrency() {
        return currency;
    }

    public Currency getParentCurrency() {
        return document != null ? document.getCurrency() : null;
    }

    /**
     * Returns an empty string rather than null when the document has no payment transaction.
     */
    public String getParentRrn() {
        if (document == null) {
            return "";
        }
        final PaymentTransaction paymentTransaction = document.getPaymentTransaction();
        return paymentTransaction == null ? "" : paymentTransaction.getRrn();
    }

    public String getParentInvoiceNumber() {
        if (document == null) {
            return "";
        }
        final TerminalSlip terminalSlip = document.getTerminalSlip(true);
        return terminalSlip == null ? "" : terminalSlip.getInvoice();
    }

    public PaymentType getParentPaymentType() {
        // Falls back to CARD when no document is present.
        return document == null ? PaymentType.CARD : document.getPaymentType();
    }

    /**
     * With a second document, both the document found by the second hash and this document must be
     * paid by CARD, LINK or SBERBANK. The document whose parent is that hash must also have
     * exactly one payment transaction; for example, a cash-paid second document gives false
     * whatever items are left. Without a second document, only a non-empty list of available items
     * is needed.
     */
    boolean isCanForRefund() {

        final boolean isCanRefund;
        if (document.hasSecondDocument()) {
            //Проверить что оплата произведена безналом и можно сделать возврат
            final long secondDocumentHash = document.getSecond_document_hash();
            final Document parentReceipt = Documents.getByDocumentHash(secondDocumentHash);
            final Document prepaymentReturnedDocument = Documents.getByParentHash(secondDocumentHash);
            final List<PaymentTransaction> secondPayTransactions = prepaymentReturnedDocument == null ? null : PaymentTransactions.getByDocumentHash(prepaymentReturnedDocument.getDocument_hash());

            final PaymentType parentDocumentPaymentType = parentReceipt == null ? null : parentReceipt.getPaymentType();
            final  PaymentType documentPaymentType = document.getPaymentType();
            if ((parentDocumentPaymentType == PaymentType.CARD || parentDocumentPaymentType == PaymentType.LINK || parentDocumentPaymentType == PaymentType.SBERBANK)
                    && (documentPaymentType == PaymentType.CARD || documentPaymentType == PaymentType.SBERBANK || documentPaymentType == PaymentType.LINK)
                    && secondPayTransactions != null && secondPayTransactions.size() == 1) {
                isCanRefund = !itemsAvailable4Refund.isEmpty();
            } else {
                isCanRefund = false;
            }
        } else {
            isCanRefund = !itemsAvailable4Refund.isEmpty();
        }

        return isCanRefund;
    }

    /**
     * Gives partialRefund when earlier bound refunds exist, when fewer items are chosen than are
     * available, or when any chosen item's count is below its balance. Otherwise it gives
     * prepaymentRefund for a prepayment document and refund for the rest. Example: 3 items
     * available and 2 chosen gives partialRefund, while all 3 chosen at full balance on an
     * ordinary sale gives refund.
     */
    public OperationType getOperationType() {

        if (items4Refund == null) {
            return null;
        }

        OperationType resultType = null;


        if (!document.getBindDocumentsForCheckRefund().isEmpty() || items4Refund.size() < itemsAvailable4Refund.size()) {
            resultType = OperationType.partialRefund;
        } else {
            for (Transaction item : items4Refund) {
                if (item.getCount() < item.getBalance()) {
                    resultType = OperationType.partialRefund;
                    break;
                }
            }
        }

        if (resultType == null) {
            if (document.getOperationType() == OperationType.prepayment) {
                resultType = OperationType.prepaymentRefund;
            } else {
                resultType = OperationType.refund;
            }
        }

        return resultType;

    }

    /**
     * Returns an empty list for refund documents and for documents without transactions; otherwise
     * each item is copied through CurrentRefundDocument.createFrom and starts with a balance equal
     * to its original count.
     */
    private List<Transaction> generateRefundableItems() {
        final List<Transaction> result = new ArrayList<>();
        if (document.isRefund()) {
            return result;
        }

        final List<Transaction> primaryTransactionList = document.getTransactionList();

        if (primaryTransactionList.isEmpty()) {
            return result;
        }

        final PaymentType parentDocumentPaymentType = document.getPaymentType();
        // Applies only when this document was paid cashless, has a second document, and that
        // second document was paid by some other, known, type.
        if (document.hasSecondDocument() && (parentDocumentPaymentType == PaymentType.CARD || parentDocumentPaymentType == PaymentType.LINK || parentDocumentPaymentType == PaymentType.SBERBANK)) {
            final Document secondDocument = Documents.getByDocumentHash(document.getSecond_document_hash());
            final PaymentType secondDocumentPayType = secondDocument == null ? null : secondDocument.getPaymentType();
            if (secondDocumentPayType != null && secondDocumentPayType != PaymentType.CARD && secondDocumentPayType != PaymentType.LINK && secondDocumentPayType != PaymentType.SBERBANK) {
                //Если был частичный возврат на наличные то ячейка будет висеть первоначальная сумма
                for (Transaction transaction : primaryTransactionList) {
                    transaction.setIgnorePrepaymentPrice(true);
                }
            }
        }

        List<Document> bindDocs = document.getBindDocumentsForCheckRefund();
        // With no earlier refunds, every item is refundable at full quantity. Discount lines are
        // held back so that the client discount goes first and the general discount goes last; if
        // several lines of one discount kind exist, only the last one seen is kept.
        if (bindDocs.isEmpty()) {
            Transaction discountTransaction = null;
            Transaction clientDiscountTransaction = null;
            for (Transaction transactionFromPrimeDocument : primaryTransactionList) {
                Transaction receiptItem = CurrentRefundDocument.createFrom(transactionFromPrimeDocument);
                TransactionDisplayUtil.setBalance(receiptItem, transactionFromPrimeDocument.getCount());
                if (TransactionDisplayUtil.isDiscountTransaction(receiptItem)) {
                    discountTransaction = receiptItem;
                    continue;
                } else if (TransactionDisplayUtil.isClientDiscountTransaction(receiptItem)) {
                    clientDiscountTransaction = receiptItem;
                    continue;
                }
                result.add(receiptItem);
            }

            if (clientDiscountTransaction != null) {
                result.add(0, clientDiscountTransaction);
            }
            if (discountTransaction != null) {
                result.add(discountTransaction);
            }
        } else {

            // Items are keyed by getKeyByProductIdPriceModifier; a later transaction with the same
            // key replaces an earlier one in the map.
            final HashMap<String, Transaction> map = new HashMap<>();
            for (Transaction transactionFromPrimeDocument : primaryTransactionList) {
                Transaction receiptItem = CurrentRefundDocument.createFrom(transactionFromPrimeDocument);
                TransactionDisplayUtil.setBalance(receiptItem, transactionFromPrimeDocument.getCount());
                map.put(transactionFromPrimeDocument.getKeyByProductIdPriceModifier(), receiptItem);
            }
            for (Document bindDoc : bindDocs) {
                // Declined refund documents returned nothing, so they do not reduce balances.
                if (bindDoc.getPaymentStatus() == PaymentStatus.DECLINED) {
                    continue;
                }
                List<Transaction> bindDocList = bindDoc.getTransactionList();
                if (primaryTransactionList.isEmpty()) {
                    continue;
                }
                // Bound lines whose key matches no original item are skipped; because map entries
                // are updated in place, several refund documents subtract from the same balance
                // cumulatively.
                for (Transaction transactionFromBindDoc : bindDocList) {
                    final String key = transactionFromBindDoc.getKeyByProductIdPriceModifier();
                    Transaction receiptItemInHashMap = map.get(key);
                    if (receiptItemInHashMap == null) {
                        continue;
                    }
                    MeasureFormatter measureFormatter = new MeasureFormatter(receiptItemInHashMap.getMeasureId());
                    double doubleBalance = receiptItemInHashMap.getBalance();
                    doubleBalance -= transactionFromBindDoc.getCount();
                    // Rounds to the precision of the item's measure, so floating-point leftovers
                    // such as 0.0000001 do not keep an item alive.
                    doubleBalance = measureFormatter.convertDouble(doubleBalance);

                    // Example: balance 5 with 2 already refunded leaves 3, which becomes both
                    // balance and count; 5 already refunded leaves 0, and the item is dropped as
                    // no longer refundable.
                    if (Double.compare(doubleBalance, 0.0) == 0 || doubleBalance < 0) {
                        map.remove(key);
                    } else {
                        TransactionDisplayUtil.setBalance(receiptItemInHashMap, doubleBalance);
                        receiptItemInHashMap.setCount(doubleBalance);
                        map.put(key, receiptItemInHashMap);
                    }
                }
            }

            Transaction discountTransaction = null;
            Transaction clientDiscountTransaction = null;
            // HashMap iteration order is undefined, so after the reordering below only the
            // positions of the two discount lines are fixed.
            final List<Transaction> receiptItems = new ArrayList<>(map.values());
            for (Transaction item : receiptItems) {
                if (TransactionDisplayUtil.isDiscountTransaction(item)) {
                    discountTransaction = item;
                } else if (TransactionDisplayUtil.isClientDiscountTransaction(item)) {
                    clientDiscountTransaction = item;
                }

            }

            if (clientDiscountTransaction != null) {
                receiptItems.remove(clientDiscountTransaction);
                receiptItems.add(0, clientDiscountTransaction);
            }

            if (discountTransaction != null) {
                receiptItems.remove(discountTransaction);
                receiptItems.add(discountTransaction);
            }

            return receiptItems;
        }

        return result;
    }

    public List<Transaction> getItemsAvailable4Refund() {
        return itemsAvailable4Refund;
    }

    @NonNull
    public List<Transaction> getItems4Refund() {
        // Collections.emptyList is immutable, so callers must not add to the list returned here
        // before a selection exists.
        if (items4Refund == null) {
            return Collections.emptyList();
        }
        return items4Refund;
    }

    public void setItems4Refund(List<Transaction> items4Refund) {
        if (items4Refund == null) {
            this.items4Refund = null;
        } else {
            // Copies the list so later changes to the caller's list do not alter the selection;
            // the Transaction objects themselves are shared.
            this.items4Refund = new ArrayList<>(items4Refund);
        }
    }

    /**
     * Keeps the chosen items for which isAnyDiscountTransaction is false; the result is empty when
     * nothing is chosen.
     */
    public List<Transaction> getItems4RefundWithoutDiscount() {
        final List<Transaction> currentNodes = getItems4Refund();
        final List<Transaction> withoutDiscountNodes = new ArrayList<>();
        if (!currentNodes.isEmpty()) {
            for (Transaction node : currentNodes) {
                if (!TransactionDisplayUtil.isAnyDiscountTransaction(node)) {
                    withoutDiscountNodes.add(node);
                }
            }
        }
        return withoutDiscountNodes;
    }

    /**
     * Complement of getItems4RefundWithoutDiscount: only the chosen discount lines, in selection
     * order.
     */
    public List<Transaction> getItems4RefundDiscountList() {
        final List<Transaction> currentNodes = getItems4Refund();
        final List<Transaction> discountNodes = new ArrayList<>();
        if (!currentNodes.isEmpty()) {
            for (Transaction node : currentNodes) {
                if (TransactionDisplayUtil.isAnyDiscountTransaction(node)) {
                    discountNodes.add(node);
                }
            }
        }
        return discountNodes;
    }

    /**
     * Sums each available item's getBalanceAmount using the document formatter; unlike
     * getTotalRemoveAmount, the sum is not rounded again at the end.
     */
    public double getTotalAvailableRefundAmount() {
        double res = 0;
        List<Transaction> transactions = getItemsAvailable4Refund();
        if (!transactions.isEmpty()) {
            CurrencyFormatter formatter = currentDocumentFomater;
            for (Transaction transaction : transactions) {
                final double transactionBalance = transaction.getBalanceAmount(formatter);
                res += transactionBalance;
            }
        }

        return res;
    }

    /**
     * Prepayment documents ignore the selection and use the prepayment rule. Otherwise the chosen
     * items' amounts are added and rounded once, and nothing chosen gives 0.
     */
    public double getTotalRemoveAmount() {
        final double res;
        CurrencyFormatter formatter = currentDocumentFomater;
        if (document.hasPrepaymentAmount()) {
            res = getTotalPrepaymentRemoveAmount(formatter);
        } else {
            res = 0;
            List<Transaction> transactions = getItems4Refund();
            if (!transactions.isEmpty()) {
                double sum = 0;
                for (Transaction transaction : transactions) {
                    sum += transaction.getAmount(formatter);
                }
                sum = formatter.convertDouble(sum);
                return sum;
            }

        }

        return res;


    }

    public BigDecimal getTotalRemoveAmountBigDecimal() {
        return currentDocumentFomater.convertDoubleToBigDecimal(getTotalRemoveAmount());
    }

    public CurrencyFormatter getCurrentDocumentFomater() {
        return currentDocumentFomater;
    }

    /**
     * With a second document, or without a first document, the stored prepayment amount is the
     * refund. Otherwise it is the remainder: for example, amount 1000 with prepayment 300 gives
     * 700, rounded by the formatter.
     */
    private double getTotalPrepaymentRemoveAmount(CurrencyFormatter formatter) {
        final double amount;
        if (document.hasSecondDocument() || !document.hasFirstDocument()) {
            amount = document.getPrepayment_amount();
        } else {
            amount = document.getFormattedAmount() - document.getPrepayment_amount();
        }
        return formatter.convertDouble(amount);
    }

    @Override
    public String toString() {
        // Calls getOperationType, so it shows "null" as the operation type until items are chosen.
        return getItems4Refund() + " op type = " + getOperationType();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(document, flags);
        dest.writeString(transactionId);
        // The currency is written as its enum ordinal, with -1 for null, so reading it back
        // depends on the enum keeping the same order.
        dest.writeInt(currency == null ? -1 : currency.ordinal());
        dest.writeTypedList(itemsAvailable4Refund);
        dest.writeTypedList(items4Refund);
        // Written as its numeric code and restored with RefundActionStory.getByCode in the Parcel
        // constructor.
        dest.writeInt(refundActionStore.getCode());
        dest.writeLong(firstPrepaymentRefundHash);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; any change to one side must
     * be matched on the other.
     */
    protected DocumentRefundInfo(Parcel in) {
        this.document = in.readParcelable(Document.class.getClassLoader());
        this.transactionId = "";
        this.transactionId = in.readString();
        int tmpCurrency = in.readInt();
        this.currency = PaymentController.Currency.RUB;
        // -1 restores a null currency; any other value indexes the enum's values.
        this.currency = tmpCurrency == -1 ? null : PaymentController.Currency.values()[tmpCurrency];
        this.itemsAvailable4Refund = in.createTypedArrayList(Transaction.CREATOR);
        this.items4Refund = in.createTypedArrayList(Transaction.CREATOR);
        refundActionStore = RefundActionStory.getByCode(in.readInt());
        firstPrepaymentRefundHash = in.readLong();
        // The formatter is not parcelled; it is rebuilt from the restored document's currency.
        currentDocumentFomater = CurrencyFormatter.createWith(document.getCurrency());
    }

    /**
     * Android uses this to rebuild instances through the Parcel constructor and to allocate typed
     * arrays.
     */
    public static final Creator<DocumentRefundInfo> CREATOR = new Creator<DocumentRefundInfo>() {
        @Override
        public DocumentRefundInfo createFromParcel(Parcel source) {
            return new DocumentRefundInfo(source);
        }

        @Override
        public DocumentRefundInfo[] newArray(int size) {
            return new DocumentRefundInfo[size];
        }
    };

    public void setRefundActionStory(RefundActionStory refundActionStore) {
        this.refundActionStore = refundActionStore;
    }

    public RefundActionStory getRefundActionStory() {
        return refundActionStore;
    }

    public long getFirstPrepaymentRefundHash() {
        return firstPrepaymentRefundHash;
    }

    /**
     * Assigns the same list instance, not a copy as setItems4Refund makes, so the chosen list and
     * the available list stay one object and every item counts as chosen at full balance.
     */
    public void setAllItemsForRefund() {
        this.items4Refund = itemsAvailable4Refund;
    }

}
