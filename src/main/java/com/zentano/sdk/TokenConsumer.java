package com.zentano.sdk;

public interface TokenConsumer {
    void setToken(String token);

    void setError(Throwable throwable);
}
