/*
 * Unchecked exception that carries an int timestamp and a retryable flag; the message embeds the
 * timestamp, so 1234 gives "Verification rejection until 1234".
 */
package com.zentano.sdk.exceptions;

public class VerificationRejectedException extends RuntimeException {

    private final int untilTimestamp;
    private final boolean retryable;

    public VerificationRejectedException(int untilTimestamp, boolean retryable) {
        super("Verification rejection until " + untilTimestamp);
        this.untilTimestamp = untilTimestamp;
        this.retryable = retryable;
    }

    public int getUntilTimestamp() {
        return untilTimestamp;
    }

    public boolean isRetryable() {
        return retryable;
    }
}
