package com.solrelor.register.exceptions.ibox.payment;

/**
 * Класс описывающий исключительную ситуацию когда Ibox завершился без обработки эквайрингово транзакции.
 */
public class IboxCancelledException extends IboxPaymentException {
    /**
     * Without a payment error, getMessage returns "Cancelled" unchanged and both predicates are
     * false.
     */
    public IboxCancelledException() {
        super(null, "Cancelled");
    }
}
