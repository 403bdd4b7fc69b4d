/*
 * Builds and holds the refund selection for one parent receipt. At construction it copies the
 * parent's transactions into a list of lines still available for refund. When bound refund
 * receipts exist, it first subtracts the quantities they already returned. It places a client
 * discount line first and a document discount line last. Callers then store the chosen lines
 * through setItems4Refund or setAllItemsForRefund, and isPartial compares that choice with the
 * available list. getTotalAvailableRefundAmountShowInDetail turns the available list, or a
 * prepayment figure from the wrapper, into the amount shown.
 */
package com.solrelor.register.components.refund_info;

import com.solrelor.register.AppFlavors;
import com.solrelor.register.components.enums.PaymentStatus;
import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.components.formatter.MeasureFormatter;
import com.solrelor.register.dao.Document;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.solrelor.register.drivers.enums.PaymentProperty;
import com.solrelor.register.payment.refund.CurrentRefundDocument;
import com.privevex.common.util.AppLogger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

final class DocumentRefundInfo {
    private final ParentRefundWrapper parentDocRefundWrapper;
    private final CurrencyFormatter currencyFormatter;
    /**
     * Computed once in the constructor and never rebuilt; it is an empty list when the parent is
     * itself a refund or has no transactions.
     */
    private List<Transaction> itemsAvailable4Refund;        //Начальный список возврата. Для документов с "обработанной" скидкой значения скорректированы.
    /**
     * Lines the user chose. Null means nothing is chosen yet: getItems4Refund hides that as an
     * empty list, while isPartial treats it as not partial.
     */
    private List<Transaction> items4Refund;

    public DocumentRefundInfo(ParentRefundWrapper parentDocRefundWrapper) {
        this.parentDocRefundWrapper = parentDocRefundWrapper;
        this.currencyFormatter = parentDocRefundWrapper.getCurrencyFormatter();
        // generateRefundableItems reads from parentDocRefundWrapper, so the wrapper must already
        // answer getTransactions and getBindDocumentsForCheckRefund when this object is built.
        this.itemsAvailable4Refund = generateRefundableItems();
    }

    /**
     * Partial when any bound refund receipt already exists, when fewer lines are chosen than are
     * available, or when a chosen line's count is below its balance. For example, choosing 2 of a
     * line with balance 3 returns true even if every line is chosen.
     */
    public boolean isPartial() {
        if (items4Refund == null) {
            return false;
        }
        if (!parentDocRefundWrapper.getBindDocumentsForCheckRefund().isEmpty() || items4Refund.size() < itemsAvailable4Refund.size()) {
            return true;
        }

        for (Transaction refundTransaction : items4Refund) {
            if (refundTransaction.getCount() < refundTransaction.getBalance()) {
                return true; // Попалась позиция с меньшим количеством
            }
        }
        return false;
    }

    private List<Transaction> generateRefundableItems() {
        // A refund receipt offers no lines of its own for refund.
        if (parentDocRefundWrapper.isRefund()) {
            return Collections.emptyList();
        }
        final List<Transaction> allTransactions = parentDocRefundWrapper.getTransactions();
        if (allTransactions.isEmpty()) {
            return Collections.emptyList();
        }
        final List<Document> bindDocumentsForCheckRefund = parentDocRefundWrapper.getBindDocumentsForCheckRefund();
        final boolean needIgnorePrepaymentPrices = parentDocRefundWrapper.isNeedIgnorePrepaymentPrices();
        final List<Transaction> refundableTransactions;
        // Without bound receipts every original line is refundable at its full count; otherwise
        // the lines are keyed and reduced by what the bound receipts returned.
        if (bindDocumentsForCheckRefund.isEmpty()) {
            refundableTransactions = createRefundableWhenBindDocsEmpty(allTransactions, needIgnorePrepaymentPrices);
        } else {
            final Map<String, Transaction> refundableTransactionMap = createTransactionMap(allTransactions, needIgnorePrepaymentPrices);
            boolean isClientDiscountFromPrepayment = allTransactions.isEmpty();
            final Map<String, Transaction> remainingTransactionMap = updateRefundableFromBindingReceipts(isClientDiscountFromPrepayment, bindDocumentsForCheckRefund, refundableTransactionMap, needIgnorePrepaymentPrices);
            // HashMap values come back in no defined order, so the discount lines are repositioned
            // below to fix the head and tail of the list.
            refundableTransactions = new ArrayList<>(remainingTransactionMap.values());
            //noinspection ConstantConditions
            Transaction clientDiscountTransaction = null;
            Transaction documentDiscountTransaction = null;
            // If several lines of one discount kind exist, only the last one seen is moved; the
            // others keep their position.
            for (Transaction refundableTransaction : refundableTransactions) {
                if (TransactionDisplayUtil.isDiscountTransaction(refundableTransaction)) {
                    documentDiscountTransaction = refundableTransaction;
                } else if (TransactionDisplayUtil.isClientDiscountTransaction(refundableTransaction)) {
                    clientDiscountTransaction = refundableTransaction;
                }
            }
            if (clientDiscountTransaction != null) {
                refundableTransactions.remove(clientDiscountTransaction);
                if (clientDiscountTransaction.getCount() > 0) { //Если со скидкой уже вернули ВСЕ позиции, то заказ считается полностью возвращенным и скидку по бонусной карте не показываем.
                    refundableTransactions.add(0, clientDiscountTransaction);
                }
            }
            // Removing and then appending moves the document discount line to the end of the list.
            if (documentDiscountTransaction != null) {
                refundableTransactions.remove(documentDiscountTransaction);
                refundableTransactions.add(documentDiscountTransaction);
            }

        }
        return refundableTransactions;
    }

    /**
     * Copies each parent line through CurrentRefundDocument.createFrom and starts its balance at
     * the original count. Each copy is keyed by getKeyByProductIdPriceModifier, so two lines with
     * the same key leave only the later one in the map.
     */
    private Map<String, Transaction> createTransactionMap(List<Transaction> allTransactions, boolean needIgnorePrepaymentPrices) {
        final Map<String, Transaction> refundableTransactionMap = new HashMap<>();
        for (Transaction transaction : allTransactions) {
            final Transaction refundTransaction = CurrentRefundDocument.createFrom(transaction);
            refundTransaction.setIgnorePrepaymentPrice(needIgnorePrepaymentPrices);
            TransactionDisplayUtil.setBalance(refundTransaction, transaction.getCount());
            refundableTransactionMap.put(transaction.getKeyByProductIdPriceModifier(), refundTransaction);
        }
        return refundableTransactionMap;
    }

    /*
     *  Построение списка для возврата, когда есть связанные чеки. Убираем из списка то что вернули в дочерних документах. С учетом цен предоплаты.
     */
    private Map<String, Transaction> updateRefundableFromBindingReceipts(boolean isClientDiscountFromPrepayment, List<Document> bindDocumentsForCheckRefund, Map<String, Transaction> refundableTransactionMap, boolean needIgnorePrepaymentPrices) {
        // Lookups go to the original map while removals and updates go to this copy, so a key
        // already dropped here is still found for later bound receipts.
        final Map<String, Transaction> newTransactionMap = new HashMap<>(refundableTransactionMap);
        for (Document bindDocument : bindDocumentsForCheckRefund) {
            // Bound receipts with DECLINED status are skipped and reduce nothing.
            if (bindDocument.getPaymentStatus() == PaymentStatus.DECLINED || isClientDiscountFromPrepayment) {
                continue;
            }
            for (Transaction bindTransaction : bindDocument.getTransactionList()) {
                final String key = bindTransaction.getKeyByProductIdPriceModifier();
                final Transaction allTransaction = refundableTransactionMap.get(key);
                // Bound lines whose key is absent from the parent are ignored.
                if (allTransaction != null) {
                    bindTransaction.setIgnorePrepaymentPrice(needIgnorePrepaymentPrices); //Иначе чеки возврата со скидкой могут не учитывать скидку
                    //Округление по единице измерения строго необходимо иначе шаткое сравнение типа doubleBalance < 0  может быть и не верным.
                    final double doubleBalance = new MeasureFormatter(allTransaction.getMeasureId()).convertDouble(allTransaction.getBalance() - bindTransaction.getCount());
                    // A balance of zero or below drops the line; otherwise the remainder becomes
                    // both balance and count. Example: balance 3 and a bound receipt that returned
                    // 1 leave 2, while a bound receipt that returned 3 removes the key.
                    if (Double.compare(doubleBalance, 0) == 0 || doubleBalance < 0) {
                        newTransactionMap.remove(key);
                    } else {
                        TransactionDisplayUtil.setBalance(allTransaction, doubleBalance);
                        allTransaction.setCount(doubleBalance);
                        newTransactionMap.put(key, allTransaction);
                    }
                }
            }
        }
        return newTransactionMap;
    }

    /**
     * Copies each parent line as createTransactionMap does, but keeps item lines in their original
     * order. Discount lines are held back and reinserted with the client discount first and the
     * document discount last. A client discount with count zero or less is dropped, and of several
     * discount lines of one kind only the last is kept.
     */
    private List<Transaction> createRefundableWhenBindDocsEmpty(List<Transaction> allTransactions, boolean needIgnorePrepaymentPrices) {
        final List<Transaction> refundableTransactions = new ArrayList<>();
        Transaction clientDiscountTransaction = null;
        Transaction documentDiscountTransaction = null;
        for (Transaction origTransaction : allTransactions) {
            final Transaction copyTransaction = CurrentRefundDocument.createFrom(origTransaction);
            TransactionDisplayUtil.setBalance(copyTransaction, origTransaction.getCount());
            if (needIgnorePrepaymentPrices) {
                copyTransaction.setIgnorePrepaymentPrice(true);
            }
            if(TransactionDisplayUtil.isDiscountTransaction(copyTransaction)) {
                documentDiscountTransaction = copyTransaction;
            } else if (TransactionDisplayUtil.isClientDiscountTransaction(copyTransaction)) {
                if (copyTransaction.getCount() > 0) {   //Если со скидкой уже вернули ВСЕ позиции, то заказ считается полностью возвращенным и скидку по бонусной карте не показываем.
                    clientDiscountTransaction = copyTransaction;
                }
            } else {
                refundableTransactions.add(copyTransaction);
            }
        }
        if (clientDiscountTransaction != null) {
            refundableTransactions.add(0, clientDiscountTransaction);
        }
        if (documentDiscountTransaction != null) {
            refundableTransactions.add(documentDiscountTransaction);
        }
        return refundableTransactions;

    }

    public List<Transaction> getItemsAvailable4Refund() {
        return itemsAvailable4Refund;
    }

    public List<Transaction> getItems4Refund() {
        return items4Refund == null ? Collections.<Transaction>emptyList() : items4Refund;
    }

    public void setItems4Refund(List<Transaction> items4Return) {
        AppLogger.log("setItems4Refund = " + items4Return);
        // Stores a new list holding the same transactions, so later changes to the caller's list
        // do not alter the selection; null resets it to unchosen.
        this.items4Refund = items4Return == null ? null : new ArrayList<>(items4Return);
    }

    /**
     * Returns 0 when nothing is refundable. In the delivery flavor a prepayment reported by the
     * wrapper returns getTotalRemoveAmountWhenPrepayment; in other flavors a PREPAYMENT or
     * PREPAYMENT_100 parent returns the prepayment amount. Otherwise it sums each line's balance
     * amount, adding VAT on top for lines whose tax type is SpecialTaxationType.ADD.
     */
    public double getTotalAvailableRefundAmountShowInDetail() {
        List<Transaction> itemsRefundAvailable = getItemsAvailable4Refund();
        if (itemsRefundAvailable.isEmpty()) {
            return 0;
        }
        if (AppFlavors.isDeliveryGroup()) {
            AppLogger.log("parentDocRefundWrapper.hasPrepaymentAmount() = " + parentDocRefundWrapper.hasPrepaymentAmount());
            if (parentDocRefundWrapper.hasPrepaymentAmount()) {
                return currencyFormatter.convertDouble(parentDocRefundWrapper.getTotalRemoveAmountWhenPrepayment());
            }
        } else {
            PaymentProperty paymentType = parentDocRefundWrapper.getPaymentPropertyType();
            if (paymentType == PaymentProperty.PREPAYMENT || paymentType == PaymentProperty.PREPAYMENT_100) {
                return currencyFormatter.convertDouble(parentDocRefundWrapper.getPrepaymentAmount());
            }
        }
        double totalRemoveAmount = 0;
        for (Transaction transaction : itemsRefundAvailable) {
            totalRemoveAmount += transaction.getBalanceAmount(currencyFormatter);
            SpecialTaxationType specialTaxation = SpecialTaxationType.getByCode(transaction.getTax_type());
            if (specialTaxation == SpecialTaxationType.ADD){
                totalRemoveAmount += transaction.getAddAmountVatForBalance(currencyFormatter);
            }
        }
        return totalRemoveAmount;
    }

    /**
     * Shares the available list itself rather than a copy, so isPartial sees equal sizes and
     * changes made through either field show in both.
     */
    public void setAllItemsForRefund() {
        this.items4Refund = itemsAvailable4Refund;
    }

    @Override
    public String toString() {
        // Prints the chosen lines, or [] when none have been chosen.
        return ""+getItems4Refund();
    }
}
