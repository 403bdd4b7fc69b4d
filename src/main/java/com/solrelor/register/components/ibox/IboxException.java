/*
 * Describes a failure from an ibox response as one of three types: a failure with an optional
 * cause, a network problem, or an error code returned in the result. The constructors are private,
 * so instances come only from the static factories. Each factory fixes the type, and only
 * createErrorException sets a numeric code; the others leave it at zero.
 * isErrorStatusException5405or5407 and toString both branch on these two fields.
 */
package com.solrelor.register.components.ibox;

import com.solrelor.register.R;
import com.privevex.common.util.Util;

/**
 * Класс, обозначающий ошибку, вылетевшую при получении ответа от ibox
 */
public class IboxException extends Exception {

    public static final int ERROR_5405 = 5405;

    public static final int ERROR_5407 = 5407;

    public static final int ERROR_19001_FISCALIZATION_IS_NOT_AVAILABLE = 19001;

    public static final int ERROR_19004_FISCALIZATION_IS_NOT_SUPPORTED = 19004;

    public static final int ERROR_19005_FISCALIZATION_IN_PROGRESS = 19005;

    public static final int ERROR_19006_OPERATION_ALREADY_FISCALIZED = 19006;

    public static final int TYPE_FAIL = 1;
    public static final int TYPE_ERROR_IN_RESULT = 2;
    public static final int TYPE_NETWORK = 3;

    /**
     * Holds one of the TYPE_ constants. Each factory passes one of them, so the UNKNOWN branch in
     * toString is not reached through the factories.
     */
    final int mTypeCode;
    /**
     * Stays zero unless the exception was built by createErrorException.
     */
    final int mErrorCode;

    private IboxException(int type, final String message) {
        super(message);
        mTypeCode = type;
        mErrorCode = 0;
    }

    private IboxException(int type, final String message, final Throwable cause) {
        super(message, cause);
        mTypeCode = type;
        mErrorCode = 0;
    }

    private IboxException(int type, final String message, final int errorCode) {
        super(message);
        mTypeCode = type;
        mErrorCode = errorCode;
    }

    public int getTypeCode() {
        return mTypeCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    /**
     * The first argument becomes the message and the throwable becomes the cause.
     */
    public static IboxException createFailException(final String updateResult, Throwable e) {
        return new IboxException(TYPE_FAIL, updateResult, e);
    }

    /**
     * A fail-type exception with the localized text saying that the server does not respond. There
     * is no cause and the code is zero.
     */
    public static IboxException createNullException() {
        return new IboxException(TYPE_FAIL, Util.getString(R.string.payment_error_server_not_responds));
    }

    public static IboxException createNetworkException() {
        return new IboxException(TYPE_NETWORK, Util.getString(R.string.network_is_not_available));
    }

    /**
     * The only path that stores an error code; toString prints that code after the message.
     */
    public static IboxException createErrorException(String info, int code) {
        return new IboxException(TYPE_ERROR_IN_RESULT, info, code);
    }

    /**
     * True only for result errors coded 5405 or 5407. Fail and network exceptions never match
     * because their code is zero.
     */
    public boolean isErrorStatusException5405or5407() {
        return ((getTypeCode() == TYPE_ERROR_IN_RESULT)
                && (getErrorCode() == ERROR_5405 || getErrorCode() == ERROR_5407));
    }

    @Override
    public String toString() {
        switch (mTypeCode) {
            case TYPE_FAIL:
                return "IboxException FAIL : " + getMessage();
            case TYPE_ERROR_IN_RESULT:
                return "IboxException ERROR : " + getMessage() + " " + getErrorCode();
            case TYPE_NETWORK:
                return "IboxException NETWORK : " + getMessage();
            default:
                return "ResponseException UNKNOWN";
        }
    }
}
