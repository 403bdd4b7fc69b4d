/*
 * Error from iBox operations, classified by a type code (failure, error in result, or network)
 * and, for result errors only, a numeric error code. Instances come only from the static
 * factories, which choose the type; the null-response and network factories load localized
 * messages. Every factory except createErrorException leaves the error code at 0. The 5405 and
 * 5407 checks and toString then read the type and code pair.
 */
package com.solrelor.register.exceptions.ibox.payment;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

public class IboxException extends Exception {

    public static final int TYPE_FAIL = 1;
    public static final int TYPE_ERROR_IN_RESULT = 2;
    public static final int TYPE_NETWORK = 3;

    // Фискализация уже выполнена, повторная фискализация данной операции невозможна
    public static final int ERROR_19006_OPERATION_ALREADY_FISCALIZED = 19006;

    public static final int ERROR_19005_FISCALIZATION_IN_PROGRESS = 19005;

    public static final int ERROR_19004_FISCALIZATION_IS_NOT_SUPPORTED = 19004;

    public static final int ERROR_19001_FISCALIZATION_IS_NOT_AVAILABLE = 19001;

    public static final int ERROR_5405 = 5405;

    public static final int ERROR_5407 = 5407;

    /**
     * Immutable after construction; mErrorCode is nonzero only when it is built by
     * createErrorException.
     */
    final int mTypeCode;
    final int mErrorCode;

    private IboxException(int typeCode, String message) {
        super(message);
        this.mTypeCode = typeCode;
        this.mErrorCode = 0;
    }

    private IboxException(int typeCode, String message, Throwable cause) {
        super(message,cause);
        this.mTypeCode = typeCode;
        this.mErrorCode = 0;
    }

    private IboxException(int typeCode, String message, int errorCode) {
        super(message);
        this.mTypeCode = typeCode;
        this.mErrorCode = errorCode;
    }

    public int getTypeCode() {
        return mTypeCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * The cause is kept so that the original failure stays in the stack trace, typed as TYPE_FAIL.
     */
    public static IboxException createFailException(String message, Throwable cause) {
        return new IboxException(TYPE_FAIL, message, cause);
    }

    public static IboxException createNullException() {
        return new IboxException(TYPE_FAIL, Util.getString(R.string.payment_error_server_not_responds));
    }

    public static IboxException createNetworkException() {
        return new IboxException(TYPE_NETWORK, Util.getString(R.string.network_is_not_available));
    }

    /**
     * The only factory that records an error code, for example createErrorException("Declined",
     * 5405).
     */
    public static IboxException createErrorException(String message, int errorCode) {
        return new IboxException(TYPE_ERROR_IN_RESULT, message, errorCode);
    }

    /**
     * Both type and code must match: an error built with createErrorException(msg, 5405) passes,
     * while a fail exception never does because its code is 0.
     */
    public boolean isErrorStatusException5405() {
        return getTypeCode() == TYPE_ERROR_IN_RESULT && getErrorCode() == ERROR_5405;
    }

    public boolean isErrorStatusException5407() {
        return getTypeCode() == TYPE_ERROR_IN_RESULT && getErrorCode() == ERROR_5407;
    }

    @Override
    public String toString() {
        // A result error's text includes the code, for example "IboxException ERROR : msg 5407";
        // the other types show only the message.
        switch (mTypeCode) {
            case TYPE_ERROR_IN_RESULT:
                return "IboxException ERROR : " + getMessage() + " " + getErrorCode();
            case TYPE_FAIL:
                return "IboxException FAIL : " + getMessage();
            case TYPE_NETWORK:
                return "IboxException NETWORK : " + getMessage();
        }
        return "ResponseException UNKNOWN";
    }
}
