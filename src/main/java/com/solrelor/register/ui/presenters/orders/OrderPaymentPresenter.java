/*
 * Abstract base holding checks and helpers that order payment presenters share. Subclasses supply
 * the order and the current payment document through getOrder and getCurrentDocument, and the
 * helpers here read or change that document. The only state it keeps is the AccountStorage passed
 * in, which decides whether VAT is checked. Checks of the sum against fiscal limits are handed to
 * FiscalHelper.
 */
package com.solrelor.register.ui.presenters.orders;

import com.solrelor.register.components.enums.OrderPaymentStatus;
import com.solrelor.register.components.enums.PaymentType;
import com.solrelor.register.components.storages.AccountStorage;
import com.solrelor.register.dao.Documents;
import com.solrelor.register.dao.Order;
import com.solrelor.register.dao.Transaction;
import com.solrelor.register.payment.FiscalHelper;
import com.solrelor.register.payment.current_document.CurrentPaymentDocument;

import io.reactivex.Completable;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Презентер для формерования транзакций для оплаты, редактирования и
 * частичной оплаты
 */
public abstract class OrderPaymentPresenter {

    private final AccountStorage accountStorage;

    abstract Order getOrder();
    abstract void startResetTransactions(CurrentPaymentDocument currentDocument);
    abstract void onOrderAbortClick();
    abstract void onUpdateReceipt();
    abstract void onPaymentMethodSelected(PaymentType paymentType);
    abstract CurrentPaymentDocument getCurrentDocument();
    abstract void finalizeFullPrepaymentOrder();

    /**
     * The constructor is package-private, so every subclass must be in this package.
     */
    OrderPaymentPresenter(AccountStorage accountStorage) {
        this.accountStorage = accountStorage;
    }

    void deleteTransaction(Transaction transaction) {
        getCurrentDocument().deleteTransaction(transaction);
    }

    /**
     * проверка на корректность НДС
     */
    boolean isVatCorrect(CurrentPaymentDocument currentDocument) {
        // With VAT off every document passes. Otherwise a single transaction without valid VAT
        // fails it, and an empty list passes.
        if (!accountStorage.isVatOn()) return true;
        for (Transaction transaction : currentDocument.getListWithoutDiscount()) {
            if (!transaction.isVatValid()) return false;
        }
        return true;
    }

    /**
     * проверка чтобы сумма скидки не превышала сумму чека
     * @param mCurrentDocument
     */
    boolean isDiscountCorrect(CurrentPaymentDocument mCurrentDocument) {
        Transaction transaction = mCurrentDocument.generateCommonDiscountTransaction();
        // No common discount transaction means there is nothing to exceed.
        if (transaction == null) return true;
        /**
         * проверка на превышение лимита общ. скидки
         */
        if (transaction.getCount() == 1) {
            /**
             * общую скидку проверяем просто
             */
            if (mCurrentDocument.getTotalAmountWithoutDiscount() + transaction.getPrice() <= 0) {
                // A count of 1 marks a fixed-amount discount whose price is added to the total:
                // e.g. a total of 100 with price -100 gives 0 and fails, while price -30 gives 70
                // and passes.
                return false;
            }
        } else {
            /**
             * проценты округляем
             */
            double total = mCurrentDocument.getTotalAmountWithoutDiscount();
            // Otherwise count is taken as a fraction of the total and rounded half-up to cents:
            // e.g. 0.25 × 10.5 = 2.625 becomes 2.63 and leaves 7.87, which passes, while 0.001 × 2
            // rounds to 0 and fails.
            double discount = new BigDecimal(transaction.getCount() * total)
                    .setScale(2, RoundingMode.HALF_UP)
                    .doubleValue();
            if (discount == 0 || (total - discount) <= 0) {
                return false;
            }
        }
        return true;
    }

    void updateDiscountValueIfExist() {
        getCurrentDocument().updateDiscountValueIfExist();
    }

    String getSumExceedFormatted(BigDecimal currentCheckSum) {
        return FiscalHelper.getSumExceedFormatted(currentCheckSum);
    }

    FiscalHelper.Allowance getSumAllowance(BigDecimal currentCheckSum) {
        return FiscalHelper.getSumAllowance(currentCheckSum);
    }
    /**
     * очищаем список транзакций
     */
    Completable resetTransactions(CurrentPaymentDocument currentDocument) {
        // Nothing is cleared until the returned Completable is subscribed.
        return Completable.fromAction(() -> currentDocument.clear());
    }

    boolean wasPrepaid() {
        long status = getOrder().getPayment_status_id();
        // Full and partial prepayment both count as prepaid.
        return status == OrderPaymentStatus.PREPAID_FULL.getId()
                || status == OrderPaymentStatus.PREPAID_PARTIAL.getId();
    }

    boolean isPendingPaymentStatus() {
        Order order = getOrder();
        // A fully prepaid order is never pending; for any other order, pending means a pending
        // payment document exists for it.
        if (order.wasFullPrepaid()) return false;
        return Documents.getPendingPaymentDocumentForOrder(order) != null;
    }

    OrderPaymentStatus getOrderPaymentStatus() {
        return getOrder().getPaymentType();
    }
}
