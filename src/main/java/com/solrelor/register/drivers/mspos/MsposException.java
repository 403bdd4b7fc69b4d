/*
 * Printer exception that carries the error code, extended code, message and trace reported by the
 * MSPOS fiscal core, built through its Builder. ExceptionCallback creates it from the values given
 * to HandleException. isSessionExpiredEx tests for one specific combination of these values.
 */
package com.solrelor.register.drivers.mspos;

import com.solrelor.register.drivers.exceptions.PrinterException;

public class MsposException extends PrinterException {

    int errCode;
    int extErrCode;
    String message;
    /**
     * Trace text from the device, separate from the Java stack trace; in this class only toString
     * reads it.
     */
    String stackTrace;

    private MsposException(MsposException.Builder builder) {
        super(builder.message);
        message = builder.message;
        errCode = builder.errCode;
        extErrCode = builder.extErrCode;
        stackTrace = builder.stackTrace;
    }

    /**
     * Returns the message kept in this class, the same text that was passed to the superclass
     * constructor.
     */
    @Override
    public String getMessage() {
        return message;
    }

    public int getErrCode() {
        return errCode;
    }

    public int getExtErrCode() {
        return extErrCode;
    }

    /**
     * True only when the message contains the text "24" and both codes equal 3. For example,
     * errCode 3 and extErrCode 3 with a message lacking "24" give false.
     */
    public boolean isSessionExpiredEx() {
        return (message.contains("24") && errCode == 3 && extErrCode == 3);
    }

    @Override
    public String toString() {
        return "MsposException{" +
                "message='" + message + '\'' +
                ", errCode=" + errCode +
                ", extErrCode=" + extErrCode +
                ", stackTrace='" + stackTrace + '\'' +
                '}';
    }

    /**
     * Fields stay 0 or null until set, and build does not check whether any were set.
     */
    public static final class Builder {
        private int errCode;
        private int extErrCode;
        private String message;
        private String stackTrace;

        public Builder() {
        }

        public MsposException.Builder message(String val) {
            message = val;
            return this;
        }

        public MsposException.Builder errCode(int val) {
            errCode = val;
            return this;
        }

        public MsposException.Builder extErrCode(int val) {
            extErrCode = val;
            return this;
        }

        public MsposException.Builder stackTrace(String val) {
            stackTrace = val;
            return this;
        }

        public MsposException build() {
            return new MsposException(this);
        }
    }
}
