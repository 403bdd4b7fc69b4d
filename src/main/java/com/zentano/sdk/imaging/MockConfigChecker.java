package com.zentano.sdk.imaging;

import com.zentano.sdk.State;
import com.zentano.sdk.exceptions.TokenException;

import java.net.ConnectException;

/** Turns the offline mock's configured state into the failure a real backend would give. */
public class MockConfigChecker {
    public static void check(State state) throws Exception {
        if (state == State.INVALID_TOKEN) throw new TokenException();
        if (state == State.NETWORK_ERROR) throw new ConnectException("mock network error");
    }
}
