/*
 * Looks up the rate between two currency codes. Unlike the other requests, it extends no base
 * request class and adds no token or header map. It reaches the API methods directly through the
 * static BaseRequest.getNetworkManager(), and callers choose between a reactive Single and a
 * direct execute().
 */
package com.solrelor.register.network.requests.crypto;

import com.solrelor.register.components.objects.crypto.CryproCurrencyRateTO;
import com.solrelor.register.network.requests.BaseRequest;

import io.reactivex.Single;

import java.io.IOException;

import retrofit2.Response;

public class CryptoRateRequest {
    private String sourceCurrencyCode, destinationCurrencyCode;

    public CryptoRateRequest(String sourceCurrencyCode, String destinationCurrencyCode) {
        this.sourceCurrencyCode = sourceCurrencyCode;
        this.destinationCurrencyCode = destinationCurrencyCode;
    }

    public Single<Response<CryproCurrencyRateTO>> getSingle() {
        return BaseRequest.getNetworkManager().getApiMethods().getCryptoCurrencyRateAsync(sourceCurrencyCode, destinationCurrencyCode);
    }

    /**
     * Returns the Response itself rather than a stream, so the caller waits for it on its own
     * thread, and I/O failures surface as IOException instead of an error event.
     */
    public Response<CryproCurrencyRateTO> execute() throws IOException {
        return BaseRequest.getNetworkManager().getApiMethods().getCryptoCurrencyRate(sourceCurrencyCode, destinationCurrencyCode).execute();
    }
}
