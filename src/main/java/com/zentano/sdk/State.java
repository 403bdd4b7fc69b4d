package com.zentano.sdk;

/** The offline mock's state: VALID works, the others make each mock answer fail. */
public enum State {
    VALID, INVALID_TOKEN, NETWORK_ERROR
}
