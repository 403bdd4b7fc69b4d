package com.zentano.sdk.exceptions;

/** An error the server answered with: its code and message. */
public class RpcErrorException extends RuntimeException {
    public final int code;

    public RpcErrorException(int code, String message) {
        super(message);
        this.code = code;
    }
}
