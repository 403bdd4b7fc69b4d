/*
 * Base checked exception for printer operations. It either wraps an underlying throwable or holds
 * a plain message, and getMessage resolves the text shown to users through a fallback chain. Two
 * mutable flags let the throwing code report whether a settlement or a drawer operation had
 * already completed before the failure. toString puts the message, the wrapped cause, the stack
 * trace and both flags into one string for logging.
 */
package com.solrelor.register.drivers.exceptions;

import android.text.TextUtils;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

import java.io.IOException;
import java.util.Arrays;

public class PrinterException extends Exception {
    /**
     * Null for message-only instances, and getActualThrowable then returns this exception itself.
     */
    private final Throwable actualThrowable;
    private boolean isSettlementFinished = false;
    private boolean isDrawerOperationFinished = false;

    protected PrinterException(String message) {
        super(message);
        this.actualThrowable = null;
    }

    public PrinterException(Throwable actualThrowable) {
        // Calls getMessage on the argument, so passing a null throwable throws
        // NullPointerException here.
        super(actualThrowable.getMessage());
        this.actualThrowable = actualThrowable;
    }

    public boolean isSettlementFinished() {
        return isSettlementFinished;
    }

    public void setSettlementFinished(boolean settlementFinished) {
        isSettlementFinished = settlementFinished;
    }

    public boolean isDrawerOperationFinished() {
        return isDrawerOperationFinished;
    }

    public void setDrawerOperationFinished(boolean drawerOperationFinished) {
        isDrawerOperationFinished = drawerOperationFinished;
    }

    public Throwable getActualThrowable() {
        return actualThrowable == null ? this : actualThrowable;
    }

    @Override
    public String getMessage() {
        // Fallback order: any wrapped IOException maps to a generic connection message; otherwise
        // the wrapped message is used, then this exception's own message, then a generic
        // unknown-error string. Null and empty strings both count as missing.
        if (actualThrowable != null) {
            if (actualThrowable instanceof IOException) {
                return Util.getString(R.string.printer_error_connection_message);
            }
            String message = actualThrowable.getMessage();
            if (!TextUtils.isEmpty(message)) {
                return message;
            }
        }
        String message = super.getMessage();
        if (!TextUtils.isEmpty(message)) {
            return message;
        }
        return Util.getString(R.string.error_unknown);
    }

    @Override
    public String toString() {
        String message = this.getClass().getName() + ": " +
                "PrinterException message = " + this.getMessage() + "\n actualThrowable = " + actualThrowable +
                "\n StackTrace: " + Arrays.toString(this.getStackTrace()) +
                " isSettlementFinished = " + isSettlementFinished +
                " isDrawerOperationFinished = " + isDrawerOperationFinished;
        return message;
    }
}
