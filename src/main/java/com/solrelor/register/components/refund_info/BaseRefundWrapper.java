/*
 * Shared base for refund wrappers: it holds a transaction list, its currency and a currency
 * formatter built from that currency, and delegates refund-selection state to a DocumentRefundInfo
 * created from this wrapper. Subclasses must call initRefundInfo after construction, because every
 * refund-selection method here dereferences refundInfo. Totals combine the selected items with
 * subclass answers such as hasPrepaymentAmount and getTotalRemoveAmountWhenPrepayment.
 */
package com.solrelor.register.components.refund_info;

import com.solrelor.register.components.enums.SpecialTaxationType;
import com.solrelor.register.components.formatter.CurrencyFormatter;
import com.solrelor.register.dao.Currencies;
import com.solrelor.register.dao.Currency;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.dao.TransactionDisplayUtil;
import com.privevex.common.util.AppLogger;

import ibox.pro.sdk.external.PaymentController;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class BaseRefundWrapper implements ParentRefundWrapper {

    private final List<Transaction> transactionList;
    private final Currency currency;
    private DocumentRefundInfo refundInfo;
    private final CurrencyFormatter currencyFormatter;

    /**
     * The formatter is derived once from the given currency and reused by all amount calculations
     * below.
     */
    protected BaseRefundWrapper(List<Transaction> transactionList, Currency currency) {
        this.transactionList = transactionList;
        this.currency = currency;
        currencyFormatter = CurrencyFormatter.createWith(currency);
    }

    @Override
    public List<Transaction> getTransactions() {
        return transactionList;
    }

    @Override
    public Currency getCurrency() {
        return currency;
    }

    @Override
    public CurrencyFormatter getCurrencyFormatter() {
        return currencyFormatter;
    }

    @Override
    public PaymentController.Currency getIboxCurrency() {
        // Default mapping through Currencies; subclasses may override it with a more specific
        // source.
        return Currencies.getIboxCurrency(getCurrency());
    }

    /**
     * Kept out of the constructor so it runs once the subclass is fully constructed, since
     * DocumentRefundInfo receives this wrapper and may read subclass fields.
     */
    protected void initRefundInfo() {
        refundInfo = new DocumentRefundInfo(this);
    }

    @Override
    public List<Transaction> getItems4Refund() {
        return refundInfo.getItems4Refund();
    }

    @Override
    public void setAllItemsForRefund() {
        refundInfo.setAllItemsForRefund();
    }

    @Override
    public boolean isPartial() {
        return refundInfo.isPartial();
    }

    @Override
    public void setItems4Refund(List<Transaction> transactionList) {
        refundInfo.setItems4Refund(transactionList);
    }

    @Override
    public List<Transaction> getItemsAvailable4Refund() {
        return refundInfo.getItemsAvailable4Refund();
    }

    /**
     * Функция, возвращающая список транзакций, для которых будет осуществлен возврат,
     * исключая скидки!
     *
     * @return список транзакций на возврат без скидок
     */
    @Override
    public List<Transaction> getItems4RefundWithoutDiscount() {
        // This and getItems4RefundDiscountList split the selected items by
        // TransactionDisplayUtil.isAnyDiscountTransaction; this one returns the immutable
        // Collections.emptyList when nothing is selected, whereas the discount variant returns a
        // new mutable list.
        List<Transaction> list4Refund = getItems4Refund();
        if (list4Refund.isEmpty()) {
            return Collections.emptyList();
        }
        List<Transaction> items4RefundWithoutDiscount = new ArrayList<>();
        for (Transaction transaction : list4Refund) {
            if (!TransactionDisplayUtil.isAnyDiscountTransaction(transaction)) {
                items4RefundWithoutDiscount.add(transaction);
            }
        }
        return items4RefundWithoutDiscount;
    }

    @Override
    public List<Transaction> getItems4RefundDiscountList() {
        List<Transaction> list4Refund = getItems4Refund();
        List<Transaction> items4RefundDiscount = new ArrayList<>();
        if (list4Refund.isEmpty()) {
            return items4RefundDiscount;
        }
        for (Transaction transaction : list4Refund) {
            if (TransactionDisplayUtil.isAnyDiscountTransaction(transaction)) {
                items4RefundDiscount.add(transaction);
            }
        }
        return items4RefundDiscount;
    }

    @Override
    public double getTotalRemoveAmount() {
        // Prepayment documents skip the item sum entirely and use the subclass's prepayment-based
        // amount, still rounded through convertDouble.
        if (hasPrepaymentAmount()) {
            return getCurrencyFormatter().convertDouble(getTotalRemoveAmountWhenPrepayment());
        }

        double totalRemoveAmount = 0d;
        List<Transaction> items4Refund = getItems4Refund();
        AppLogger.log("getItems4Refund = " + items4Refund);
        if (items4Refund.isEmpty()) {
            return 0d;
        }
        // Each item adds its formatted amount, plus its VAT when its tax type is ADD; for example
        // items of 100 and 50, the second being ADD with VAT 10, sum to 160 before convertDouble.
        for (Transaction tran : items4Refund) {
            totalRemoveAmount += tran.getAmount(getCurrencyFormatter());
            SpecialTaxationType taxType = SpecialTaxationType.getByCode(tran.getTax_type());
            if (taxType == SpecialTaxationType.ADD) {
                //Добавляем НДС к сумме позиции
                totalRemoveAmount += tran.getAddAmountVat(getCurrencyFormatter());
            }


        }
        return getCurrencyFormatter().convertDouble(totalRemoveAmount);
    }

    @Override
    public BigDecimal getTotalRemoveAmountBigDecimal() {
        // Built from the double result, so it carries whatever rounding convertDouble already
        // applied.
        return getCurrencyFormatter().convertDoubleToBigDecimal(getTotalRemoveAmount());
    }

    @Override
    public double getTotalAvailableRefundAmountShowInDetail() {
        return refundInfo.getTotalAvailableRefundAmountShowInDetail();
    }
}
