package com.solrelor.register.exceptions.ibox.payment;

/**
 * Исключительная ситуация, когда процесс оплаты с помощью платежной системы iBox
 * был прерван из-за потери работоспособности терминала iBox.
 */
public class IboxDisconnectedException extends Exception {

    /**
     * Extends Exception directly, so handlers for IboxPaymentException do not catch it.
     */
    public IboxDisconnectedException() {
        super("Disconnected");
    }
}
