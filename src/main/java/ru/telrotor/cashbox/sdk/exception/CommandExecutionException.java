package ru.telrotor.cashbox.sdk.exception;

/**
 * A cashbox command that failed: the error code the cashbox core gave (-1 for a local check) and
 * its message.
 */
public class CommandExecutionException extends Exception {

    private final int errorCode;

    public CommandExecutionException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
