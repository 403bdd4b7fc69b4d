package com.zentano.sdk.exceptions;

/** A code was sent too recently; resendTime is when (epoch millis) another may be asked for. */
public class OtpTimeoutNotExpiredException extends RuntimeException {
    public final long resendTime;

    public OtpTimeoutNotExpiredException(long resendTime) {
        this.resendTime = resendTime;
    }
}
