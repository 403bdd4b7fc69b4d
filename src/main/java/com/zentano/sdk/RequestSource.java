package com.zentano.sdk;

import java.io.Serializable;

/**
 * Who started the flow and in which mode; travels to every screen under "KEY_REQUEST_SOURCE".
 */
public class RequestSource implements Serializable {
    public String userId;
    public VerificationMode mode;
    public String sourceName;
}
