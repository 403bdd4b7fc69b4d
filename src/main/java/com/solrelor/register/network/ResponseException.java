/*
 * Wraps each request failure in one checked exception tagged as a caught throwable, an HTTP-level
 * failure or a server error reply. The three static factories pick the tag. Only the
 * Error-carrying constructor is open to subclasses. Callers read the tag through getTypeCode and
 * the server error through getError, and the two predicates test that error's code.
 */
package com.solrelor.register.network;

import com.solrelor.register.components.objects.account.Error;
import com.privevex.common.util.AppLogger;

public class ResponseException extends Exception {

    public static final int CODE_THROWABLE = 1;
    public static final int CODE_FAIL = 2;
    public static final int CODE_ERROR = 3;

    /**
     * Only the CODE_ERROR constructor can set this. It is null for the other kinds, and also when
     * the server sent no errors.
     */
    final Error mError;
    final int mTypeCode;
    /**
     * The class that raised the failure; only the CODE_ERROR text of toString prints it.
     */
    final String fromClass;

    private ResponseException(int typeCode, String message, String fromClass) {
        super(message);
        mTypeCode = typeCode;
        mError = null;
        this.fromClass = fromClass;
    }

    private ResponseException(int typeCode, String message, Throwable t, String fromClass) {
        super(message, t);
        mTypeCode = typeCode;
        mError = null;
        this.fromClass = fromClass;
    }

    protected ResponseException(int typeCode, String message, Error error, String fromClass) {
        super(message);
        this.mTypeCode = typeCode;
        this.mError = error;
        this.fromClass = fromClass;
    }

    public int getTypeCode() {
        return mTypeCode;
    }

    public Error getError() {
        return mError;
    }

    public static ResponseException createThrowableException(String message, Throwable throwable, String fromClass) {
        AppLogger.error("createThrowableException:" + message + " FROM:" + fromClass + " throwable = " + throwable);
        // Both of these types get one fixed message in place of the caller's, while the throwable
        // stays attached as the cause.
        if (throwable instanceof IllegalStateException || throwable instanceof NumberFormatException) {
            message = "Parcelable data error";
        }
        return new ResponseException(CODE_THROWABLE, message, throwable, fromClass);
    }

    public static ResponseException createFailException(String message, String from) {
        AppLogger.log("createFailException " + message + " " + from);
        return new ResponseException(CODE_FAIL, message, from);
    }

    public static ResponseException createErrorException(String message, Error error, String fromClass) {
        return new ResponseException(CODE_ERROR, message, error, fromClass);
    }

    public boolean isAccountDeactivated() {
        final Error error = getError();
        // False when no Error is attached. BaseRequest's handler reacts to "01001" by flagging the
        // device as deactivated.
        return error != null && error.getCode().equals("01001");
    }

    public boolean isStorageNotExists() {
        final Error error = getError();
        return error != null && error.getCode().equals("08001");
    }

    @Override
    public String toString() {
        // An unrecognised type code falls through to the fixed UNKNOWN text.
        switch (mTypeCode) {
            case CODE_ERROR:
                return "ResponseException ERROR : " + getMessage() + " " + getError() + fromClass;
            case CODE_FAIL:
                return "ResponseException FAIL : " + getMessage();
            case CODE_THROWABLE:
                return "ResponseException THROWABLE : " + getMessage();
            default:
                return "ResponseException UNKNOWN";
        }
    }

}
