package com.zentano.sdk;

/** Supplied by the host app: hands a session token for the SDK's server to the consumer. */
public interface TokenProvider {
    void requestToken(TokenConsumer consumer);

    void cancelRequest();
}
