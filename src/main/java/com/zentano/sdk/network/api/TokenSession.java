/*
 * Caches a token and the service built from it, and reuses both while DossierIdMapper.isTokenValid
 * accepts the token for tokenKey. Otherwise it fetches a new token from TokenSource, stores it,
 * builds a service through the factory and caches that service.
 */
package com.zentano.sdk.network.api;

import com.zentano.sdk.imaging.DossierIdMapper;
import com.zentano.sdk.imaging.Logger;

import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class TokenSession<T> {

    public interface ServiceFactory<T> {
        T create(String token);
    }

    private String tokenKey;
    private TokenSource tokenSource;
    private ServiceFactory<T> serviceFactory;
    private String token;
    private T cachedService = null;

    public TokenSession(String tokenKey, TokenSource tokenSource, ServiceFactory<T> serviceFactory) {
        this.tokenKey = tokenKey;
        this.tokenSource = tokenSource;
        this.serviceFactory = serviceFactory;
    }

    private Flowable<T> resolveService() {
        if (DossierIdMapper.isTokenValid(this.token, this.tokenKey)) {
            Logger.logInfo(this, "Token is valid");
            return Flowable.just(this.cachedService);
        }
        // The old token is cleared first, so a failed fetch does not leave the stale token in
        // place.
        this.token = null;
        Logger.logInfo(this, "Token not valid, request new one");

        return this.tokenSource
                .getToken()
                .doOnNext((token) -> {
                    this.token = token;
                })
                .map((token) -> {
                    return this.serviceFactory.create(token);
                })
                .doOnNext((service) -> {
                    this.cachedService = service;
                });
    }

    public Flowable<T> getService() {
        return resolveService().observeOn(Schedulers.io());
    }

    public Flowable<String> getToken() {
        // The token field is set in the first doOnNext, before the service is built, so this map
        // reads the freshly fetched token.
        return resolveService().map((api) -> {
            return this.token;
        });
    }

}
